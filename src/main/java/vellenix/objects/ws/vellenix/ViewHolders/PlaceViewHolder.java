/*
 * Binds one address-search result, a NearPlacesResponse.Place, showing its name in bold with its
 * vicinity below. A tap hands the bound place to the OnPlaceClickListenner. The place is stored on
 * each setData, so a tap on a recycled row reports the place it currently shows.
 */
package vellenix.objects.ws.vellenix.ViewHolders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import vellenix.objects.ws.vellenix.Data.Models.Response.NearPlacesResponse;
import vellenix.objects.ws.vellenix.Listeners.OnPlaceClickListenner;
import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.R;

/**
 * One place of the address search: its name and, below it, its address.
 */
public class PlaceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private TextView placeName, placeAddress;
    private NearPlacesResponse.Place place;
    private OnPlaceClickListenner onPlaceClickListenner;

    public PlaceViewHolder(View itemView, OnPlaceClickListenner onPlaceClickListenner) {
        super(itemView);
        this.onPlaceClickListenner = onPlaceClickListenner;
        placeName = itemView.findViewById(R.id.place_name);
        placeAddress = itemView.findViewById(R.id.place_address);
        placeName.setTypeface(MApplication.getInstance().getFonts().customFontBD());
        placeAddress.setTypeface(MApplication.getInstance().getFonts().customFont());
        // A listener is attached to the whole row once, and the field it reads is refreshed by
        // setData.
        itemView.setOnClickListener(this);
    }

    public void setData(NearPlacesResponse.Place place) {
        this.place = place;
        placeName.setText(place.name);
        // The vicinity field serves as the second, address line of the row.
        placeAddress.setText(place.vicinity);
    }

    @Override
    public void onClick(View view) {
        onPlaceClickListenner.onPlaceClicked(place);
    }
}
