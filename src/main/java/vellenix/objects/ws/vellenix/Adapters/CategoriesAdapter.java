/*
 * Shows categories in a RecyclerView, followed by one extra empty cell at the end. Item count,
 * view type and binding all follow one rule: the index equal to the list size is the empty cell.
 * With 3 categories there are 4 items, positions 0 to 2 are category rows and position 3 is the
 * empty cell. Category rows get the click listener and the context, and the empty cell gets
 * neither.
 */
package vellenix.objects.ws.vellenix.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import vellenix.objects.ws.vellenix.Data.Models.AllCategoriesModel;
import vellenix.objects.ws.vellenix.Listeners.OnManufacturerOrCategoryClickListener;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.ViewHolders.CategoriesViewHolder;
import vellenix.objects.ws.vellenix.ViewHolders.EmptyCellViewHolder;

import java.util.ArrayList;

public class CategoriesAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<AllCategoriesModel> subCategories;
    private final int CATEGORIES_VIEW_TYPE = 1;
    private final int EMPTY_VIEW_TYPE = 2;
    private OnManufacturerOrCategoryClickListener listener;

    public CategoriesAdapter(Context context, ArrayList<AllCategoriesModel> subCategories, OnManufacturerOrCategoryClickListener listener) {
        this.context = context;
        this.subCategories = subCategories;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than CATEGORIES_VIEW_TYPE falls through to the empty-cell layout.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (viewType == CATEGORIES_VIEW_TYPE) {
            View view = inflater.inflate(R.layout.category_item_medicine, parent, false);
            return new CategoriesViewHolder(view, listener, context);
        } else {
            View view = inflater.inflate(R.layout.item_empty_cell, parent, false);
            return new EmptyCellViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because getItemViewType gives every other index the categories type; the
        // empty cell has nothing to bind.
        if (position != subCategories.size()) {
            CategoriesViewHolder categoriesViewHolder = (CategoriesViewHolder) holder;
            categoriesViewHolder.setData(subCategories.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == subCategories.size()) {
            return EMPTY_VIEW_TYPE;
        } else {
            return CATEGORIES_VIEW_TYPE;
        }
    }

    @Override
    public int getItemCount() {
        // Even an empty list yields one item, which is the empty cell.
        return subCategories.size() + 1;
    }
}
