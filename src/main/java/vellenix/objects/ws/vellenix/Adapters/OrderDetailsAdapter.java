/*
 * Lists OrderModel entries as item_order_details rows. Each row's OrderDetailsViewHolder is built
 * with the prescription click listener passed to the constructor, and onBindViewHolder hands it
 * the order at its position through setData. The row count is the size of the list given at
 * construction.
 */
package vellenix.objects.ws.vellenix.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import vellenix.objects.ws.vellenix.Data.Models.OrderModel;
import vellenix.objects.ws.vellenix.Listeners.OnPrescriptionShowItemClickListener;
import vellenix.objects.ws.vellenix.Listeners.OnTimeLineClickListenner;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.ViewHolders.OrderDetailsViewHolder;

import java.util.List;

public class OrderDetailsAdapter extends RecyclerView.Adapter<OrderDetailsViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private String order_number = "", order_type = "";
    private String orderId;
    private List<OrderModel> orders;
    private OnTimeLineClickListenner onTimeLineClickListenner;
    private OnPrescriptionShowItemClickListener onPrescriptionShowItemClickListener;

    /**
     * The list is kept by reference, so later changes to it need a notify call on this adapter
     * before the screen reflects them; a null list fails in getItemCount.
     */
    public OrderDetailsAdapter(Context context, List<OrderModel> orders,
                               OnPrescriptionShowItemClickListener onPrescriptionShowItemClickListener) {
        this.context = context;
        this.orders = orders;
        this.onPrescriptionShowItemClickListener = onPrescriptionShowItemClickListener;
    }

    @Override
    public OrderDetailsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        inflater = LayoutInflater.from(context);
        // parent supplies the layout params while attachToRoot stays false, since RecyclerView
        // adds the view itself.
        View view = inflater.inflate(R.layout.item_order_details, parent, false);
        OrderDetailsViewHolder productsViewHolder = new OrderDetailsViewHolder(view, context, onPrescriptionShowItemClickListener);
        return productsViewHolder;
    }

    @Override
    public void onBindViewHolder(OrderDetailsViewHolder holder, int position) {
        holder.setData(orders.get(position));
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }
}
