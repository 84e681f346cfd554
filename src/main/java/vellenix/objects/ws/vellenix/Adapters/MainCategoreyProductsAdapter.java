/*
 * Binds category models into product_other_category_item rows, wiring each
 * MainCategoriesProductsViewHolder with the context and a product click listener when it is
 * created. Binding passes the model at the position to the holder, which fills the row. The
 * adapter keeps no selection or paging state and counts exactly the size of the list it was given.
 */
package vellenix.objects.ws.vellenix.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import vellenix.objects.ws.vellenix.Data.Models.AllCategoriesModel;
import vellenix.objects.ws.vellenix.Listeners.OnMainCategoriesProductClickListenner;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.ViewHolders.MainCategoriesProductsViewHolder;

import java.util.ArrayList;

public class MainCategoreyProductsAdapter extends RecyclerView.Adapter<MainCategoriesProductsViewHolder> {
    private Context context;
    private ArrayList<AllCategoriesModel> categories;
    private OnMainCategoriesProductClickListenner onCategoryClickListenner;
    private LayoutInflater inflater;

    public MainCategoreyProductsAdapter(Context context, ArrayList<AllCategoriesModel> categories,
                                        OnMainCategoriesProductClickListenner onCategoryClickListenner) {
        this.context = context;
        this.categories = categories;
        this.onCategoryClickListenner = onCategoryClickListenner;
    }

    @Override
    public MainCategoriesProductsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is looked up from the stored context on each creation, not from the parent.
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = this.inflater.inflate(R.layout.product_other_category_item, parent, false);
        return new MainCategoriesProductsViewHolder(view, this.context, this.onCategoryClickListenner);
    }

    /**
     * Still overrides the RecyclerView.Adapter method without the annotation, since the signature
     * matches the adapter's holder type.
     */
    public void onBindViewHolder(MainCategoriesProductsViewHolder holder, int position) {
        holder.setData(this.categories.get(position));
    }

    /**
     * Reports the full list size, with no cap or extra rows.
     */
    public int getItemCount() {
        return this.categories.size();
    }

}
