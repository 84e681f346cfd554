/*
 * Lists DrugModel products as item_product_subcat rows in ProductsViewHolder holders wired to the
 * click listener. Each bind passes setData the product, the current category-type flag, and the
 * fixed flags false and true.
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
import vellenix.objects.ws.vellenix.ViewHolders.ProductsViewHolder;

import java.util.ArrayList;

public class ProductAdapter extends RecyclerView.Adapter<ProductsViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The constructor replaces this empty list with its argument, so the adapter works on the
     * caller's list and a null argument fails in getItemCount.
     */
    private ArrayList<DrugModel> products = new ArrayList<>();
    private OnProductClickListenner onCategoryClickListenner;
    private int selection = 0;
    private boolean catType = false;


    public ProductAdapter(Context context, ArrayList<DrugModel> products, OnProductClickListenner onCategoryClickListenner) {
        this.context = context;
        this.products = products;
        this.onCategoryClickListenner = onCategoryClickListenner;
    }

    @Override
    public ProductsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_product_subcat, parent, false);
        ProductsViewHolder productsViewHolder = new ProductsViewHolder(view, context, onCategoryClickListenner);
        return productsViewHolder;
    }

    @Override
    public void onBindViewHolder(ProductsViewHolder holder, int position) {
        // catType is read at bind time, so a change made through setCategoreyType reaches rows
        // already on screen only once they are rebound, for example after notifyDataSetChanged.
        holder.setData(products.get(position), catType, false, true);
    }

    public void setCategoreyType(boolean isPharmacitical) {

        this.catType = isPharmacitical;
    }


    @Override
    public int getItemCount() {
        return products.size();
    }
}
