/*
 * Shows product search results as item_product_subcat rows in ProductsViewHolder holders, with a
 * separate no-data row type built from search_no_data_layout and the click-here listener.
 * getItemViewType picks the type for each position and onCreateViewHolder inflates the matching
 * layout. onBindViewHolder fills product rows, passing true as the category flag along with the
 * alternative-search flag.
 */
package vellenix.objects.ws.vellenix.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import vellenix.objects.ws.vellenix.Data.Models.DrugModel;
import vellenix.objects.ws.vellenix.Listeners.OnProductClickListenner;
import vellenix.objects.ws.vellenix.Listeners.OnSearchClickHereClickListener;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.ViewHolders.ProductsViewHolder;
import vellenix.objects.ws.vellenix.ViewHolders.SearchNoDataViewHolder;

import java.util.ArrayList;

public class SearchAdapter extends RecyclerView.Adapter {

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder; any id
     * other than SEARCH_RESULTS_VIEW_TYPE yields the no-data row.
     */
    private final int SEARCH_RESULTS_VIEW_TYPE = 1;
    private final int NO_DATA_VIEW_TYPE = 2;

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<DrugModel> products;
    private OnProductClickListenner productClickListenner;
    private OnSearchClickHereClickListener clickHereListener;
    private boolean fromAlternativeSearch;

    public SearchAdapter(Context context, ArrayList<DrugModel> products, OnProductClickListenner productClickListenner,
                         OnSearchClickHereClickListener clickHereListener) {
        this.context = context;
        this.products = products;
        this.productClickListenner = productClickListenner;
        this.clickHereListener = clickHereListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RecyclerView.ViewHolder viewHolder;

        if (viewType == SEARCH_RESULTS_VIEW_TYPE) {
            View view = inflater.inflate(R.layout.item_product_subcat, parent, false);
            ProductsViewHolder productsViewHolder = new ProductsViewHolder(view, context, productClickListenner);
            viewHolder = productsViewHolder;

        } else {
            View view = inflater.inflate(R.layout.search_no_data_layout, parent, false);
            SearchNoDataViewHolder searchNoDataViewHolder = new SearchNoDataViewHolder(view, clickHereListener);
            viewHolder = searchNoDataViewHolder;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds only for product holders; a position equal to the list size is skipped
        // without touching the holder.
        if (position != products.size())
            ((ProductsViewHolder) holder).setData(products.get(position), true, fromAlternativeSearch, false);

    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * Read at bind time, so rows already bound keep the previous value until they are rebound.
     */
    public void setFromAlternativeSearch(boolean isAlternativeSearch) {
        fromAlternativeSearch = isAlternativeSearch;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the product type, so onCreateViewHolder takes its product-row
        // branch for each holder.
        return SEARCH_RESULTS_VIEW_TYPE; // default Real Data View
    }
}
