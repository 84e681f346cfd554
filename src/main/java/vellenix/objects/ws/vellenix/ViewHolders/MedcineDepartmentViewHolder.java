/*
 * Binds an AllCategoriesModel to a department row and forwards taps to a listener that handles
 * either a manufacturer or a category, passing the holder's current position and the bound model.
 * setData shows the name in Arabic or English according to the stored locale. If the layout
 * contains an image view, setData also loads the model's image with Glide. The image is scaled
 * with fitCenter rather than rounded, and a different default icon shows while it loads.
 */
package vellenix.objects.ws.vellenix.ViewHolders;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import vellenix.objects.ws.vellenix.Data.Models.AllCategoriesModel;
import vellenix.objects.ws.vellenix.Listeners.OnManufacturerOrCategoryClickListener;
import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.Utilities.Fonts;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public class MedcineDepartmentViewHolder extends RecyclerView.ViewHolder {
    private TextView categoryName;
    private Context context;
    private ImageView categoreyImage;
    private Fonts fonts;
    private AllCategoriesModel category;
    private OnManufacturerOrCategoryClickListener onCategoryClickListenner;
    private LocalSettings localSettings;

    public MedcineDepartmentViewHolder(final View itemView, final Context context, OnManufacturerOrCategoryClickListener onCategoryClickListenner) {
        super(itemView);
        this.context = context;
        this.onCategoryClickListenner = onCategoryClickListenner;
        initializeViews();
        localSettings = new LocalSettings(context);

        itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The position is read when the tap happens; category is null until setData has
                // run once.
                onCategoryClickListenner.onManufacturerOrCategoryClick(getPosition(), category);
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
        // Only the exact locale value "ar" picks textAr; every other value shows textEn.
        if (localSettings.getLocal().equals("ar"))
            categoryName.setText(category.textAr);
        else
            categoryName.setText(category.textEn);

        // The image view is optional: findViewById returns null for layouts without catImage, and
        // only the name is bound then.
        if (categoreyImage != null) {
            if (localSettings.getLocal().equals("ar")) {
                RequestBuilder<Drawable> requestBuilder;
                // fitCenter scales the image to fit inside the view while keeping its aspect
                // ratio; both locale branches build this same request, and dontAnimate shows it
                // without a fade.
                requestBuilder = Glide.with(context).load(category.imagePath)
                        .placeholder(R.drawable.default_catg_ic).fitCenter();
                requestBuilder
                        .dontAnimate()
                        .into(categoreyImage);
            } else {
                RequestBuilder<Drawable> requestBuilder;
                requestBuilder = Glide.with(context).load(category.imagePath)
                        .placeholder(R.drawable.default_catg_ic).fitCenter();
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
