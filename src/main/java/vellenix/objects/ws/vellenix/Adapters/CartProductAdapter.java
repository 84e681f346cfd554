/*
 * Lists drug products in the cart using item_product_cart and gives each holder the context, a
 * product listener and a cart listener. Binding passes the DrugModel at the row's index, and the
 * row count follows the list's size each time it is asked.
 */
package vellenix.objects.ws.vellenix.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import vellenix.objects.ws.vellenix.Data.Models.DrugModel;
import vellenix.objects.ws.vellenix.Listeners.OnCartClickListenner;
import vellenix.objects.ws.vellenix.Listeners.OnProductClickListenner;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.ViewHolders.CardProductViewHolder;

import java.util.ArrayList;

public class CartProductAdapter extends RecyclerView.Adapter<CardProductViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<DrugModel> data;
    private OnProductClickListenner listener;
    private OnCartClickListenner onCartClickListenner;

    /**
     * The list is kept by reference, so adding or removing drugs in the caller's list changes what
     * is shown once the owner notifies the adapter.
     */
    public CartProductAdapter(Context context, OnProductClickListenner listener, ArrayList<DrugModel> data, OnCartClickListenner onCartClickListenner) {
        this.context = context;
        this.listener = listener;
        this.data = data;
        this.onCartClickListenner = onCartClickListenner;
    }

    @NonNull
    @Override
    public CardProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_product_cart, parent, false);
        // A holder keeps both listeners for its whole life, across every model it is bound to.
        return new CardProductViewHolder(view, context, listener, onCartClickListenner);
    }

    @Override
    public void onBindViewHolder(@NonNull CardProductViewHolder holder, int position) {
        holder.setData(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
