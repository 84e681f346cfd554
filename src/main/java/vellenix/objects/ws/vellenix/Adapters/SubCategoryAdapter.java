/*
 * Feeds a list of category models to a RecyclerView, one item_sub_category row per entry.
 * onCreateViewHolder inflates a row and gives each holder the context and the click listener.
 * onBindViewHolder passes the model at the bound position to the holder's setData.
 */
package vellenix.objects.ws.vellenix.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import vellenix.objects.ws.vellenix.Data.Models.AllCategoriesModel;
import vellenix.objects.ws.vellenix.Listeners.OnCategoryClickListenner;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.ViewHolders.SubCategoryViewHolder;

import java.util.ArrayList;

public class SubCategoryAdapter extends RecyclerView.Adapter<SubCategoryViewHolder> {


    private Context context;
    private LayoutInflater inflater;
    /**
     * Kept by reference, not copied, so later edits to the caller's list change what getItemCount
     * and onBindViewHolder return; the RecyclerView only picks them up after a notify call.
     */
    private ArrayList<AllCategoriesModel> categories;
    private OnCategoryClickListenner onCategoryClickListenner;
    private int selection = 0;

    public SubCategoryAdapter(Context context, ArrayList<AllCategoriesModel> categories,
                              OnCategoryClickListenner onCategoryClickListenner) {
        this.context = context;
        this.categories = categories;
        this.onCategoryClickListenner = onCategoryClickListenner;

    }

    @NonNull
    @Override
    public SubCategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is looked up again on every call and overwrites the field, so the field
        // only holds the last one fetched.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the row's layout params resolve.
        View view = inflater.inflate(R.layout.item_sub_category, parent, false);
        return new SubCategoryViewHolder(view, context, onCategoryClickListenner);
    }

    @Override
    public void onBindViewHolder(@NonNull SubCategoryViewHolder holder, int position) {
        holder.setData(categories.get(position));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

}
