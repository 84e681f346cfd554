/*
 * Shows DrugModel entries in one of four row layouts chosen by the integer passed at construction,
 * all backed by OrderDetailsClassViewHolder with the product click listener. getItemViewType isn't
 * overridden, so every row shares one view type and the layout choice holds for the adapter's
 * whole life. Binding passes the model at each position to setData.
 */
package vellenix.objects.ws.vellenix.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import vellenix.objects.ws.vellenix.Data.Models.DrugModel;
import vellenix.objects.ws.vellenix.Listeners.OnProductClickListenner;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.ViewHolders.OrderDetailsClassViewHolder;

import java.util.ArrayList;

public class OrderDetailsClassAdapter extends RecyclerView.Adapter<OrderDetailsClassViewHolder> {

    /**
     * Layout selector: 0 picks item_product_revieworder, 1 item_class_order_timeline, 2
     * item_promotion_revieworder, and any other value, such as 5 or -1, item_class_order_details.
     */
    private int isFromReview;
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<DrugModel> classes;
    private OnProductClickListenner onProductClickListenner;

    public OrderDetailsClassAdapter(Context context, ArrayList<DrugModel> classes,
                                    OnProductClickListenner onProductClickListenner, int isFromReview) {
        this.context = context;
        this.isFromReview = isFromReview;
        this.classes = classes;
        this.onProductClickListenner = onProductClickListenner;
    }

    @Override
    public OrderDetailsClassViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view;
        // The checks run in order on every call; for example, a value of 2 fails the first two
        // tests and inflates item_promotion_revieworder. The value can't change after
        // construction, so every holder this adapter makes uses the same layout.
        if (isFromReview == 0)
            view = inflater.inflate(R.layout.item_product_revieworder, parent, false);
        else if (isFromReview == 1)
            view = inflater.inflate(R.layout.item_class_order_timeline, parent, false);
        else if (isFromReview == 2)
            view = inflater.inflate(R.layout.item_promotion_revieworder, parent, false);
        else
            view = inflater.inflate(R.layout.item_class_order_details, parent, false);
        OrderDetailsClassViewHolder orderDetailsClassViewHolder = new OrderDetailsClassViewHolder(view, context, onProductClickListenner);
        return orderDetailsClassViewHolder;
    }

    @Override
    public void onBindViewHolder(OrderDetailsClassViewHolder holder, int position) {
        holder.setData(classes.get(position));
    }

    @Override
    public int getItemCount() {
        return classes.size();
    }
}
