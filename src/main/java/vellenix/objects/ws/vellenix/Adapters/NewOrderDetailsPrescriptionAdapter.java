/*
 * Shows a list of prescription strings in order details, choosing the row layout from the order
 * type. Every row gets the same view type: 2, with the line timeline layout, when order_type is
 * exactly "promo", otherwise 1, with the horizontal timeline layout. setProm and setIsOrderDetails
 * store values that each bind passes to the holder along with the row's string.
 */
package vellenix.objects.ws.vellenix.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import vellenix.objects.ws.vellenix.Listeners.OnPrescriptionShowItemClickListener;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.ViewHolders.NewOrderDetailsPrescriptionViewHolder;

import java.util.ArrayList;

public class NewOrderDetailsPrescriptionAdapter extends RecyclerView.Adapter<NewOrderDetailsPrescriptionViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    private ArrayList<String> data;
    private boolean isFromReview;
    private boolean isFromTimeLine;
    /**
     * Starts as an empty string so getItemViewType can call equals without a null check; setProm
     * with null would make that call throw.
     */
    private String order_type = "";
    private int type = 0;

    private OnPrescriptionShowItemClickListener listener;

    /**
     * The Boolean arguments are unboxed into primitive fields, so passing null throws
     * NullPointerException.
     */
    public NewOrderDetailsPrescriptionAdapter(Context context, OnPrescriptionShowItemClickListener listener, ArrayList<String> data, Boolean isFromReview, Boolean isFromTimeLine) {
        this.context = context;
        this.isFromReview = isFromReview;
        this.isFromTimeLine = isFromTimeLine;
        this.listener = listener;
        this.data = data;
    }

    @Override
    public NewOrderDetailsPrescriptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view;
        // This second assignment is the inflater actually used; both come from the same context.
        this.inflater = LayoutInflater.from(context);
        if (viewType == 2) {
            view = inflater.inflate(R.layout.item_prescription_line_timeline, parent, false);
        } else {
            view = inflater.inflate(R.layout.item_prescription_horzintal_timeline, parent, false);
        }
        NewOrderDetailsPrescriptionViewHolder holder = new NewOrderDetailsPrescriptionViewHolder(view, context, isFromReview, listener);
        // The listener reaches the holder both through its constructor and through this setter.
        holder.setOnPrescriptionShowItemClickListener(listener);
        return holder;
    }

    @Override
    public void onBindViewHolder(NewOrderDetailsPrescriptionViewHolder holder, int position) {
        holder.setData(data.get(position), order_type, type);

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * The value is read by getItemViewType and by each bind, so set it before the adapter is
     * attached or follow it with notifyDataSetChanged.
     */
    public void setProm(String order_type) {
        this.order_type = order_type;
    }

    public void setIsOrderDetails(int type) {
        this.type = type;
    }

    @Override
    public int getItemViewType(int position) {
        // "promo" must match exactly, case included; any other value, including the empty default,
        // gives type 1.
        if (order_type.equals("promo")) {
            return 2;
        } else {
            return 1;
        }
    }
}
