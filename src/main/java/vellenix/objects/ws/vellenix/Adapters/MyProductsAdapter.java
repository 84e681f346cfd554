/*
 * Lists the user's products and always adds one empty cell after the last product. getItemViewType
 * gives the empty type to the position equal to the product count. onCreateViewHolder uses that
 * type to build either a MyProductsViewHolder with the click listener or an EmptyCellViewHolder,
 * and onBindViewHolder fills only product rows.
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
import vellenix.objects.ws.vellenix.ViewHolders.EmptyCellViewHolder;
import vellenix.objects.ws.vellenix.ViewHolders.MyProductsViewHolder;

import java.util.ArrayList;

public class MyProductsAdapter extends RecyclerView.Adapter {
    private final int MY_PRODUCTS_VIEW_TYPE = 1;
    private final int EMPTY_VIEW_TYPE = 2;

    private LayoutInflater inflater;
    private Context context;
    private ArrayList<DrugModel> products;
    private OnProductClickListenner productListener;

    public MyProductsAdapter(Context context, ArrayList<DrugModel> products, OnProductClickListenner productListener) {
        this.context = context;
        this.products = products;
        this.productListener = productListener;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Any type other than MY_PRODUCTS_VIEW_TYPE falls through to the empty cell layout.
        if (viewType == MY_PRODUCTS_VIEW_TYPE) {
            View view = this.inflater.inflate(R.layout.item_my_products, viewGroup, false);
            MyProductsViewHolder myProductsViewHolder = new MyProductsViewHolder(view, this.productListener);
            return myProductsViewHolder;
        }
        View view = this.inflater.inflate(R.layout.item_empty_cell, viewGroup, false);
        return new EmptyCellViewHolder(view);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The last position holds an EmptyCellViewHolder, so the cast and setData run only for
        // positions before it.
        if (i != this.products.size()) {
            ((MyProductsViewHolder) viewHolder).setData((DrugModel) this.products.get(i));
        }
    }

    public int getItemCount() {
        // One extra row for the empty cell: 3 products give 4 rows, with positions 0 to 2 as
        // products and 3 as the empty cell; with no products only the empty cell shows.
        return this.products.size() + 1;
    }

    public int getItemViewType(int position) {
        if (position == this.products.size()) {
            return EMPTY_VIEW_TYPE;
        }
        return MY_PRODUCTS_VIEW_TYPE;
    }
}
