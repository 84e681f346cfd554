/*
 * Lists AttatchmentModel attachments in OrderDetailsPrescriptionViewHolder rows. getItemViewType
 * turns isFromTimeLine and the order type from setProm into a view type, and onCreateViewHolder
 * maps that type to a layout. onBindViewHolder passes each attachment, the current order type and
 * the integer from setIsOrderDetails to setData. Call both setters before the list is laid out,
 * since their values are read at that point.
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
import vellenix.objects.ws.vellenix.ViewHolders.OrderDetailsPrescriptionViewHolder;

import java.util.ArrayList;

public class OrderDetailsPrescriptionAdapter extends RecyclerView.Adapter<OrderDetailsPrescriptionViewHolder> {

    private Context context;
    private ArrayList<AttatchmentModel> data;
    private OnPrescriptionShowItemClickListener listener;
    private boolean isFromReview, isFromTimeLine;
    private LayoutInflater inflater;
    private String order_type = "";
    private int type = 0;

    /**
     * The Boolean arguments are unboxed into primitive fields, so passing null throws a
     * NullPointerException here.
     */
    public OrderDetailsPrescriptionAdapter(Context context, OnPrescriptionShowItemClickListener listener,
                                           ArrayList<AttatchmentModel> data, Boolean isfromReview, Boolean isFromTimeLine) {
        this.context = context;
        this.isFromReview = isfromReview;
        this.isFromTimeLine = isFromTimeLine;
        this.listener = listener;
        this.data = data;
    }

    @Override
    public OrderDetailsPrescriptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // Type 4 and the fallback type 2 both inflate item_prescription_timeline; only type 1 gets
        // item_prescription_horzintal_timeline.
        if (viewType == 4) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater = LayoutInflater.from(context);
            v = inflater.inflate(R.layout.item_prescription_timeline, parent, false);

        } else if (viewType == 1) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            inflater = LayoutInflater.from(context);
            v = inflater.inflate(R.layout.item_prescription_horzintal_timeline, parent, false);

        } else {
            // from is static, so this call works even while inflater is still unassigned.
            inflater = inflater.from(context);
            v = inflater.inflate(R.layout.item_prescription_timeline, parent, false);
        }
        OrderDetailsPrescriptionViewHolder deleteDialog = new OrderDetailsPrescriptionViewHolder(v, context, isFromReview, listener);
        deleteDialog.setOnPrescriptionShowItemClickListener(listener);

        return deleteDialog;
    }

    @Override
    public void onBindViewHolder(final OrderDetailsPrescriptionViewHolder holder, final int position) {

        holder.setData(data.get(position), order_type, type);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setProm(String order_type) {

        this.order_type = order_type;

    }


    public void setIsOrderDetails(int type) {
        this.type = type;
    }


    /**
     * Example: isFromTimeLine true gives 4 when order_type is "promo" and 1 with the default empty
     * order_type. isFromTimeLine false gives 2 whatever the order type. When isFromTimeLine is
     * true, a null passed to setProm throws here.
     */
    @Override
    public int getItemViewType(int position) {
        if (isFromTimeLine) {
            if (order_type.equals("promo"))
                return 4;
            else
                return 1;

        } else {
            return 2;
        }

    }
}
