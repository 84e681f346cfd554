/*
 * Lists prescription attachments in the cart, one item_prescrption_cart row per AttatchmentModel.
 * Each holder is built with the context and two listeners, one for showing a prescription and one
 * for cart actions. Binding just hands the holder the model at that index.
 */
package vellenix.objects.ws.vellenix.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import vellenix.objects.ws.vellenix.Data.Models.AttatchmentModel;
import vellenix.objects.ws.vellenix.Listeners.OnCartClickListenner;
import vellenix.objects.ws.vellenix.Listeners.OnPrescriptionShowItemClickListener;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.ViewHolders.CartPrescriptionViewHolder;

import java.util.ArrayList;

public class CartPrescriptionAdapter extends RecyclerView.Adapter<CartPrescriptionViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<AttatchmentModel> data;
    private OnPrescriptionShowItemClickListener listener;
    private OnCartClickListenner onCartClickListenner;

    /**
     * The parameter order is not the field order: the show-item listener comes second and the cart
     * listener comes last. Both are passed unchanged to every holder.
     */
    public CartPrescriptionAdapter(Context context, OnPrescriptionShowItemClickListener listener, ArrayList<AttatchmentModel> data, OnCartClickListenner onCartClickListenner) {
        this.context = context;
        this.listener = listener;
        this.onCartClickListenner = onCartClickListenner;
        this.data = data;
    }

    @NonNull
    @Override
    public CartPrescriptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_prescrption_cart, parent, false);
        return new CartPrescriptionViewHolder(view, context, listener, onCartClickListenner);
    }

    @Override
    public void onBindViewHolder(@NonNull CartPrescriptionViewHolder holder, int position) {
        // The list is read at bind time, so its size and contents must stay in step with any
        // notify calls the owner makes.
        holder.setData(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
