/*
 * Binds an AllCategoriesModel to a category tile. It shows the name in Arabic or English according
 * to the stored locale and, when the layout has an image view, loads the category image through
 * Glide. A tap on the whole row reports the holder's current position and the last bound model to
 * a listener. The constructor looks up the views, creates LocalSettings and sets the typeface
 * before any setData call can run.
 */
package vellenix.objects.ws.vellenix.ViewHolders;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import vellenix.objects.ws.vellenix.Data.Models.AllCategoriesModel;
import vellenix.objects.ws.vellenix.Listeners.OnCategoryClickListenner;
import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.Utilities.Fonts;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class MainCategoriesViewHolder extends RecyclerView.ViewHolder {
    private TextView categoryName;
    private Context context;
    private ImageView categoreyImage;
    private Fonts fonts;
    private AllCategoriesModel category;
    private OnCategoryClickListenner onCategoryClickListenner;
    private LocalSettings localSettings;

    public MainCategoriesViewHolder(final View itemView, final Context context, OnCategoryClickListenner onCategoryClickListenner) {
        super(itemView);
        this.context = context;
        this.onCategoryClickListenner = onCategoryClickListenner;
        initializeViews();
        localSettings = new LocalSettings(context);

        itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The position is read at tap time; category is null if the row is tapped before
                // its first setData.
                onCategoryClickListenner.onItemClicked(getPosition(), category);
            }
        });

        setFonts();
    }


    private void initializeViews() {
        categoryName = (TextView) itemView.findViewById(R.id.catName);
        categoreyImage = (ImageView) itemView.findViewById(R.id.catImage);

    }

    public void setData(AllCategoriesModel category) {
        this.category = category;
        // Only the exact value "ar" selects textAr; any other locale falls back to textEn.
        if (localSettings.getLocal().equals("ar"))
            categoryName.setText(category.textAr);
        else
            categoryName.setText(category.textEn);

        // findViewById returns null when the inflated layout has no catImage view, so this guard
        // lets the holder serve layouts that have no image.
        if (categoreyImage != null) {
            if (localSettings.getLocal().equals("ar")) {
                // The request is built the same way in both locale branches: 30-pixel rounded
                // corners as a bitmap transform, the default category icon as placeholder, and no
                // fade-in animation.
                RequestBuilder<Drawable> requestBuilder;
                requestBuilder = Glide.with(context).load(category.imagePath)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners((30))))
                        .placeholder(R.drawable.default_catg_home_ic);
                requestBuilder
                        .dontAnimate()
                        .into(categoreyImage);
            } else {
                RequestBuilder<Drawable> requestBuilder;
                requestBuilder = Glide.with(context).load(category.imagePath)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners((30))))
                        .placeholder(R.drawable.default_catg_home_ic);
                requestBuilder
                        .dontAnimate()
                        .into(categoreyImage);
            }
        }
    }

    private void setFonts() {
        fonts = MApplication.getInstance().getFonts();
        categoryName.setTypeface(fonts.customFont());
    }

}
