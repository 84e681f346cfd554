/*
 * Binds a category to a tile showing a localized name and a rounded image, and reports tile taps
 * with the category id and model to an OnManufacturerOrCategoryClickListener. setData caches the
 * id and model that onClick sends, so a tap before the first bind sends id 0 and a null category.
 */
package vellenix.objects.ws.vellenix.ViewHolders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import vellenix.objects.ws.vellenix.Data.Models.AllCategoriesModel;
import vellenix.objects.ws.vellenix.Listeners.OnManufacturerOrCategoryClickListener;
import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.Utilities.Fonts;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class CategoriesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private int categoryId;
    private TextView categoryName;
    private LinearLayout categoryLayout;
    private OnManufacturerOrCategoryClickListener listener;
    private AllCategoriesModel category;
    private ImageView catImage;
    private Fonts fonts;
    private LocalSettings localSettings;
    private Context context;

    public CategoriesViewHolder(View itemView, OnManufacturerOrCategoryClickListener listener, Context context) {
        super(itemView);
        this.listener = listener;
        this.context = context;
        // initializeViews creates localSettings, which setData reads to choose the language.
        initializeViews();
        setFonts();
    }

    private void initializeViews() {
        categoryLayout = itemView.findViewById(R.id.category_layout);
        categoryLayout.setOnClickListener(this);
        categoryName = itemView.findViewById(R.id.catName);
        catImage = itemView.findViewById(R.id.catImage);
        localSettings = new LocalSettings(itemView.getContext());
    }

    private void setFonts() {
        fonts = MApplication.getInstance().getFonts();
        categoryName.setTypeface(fonts.customFont());
    }

    public void setData(AllCategoriesModel category) {
        // The name is made visible on each bind, as recycled rows keep any earlier visibility.
        categoryName.setVisibility(View.VISIBLE);
        this.category = category;
        categoryId = category.id;
        // The Arabic locale shows textAr and any other shows textEn; the image request is the same
        // in both branches.
        if (localSettings.getLocal().equals("ar")) {
            categoryName.setText(category.textAr);
            // Corners are rounded with a 30-pixel radius and dontAnimate skips Glide's fade-in, so
            // recycled tiles swap images without a transition.
            Glide.with(context)
                    .load(category.imagePath)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                    .placeholder(R.drawable.default_catg_home_ic)
                    .dontAnimate()
                    .into(catImage);
        } else {
            categoryName.setText(category.textEn);
            Glide.with(context)
                    .load(category.imagePath)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                    .placeholder(R.drawable.default_catg_home_ic)
                    .dontAnimate()
                    .into(catImage);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The listener sits on the inner layout, not the whole row, so only taps on it are
            // reported.
            case R.id.category_layout:
                listener.onManufacturerOrCategoryClick(categoryId, category);
                break;
        }
    }
}
