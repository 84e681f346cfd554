/*
 * Shows one promotion image in a list row, loading its Url with Picasso behind a logo placeholder;
 * the holder keeps no per-item state.
 */
package vellenix.objects.ws.vellenix.ViewHolders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import vellenix.objects.ws.vellenix.Data.Models.AdsModel;
import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.Utilities.Fonts;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;

import com.squareup.picasso.Picasso;

public class CategoryPromotionViewHolder extends RecyclerView.ViewHolder {
    private Context context;
    private ImageView image;
    private Fonts fonts;
    private LocalSettings localSettings;

    public CategoryPromotionViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        localSettings = new LocalSettings(context);
        initializeViews();
    }

    private void initializeViews() {
        image = itemView.findViewById(R.id.image);
        fonts = MApplication.getInstance().getFonts();
    }

    private void setFonts() {

    }

    public void setData(AdsModel promotion) {
        // Picasso cancels any earlier request on the same ImageView, so a recycled row does not
        // end up showing the previous promotion.
        Picasso.with(context).load(promotion.Url).placeholder(R.drawable.blshfa_logo_sidemenu).into(image);
    }

}
