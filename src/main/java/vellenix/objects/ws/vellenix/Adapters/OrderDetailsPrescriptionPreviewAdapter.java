/*
 * Shows AttatchmentModel attachments as item_prescription_order_details rows, each wrapped in a
 * ReviewPrescriptionViewHolder that receives the prescription click listener. The row count is the
 * list size, and binding passes the attachment at each position to setData.
 */
package vellenix.objects.ws.vellenix.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import vellenix.objects.ws.vellenix.Data.Models.AttatchmentModel;
import vellenix.objects.ws.vellenix.Listeners.OnPrescriptionShowItemClickListener;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.ViewHolders.ReviewPrescriptionViewHolder;

import java.util.ArrayList;

public class OrderDetailsPrescriptionPreviewAdapter extends RecyclerView.Adapter<ReviewPrescriptionViewHolder> {

    private Context context;
    private ArrayList<AttatchmentModel> data;
    private OnPrescriptionShowItemClickListener listener;
    private boolean isFromReview;
    private LayoutInflater inflater;

    /**
     * The Boolean flag is unboxed into a primitive field, so a null argument throws a
     * NullPointerException. The list is held by reference, so edits to it need a notify call
     * before they appear.
     */
    public OrderDetailsPrescriptionPreviewAdapter(Context context, OnPrescriptionShowItemClickListener listener,
                                                  ArrayList<AttatchmentModel> data, Boolean isfromReview) {
        this.context = context;
        this.isFromReview = isfromReview;
        this.listener = listener;
        this.data = data;
    }

    @Override
    public ReviewPrescriptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // getItemViewType isn't overridden, so all rows use this one layout and any holder in the
        // recycle pool can serve any position.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.item_prescription_order_details, parent, false);
        ReviewPrescriptionViewHolder deleteDialog = new ReviewPrescriptionViewHolder(v, context, listener);

        return deleteDialog;
    }

    @Override
    public void onBindViewHolder(final ReviewPrescriptionViewHolder holder, final int position) {

        holder.setData(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


}
