/*
 * Shows a list of pharmacies in a RecyclerView, one row per entry of the list it is given. Each
 * row inflates item_affiliate and hands the PharmacyModel at its position to an
 * AffiliateViewHolder, which fills the row.
 */
package vellenix.objects.ws.vellenix.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import vellenix.objects.ws.vellenix.Data.Models.PharmacyModel;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.ViewHolders.AffiliateViewHolder;

import java.util.List;

/**
 * One row per affiliate pharmacy of the user.
 */
public class AffiliatesAdapter extends RecyclerView.Adapter<AffiliateViewHolder> {

    private Context context;
    /**
     * The caller's list, held by reference and not copied, so a caller that changes it must notify
     * the adapter afterwards.
     */
    private List<PharmacyModel> affiliates;

    public AffiliatesAdapter(Context context, List<PharmacyModel> affiliates) {
        this.context = context;
        this.affiliates = affiliates;
    }

    @Override
    public AffiliateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_affiliate, parent, false);
        return new AffiliateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AffiliateViewHolder holder, int position) {
        holder.setData(affiliates.get(position));
    }

    @Override
    public int getItemCount() {
        return affiliates.size();
    }
}
