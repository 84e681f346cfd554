/*
 * Shows promotion ads in a RecyclerView, reusing the item_ad layout that the ads pager also
 * inflates. Each holder gets the context when it is created and, on bind, the AdsModel at its
 * index.
 */
package vellenix.objects.ws.vellenix.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import vellenix.objects.ws.vellenix.Data.Models.AdsModel;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.ViewHolders.CategoryPromotionViewHolder;

import java.util.ArrayList;

public class CategoryPromotionAdapter extends RecyclerView.Adapter<CategoryPromotionViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<AdsModel> promotions;
    private int selection = 0;


    public CategoryPromotionAdapter(Context context, ArrayList<AdsModel> promotions) {
        this.context = context;
        this.promotions = promotions;
    }

    @NonNull
    @Override
    public CategoryPromotionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_ad, parent, false);
        // Unlike most adapters here, this one passes no listener to its holders.
        return new CategoryPromotionViewHolder(view, context);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryPromotionViewHolder holder, int position) {
        holder.setData(promotions.get(position));
    }

    @Override
    public int getItemCount() {
        // The count follows the list's current size; the list is held by reference, so the owner
        // must notify the adapter after changing it.
        return promotions.size();
    }
}
