/*
 * Binds either a product promotion card or a "more offers" placeholder card to a RecyclerView row,
 * and forwards taps on the card layout to a listener. setData chooses the mode. The more-offers
 * mode clears any Glide load, shows a locale-specific placeholder and hides the name, price and
 * line views. The product mode makes those views visible again, loads the product image and fills
 * in the prices. onClick passes the stored product and the isMore flag, so the listener can tell
 * the two kinds of card apart.
 */
package vellenix.objects.ws.vellenix.ViewHolders;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import vellenix.objects.ws.vellenix.Data.Models.DrugModel;
import vellenix.objects.ws.vellenix.Listeners.OnProductClickListenner;
import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.Utilities.Fonts;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class LatestPromotionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private TextView promoName, priceBefore, priceAfter;
    private ImageView prodImage, addToCartImage;
    private Context context;
    private LinearLayout fullLayout;
    private Fonts fonts;
    private boolean isMore = false;
    private OnProductClickListenner onCategoryClickListenner;
    private DrugModel product;
    private View linePrice;
    private LocalSettings localSettings;

    public LatestPromotionViewHolder(View itemView, Context context,
                                     OnProductClickListenner onCategoryClickListenner) {
        super(itemView);
        this.context = context;
        // The listener field is assigned after initializeViews, but the click handler only reads
        // it when a tap happens, so the order does not matter.
        initializeViews();
        this.onCategoryClickListenner = onCategoryClickListenner;
        setFonts();
    }

    private void initializeViews() {
        promoName = (TextView) itemView.findViewById(R.id.promoName);
        priceAfter = (TextView) itemView.findViewById(R.id.priceAfter);
        priceBefore = (TextView) itemView.findViewById(R.id.priceBefore);

        prodImage = (ImageView) itemView.findViewById(R.id.imagePromo);
        linePrice = (View) itemView.findViewById(R.id.linePrice);
        fullLayout = (LinearLayout) itemView.findViewById(R.id.fullLayout);
        localSettings = new LocalSettings(context);
        fullLayout.setOnClickListener(this);
        // fonts is fetched here, so setFonts must run after initializeViews.
        fonts = MApplication.getInstance().getFonts();
    }

    private void setFonts() {
        promoName.setTypeface(fonts.customFont());
        priceAfter.setTypeface(fonts.customFont());
        priceBefore.setTypeface(fonts.customFont());
    }

    /**
     * The Boolean argument is unboxed into the primitive isMore field, so a null value throws a
     * NullPointerException here.
     */
    public void setData(DrugModel product, Boolean isMore) {
        this.isMore = isMore;
        if (isMore) {
            // Clearing cancels any Glide request still tied to this recycled ImageView, so a late
            // product image cannot overwrite the placeholder set below.
            Glide.with(context).clear(prodImage);
            if (localSettings.getLocal().equals("ar"))
                prodImage.setImageResource(R.drawable.moreoffers_placeholder_ar);
            else
                prodImage.setImageResource(R.drawable.moreoffers_placeholder_en);

            promoName.setVisibility(View.GONE);
            priceBefore.setVisibility(View.GONE);
            priceAfter.setVisibility(View.GONE);
            linePrice.setVisibility(View.GONE);
        } else {
            promoName.setVisibility(View.VISIBLE);
            priceBefore.setVisibility(View.VISIBLE);
            priceAfter.setVisibility(View.VISIBLE);
            linePrice.setVisibility(View.VISIBLE);
            promoName.setText(product.Name);
            RequestBuilder<Drawable> requestBuilder;
            // The image is downscaled to 500x500 and cached on disk in both source and transformed
            // form (DiskCacheStrategy.ALL); the logo drawable shows until the load completes, then
            // a cross-fade replaces it.
            requestBuilder = Glide.with(context).load(product.ImageUrl)
                    .override(500, 500)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.blshfa_logo_sidemenu);
            requestBuilder
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(prodImage);

            // Both price views get the same text: the Price value, a space, then the egp string
            // resource, e.g. "25 " plus that string.
            priceBefore.setText(product.Price+" "+context.getString(R.string.egp));
            priceAfter.setText(product.Price+" "+context.getString(R.string.egp));

            // Price is compared as a string, so only the exact text "0" hides priceBefore and
            // linePrice; "0.0" would still show them. The else branch shows them again on recycled
            // rows.
            if("0".equals(product.Price)) {
                priceBefore.setVisibility(View.GONE);
                linePrice.setVisibility(View.GONE);
            }
            else {
                priceBefore.setVisibility(View.VISIBLE);
                linePrice.setVisibility(View.VISIBLE);
            }

            this.product = product;
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // fullLayout is the only view registered with this listener, so this is the only case
            // handled.
            case R.id.fullLayout:
                onCategoryClickListenner.onProductItemClicked(product, isMore);
                break;
        }
    }
}
