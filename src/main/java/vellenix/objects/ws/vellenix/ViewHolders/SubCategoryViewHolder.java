/*
 * Shows one sub-category name with a direction arrow and registers the whole row as clickable. The
 * locale from LocalSettings decides both the arrow icon, fixed once at construction, and whether
 * setData shows the Arabic or English name. The bound category is kept in a field after its name
 * is shown.
 */
package vellenix.objects.ws.vellenix.ViewHolders;

import android.content.Context;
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

public class SubCategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private TextView subCatName;
    private ImageView nextImage;
    private Context context;
    private LocalSettings localSettings;
    private Fonts fonts;
    private AllCategoriesModel category;
    private OnCategoryClickListenner onCategoryClickListenner;


    public SubCategoryViewHolder(View itemView, Context context, OnCategoryClickListenner onCategoryClickListenner) {
        super(itemView);
        this.context = context;
        // LocalSettings is created before initializeViews because the arrow choice there reads the
        // locale. Swapping these lines would dereference a null field.
        localSettings = new LocalSettings(context);
        initializeViews();
        itemView.setOnClickListener(this);
        this.onCategoryClickListenner = onCategoryClickListenner;
        setFonts();
    }

    private void initializeViews() {
        subCatName = itemView.findViewById(R.id.subcatName);
        nextImage = itemView.findViewById(R.id.nextImage);

        // An "ar" locale gets next_left and any other locale gets arrow_right. A later locale
        // change does not update a holder that already exists.
        if (localSettings.getLocal().equals("ar"))
            nextImage.setImageResource(R.drawable.next_left);
        else
            nextImage.setImageResource(R.drawable.arrow_right);

        fonts = ((MApplication) MApplication.getInstance()).getFonts();
    }

    private void setFonts() {
        subCatName.setTypeface(fonts.customFont());
    }

    public void setData(AllCategoriesModel category) {


        // The name follows the same locale test on each bind, so "ar" shows textAr and "en" shows
        // textEn.
        if (localSettings.getLocal().equals("ar"))
            subCatName.setText(category.textAr);
        else
            subCatName.setText(category.textEn);

        this.category = category;
    }

    @Override
    public void onClick(View view) {
    }
}
