/*
 * Binds a list of category models into a RecyclerView, one item_home_department row each. Row
 * creation passes the context and the click listener into each MainCategoriesViewHolder, and
 * binding only hands the model at that position to the holder's setData. Click handling and
 * filling the row therefore both live in the holder.
 */
package vellenix.objects.ws.vellenix.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import vellenix.objects.ws.vellenix.Data.Models.AllCategoriesModel;
import vellenix.objects.ws.vellenix.Listeners.OnCategoryClickListenner;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.ViewHolders.MainCategoriesViewHolder;

import java.util.List;

public class MainCategoreyAdapter extends RecyclerView.Adapter<MainCategoriesViewHolder> {

    private Context context;
    private List<AllCategoriesModel> categories;
    private OnCategoryClickListenner onCategoryClickListenner;
    private LayoutInflater inflater;

    public MainCategoreyAdapter(Context context, List<AllCategoriesModel> categories,
                                OnCategoryClickListenner onCategoryClickListenner) {
        this.context = context;
        this.categories = categories;
        this.onCategoryClickListenner = onCategoryClickListenner;
    }

    @Override
    public MainCategoriesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is taken from the stored context on each creation; the parent's context is
        // not used here.
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_home_department, parent, false);
        return new MainCategoriesViewHolder(view, context, onCategoryClickListenner);
    }

    @Override
    public void onBindViewHolder(MainCategoriesViewHolder holder, int position) {

        holder.setData(categories.get(position));

    }

    /**
     * Counts every category; the list is read live, so changes to it show only after a notify call
     * on the adapter.
     */
    @Override
    public int getItemCount() {
        return categories.size();
    }

}
