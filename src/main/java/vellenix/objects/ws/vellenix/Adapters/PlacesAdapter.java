/*
 * Lists NearPlacesResponse places in a RecyclerView, one item_place row per entry. Each
 * PlaceViewHolder gets the click listener when it is created and the place at its position when it
 * is bound.
 */
package vellenix.objects.ws.vellenix.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import vellenix.objects.ws.vellenix.Data.Models.Response.NearPlacesResponse;
import vellenix.objects.ws.vellenix.Listeners.OnPlaceClickListenner;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.ViewHolders.PlaceViewHolder;

import java.util.ArrayList;

/**
 * Lists the places found by the address search.
 */
public class PlacesAdapter extends RecyclerView.Adapter<PlaceViewHolder> {
    private Context context;
    /**
     * Held by reference: after the caller changes this list, the adapter must be notified before
     * rows are rebound, or a bind may index past the list's end.
     */
    private ArrayList<NearPlacesResponse.Place> places;
    private OnPlaceClickListenner onPlaceClickListenner;

    public PlacesAdapter(Context context, ArrayList<NearPlacesResponse.Place> places, OnPlaceClickListenner onPlaceClickListenner) {
        this.context = context;
        this.places = places;
        this.onPlaceClickListenner = onPlaceClickListenner;
    }

    @NonNull
    @Override
    public PlaceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_place, parent, false);
        return new PlaceViewHolder(view, onPlaceClickListenner);
    }

    @Override
    public void onBindViewHolder(@NonNull PlaceViewHolder holder, int position) {
        holder.setData(places.get(position));
    }

    @Override
    public int getItemCount() {
        return places.size();
    }
}
