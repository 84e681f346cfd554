/*
 * Binds one drug product to a list row and routes taps on its parts to a product click listener.
 * The constructor looks up each view and registers this holder as the click handler for the
 * alternatives button, both add-to-cart views and the full row, then applies the custom font.
 * setData stores the product that later clicks pass on, so the listener receives the item from the
 * most recent bind.
 */
package vellenix.objects.ws.vellenix.ViewHolders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import vellenix.objects.ws.vellenix.Data.Models.DrugModel;
import vellenix.objects.ws.vellenix.Listeners.OnProductClickListenner;
import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.Utilities.Fonts;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;

public class ProductsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private TextView prodName, subCatName, price, hint, addToCartImagePrice, alternative_image;
    private ImageView prodImage, addToCartImageNote;
    private Context context;
    private LocalSettings localSettings;
    private Fonts fonts;
    private DrugModel product;
    private RelativeLayout fullLayout;
    private OnProductClickListenner onCategoryClickListenner;
    private RelativeLayout notelayout, priceLayout;
    private TextView status;

    public ProductsViewHolder(View itemView, Context context, OnProductClickListenner onCategoryClickListenner) {
        super(itemView);
        this.context = context;
        // initializeViews must run before setFonts because it loads the fonts field that setFonts
        // reads.
        initializeViews();
        localSettings = new LocalSettings(context);
        this.onCategoryClickListenner = onCategoryClickListenner;
        setFonts();
    }

    private void initializeViews() {
        prodName = itemView.findViewById(R.id.prod_name);
        subCatName = itemView.findViewById(R.id.subcat);
        price = itemView.findViewById(R.id.price);
        hint = itemView.findViewById(R.id.hint);
        addToCartImageNote = itemView.findViewById(R.id.addToCartNote);
        addToCartImagePrice = itemView.findViewById(R.id.addToCartPrice);
        notelayout = itemView.findViewById(R.id.notelayout);
        priceLayout = itemView.findViewById(R.id.priceLayout);
        status = itemView.findViewById(R.id.status);
        alternative_image = itemView.findViewById(R.id.alternative_image);
        alternative_image.setOnClickListener(this);
        prodImage = itemView.findViewById(R.id.prod_image);
        fullLayout = itemView.findViewById(R.id.fullLayout);
        addToCartImageNote.setOnClickListener(this);
        addToCartImagePrice.setOnClickListener(this);
        fullLayout.setOnClickListener(this);
        fonts = ((MApplication) MApplication.getInstance()).getFonts();
    }

    private void setFonts() {
        subCatName.setTypeface(fonts.customFont());
        prodName.setTypeface(fonts.customFont());
        price.setTypeface(fonts.customFont());
        hint.setTypeface(fonts.customFont());
        status.setTypeface(fonts.customFont());
        addToCartImagePrice.setTypeface(fonts.customFont());
        alternative_image.setTypeface(fonts.customFont());
    }

    /**
     * The row's texts change only when product.Name is non-null; otherwise they keep what an
     * earlier bind of this recycled holder set.
     */
    public void setData(DrugModel product, boolean isAlternative, boolean fromSearchResult, boolean isEditTimeCall) {

        // When isEditTimeCall is true the alternatives button is hidden; when it is false its
        // current visibility is left as is.
        if (isEditTimeCall)
            alternative_image.setVisibility(View.GONE);


        this.product = product;

        if (product.Name != null) {
            prodName.setText(product.Name);
            status.setText(product.Origin);

            // The label reads the price, a space and the egp string resource, so a Price of "25"
            // gives "25 " followed by that resource. A null Price would read as null, but the
            // check below hides the label.
            price.setText(product.Price + " " + context.getString(R.string.egp));

            // Null and empty prices both hide the label, and any other value shows it again. This
            // matters because the holder is reused for rows with and without prices.
            if (product.Price == null || product.Price.isEmpty())
                price.setVisibility(View.GONE);
            else
                price.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void onClick(View view) {
        // Both add-to-cart views map to the same callback, and a tap on the full row opens the
        // product with false as the second argument. A tap before any setData passes a null
        // product.
        switch (view.getId()) {
            case R.id.alternative_image:
                onCategoryClickListenner.onAlternativeClicked(product);
                break;
            case R.id.addToCartPrice:
                onCategoryClickListenner.onAddCartClicked(product);
                break;
            case R.id.addToCartNote:
                onCategoryClickListenner.onAddCartClicked(product);
                break;
            case R.id.fullLayout:
                onCategoryClickListenner.onProductItemClicked(product, false);
                break;
        }
    }
}
