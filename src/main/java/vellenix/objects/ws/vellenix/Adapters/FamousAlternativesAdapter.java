/*
 * Shows DrugModel products in a RecyclerView, one item per list entry. Each item inflates
 * item_famous_alternative into a FamousAlternativeViewHolder, which receives the shared click
 * listener once when it is created and the product at its position on every bind.
 */
package vellenix.objects.ws.vellenix.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import vellenix.objects.ws.vellenix.Data.Models.DrugModel;
import vellenix.objects.ws.vellenix.Listeners.OnFamousAlternativeClickListener;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.ViewHolders.FamousAlternativeViewHolder;

import java.util.ArrayList;

/**
 * Grid of the most famous products that have alternatives.
 */
public class FamousAlternativesAdapter extends RecyclerView.Adapter<FamousAlternativeViewHolder> {
    private Context context;
    /**
     * The caller's list itself, not a copy: getItemCount and binding read it live, so any change
     * to it needs a notify call on the adapter before the rows are redrawn.
     */
    private ArrayList<DrugModel> products;
    private OnFamousAlternativeClickListener listener;

    public FamousAlternativesAdapter(Context context, ArrayList<DrugModel> products, OnFamousAlternativeClickListener listener) {
        this.context = context;
        this.products = products;
        this.listener = listener;
    }

    @NonNull
    @Override
    public FamousAlternativeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_famous_alternative, parent, false);
        return new FamousAlternativeViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull FamousAlternativeViewHolder holder, int position) {
        holder.setData(products.get(position));
    }

    @Override
    public int getItemCount() {
        return products.size();
    }
}
