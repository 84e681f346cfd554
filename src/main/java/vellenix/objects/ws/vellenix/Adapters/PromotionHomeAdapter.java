/*
 * Shows promotion DrugModel entries as item_home_promotion rows, plus one extra row at the end.
 * getItemCount reports one more than the list size. onBindViewHolder binds real items with
 * setData(item, false) and the final slot with setData(null, true), and every row uses
 * LatestPromotionViewHolder with the click listener.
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
import vellenix.objects.ws.vellenix.ViewHolders.LatestPromotionViewHolder;

import java.util.ArrayList;

public class PromotionHomeAdapter extends RecyclerView.Adapter<LatestPromotionViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<DrugModel> categories = new ArrayList<>();
    private OnProductClickListenner onCategoryClickListenner;
    /**
     * Overwritten on each bind with that row's position, which follows scroll order rather than
     * list order.
     */
    private int position = 0;


    public PromotionHomeAdapter(Context context, ArrayList<DrugModel> categories, OnProductClickListenner onCategoryClickListenner) {
        this.context = context;
        this.categories = categories;
        this.onCategoryClickListenner = onCategoryClickListenner;
    }

    @Override
    public LatestPromotionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_home_promotion, parent, false);
        LatestPromotionViewHolder latestPromotionViewHolder = new LatestPromotionViewHolder(view, context, onCategoryClickListenner);
        return latestPromotionViewHolder;
    }

    @Override
    public void onBindViewHolder(LatestPromotionViewHolder holder, int position) {
        this.position = position;
        // Example: with 3 promotions the count is 4; positions 0 to 2 get items and position 3
        // gets the null trailing row. An empty list still yields that single trailing row.
        if (position < categories.size())
            holder.setData(categories.get(position), false);
        else
            holder.setData(null, true);

    }

    @Override
    public int getItemCount() {
        return categories.size() + 1;
    }
}
