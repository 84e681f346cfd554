/*
 * Binds an AllCategoriesModel to a product-style row: it loads the model's image through Glide
 * with rounded corners and shows its Arabic or English text according to the stored locale. A tap
 * anywhere on the row reports the holder's position and the bound model to a listener. The price
 * views and the favourite and sale images are looked up, but setData leaves their contents
 * unchanged. setFonts only sets the typeface on the three text views.
 */
package vellenix.objects.ws.vellenix.ViewHolders;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import vellenix.objects.ws.vellenix.Data.Models.AllCategoriesModel;
import vellenix.objects.ws.vellenix.Listeners.OnMainCategoriesProductClickListenner;
import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.Utilities.Fonts;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class MainCategoriesProductsViewHolder extends RecyclerView.ViewHolder {
    private ImageView product_ImageView,favourite_ImageView,sale_badge;
    private TextView productName_TextView,productPrice_TextView,priceSale_Textview;
    private Context context;
    private LocalSettings localSettings;
    private AllCategoriesModel category;
    private OnMainCategoriesProductClickListenner onCategoryClickListenner;
    private Fonts fonts;

    public MainCategoriesProductsViewHolder(final View itemView, final Context context, OnMainCategoriesProductClickListenner onCategoryClickListenner) {
        super(itemView);
        this.context = context;
        this.onCategoryClickListenner = onCategoryClickListenner;
        initializeViews();
        // LocalSettings is ready before any setData call, which reads it to choose the language.
        localSettings = new LocalSettings(context);

        itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The position is read when the tap happens, not at bind time; category is the
                // model from the last setData, or null if none has run.
                onCategoryClickListenner.onItemClicked(getPosition(), category);
            }
        });

        setFonts();
    }


    private void initializeViews() {
        productName_TextView = (TextView) itemView.findViewById(R.id.productName_TextView);
        productPrice_TextView = (TextView) itemView.findViewById(R.id.productPrice_TextView);
        priceSale_Textview = (TextView) itemView.findViewById(R.id.priceSale_Textview);
        favourite_ImageView = (ImageView) itemView.findViewById(R.id.favourite_ImageView);
        sale_badge = (ImageView) itemView.findViewById(R.id.sale_badge);
        product_ImageView = (ImageView) itemView.findViewById(R.id.product_ImageView);

    }

    /**
     * Each call starts a new Glide request into the same ImageView; Glide replaces the request the
     * view held before, so a recycled row does not keep its old image.
     */
    public void setData(AllCategoriesModel category) {
        this.category = category;
        RequestBuilder<Drawable> requestBuilder;
        // RoundedCorners(30) rounds each corner with a 30-pixel radius as a bitmap transformation;
        // the default category icon shows while loading, and dontAnimate skips the fade-in.
        requestBuilder = Glide.with(context).load(category.imagePath)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners((30))))
                .placeholder(R.drawable.default_catg_home_ic);
        requestBuilder
                .dontAnimate()
                .into(product_ImageView);

        // Only the exact value "ar" selects textAr; every other locale shows textEn.
        if (localSettings.getLocal().equals("ar")) {
            productName_TextView.setText(category.textAr);

        } else {
            productName_TextView.setText(category.textEn);

        }
    }

    private void setFonts() {
        fonts = MApplication.getInstance().getFonts();
        productName_TextView.setTypeface(fonts.customFont());
        productPrice_TextView.setTypeface(fonts.customFont());
        priceSale_Textview.setTypeface(fonts.customFont());
    }

}
