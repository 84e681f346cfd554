/*
 * Binds a cart product to a row with quantity controls and forwards cart actions. Plus and minus
 * change the displayed quantity, call the matching Utils helper with the context and product, and
 * notify OnProductClickListenner through onContentChanged; minus at quantity 1 and the delete icon
 * instead ask OnCartClickListenner to remove the product. Every handler passes the product stored
 * by setData, so clicks need a prior bind.
 */
package vellenix.objects.ws.vellenix.ViewHolders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import vellenix.objects.ws.vellenix.Data.Models.DrugModel;
import vellenix.objects.ws.vellenix.Listeners.OnCartClickListenner;
import vellenix.objects.ws.vellenix.Listeners.OnManufacturerOrCategoryClickListener;
import vellenix.objects.ws.vellenix.Listeners.OnProductClickListenner;
import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.Utilities.Fonts;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;
import vellenix.objects.ws.vellenix.Utilities.Utils;

import com.bumptech.glide.Glide;

public class CardProductViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


    private LinearLayout altRV;
    private ImageView prod_image, deleteIcon, check_icon;
    private TextView prodName, prodPrice, quantityAlternative, altCountText, addImage, quantity_content, subStractImage, status, alternative_image;
    private Fonts fonts;
    private DrugModel product;
    private OnProductClickListenner onProductClickListenner;
    private OnCartClickListenner onCartClickListenner;
    private Context context;
    private RelativeLayout avalibilityGenerics, backView;
    private LocalSettings localSettings;
    OnManufacturerOrCategoryClickListener onCategoryClickListenner;

    public CardProductViewHolder(View itemView, Context context, OnProductClickListenner onProductClickListenner,
                                 OnCartClickListenner onCartClickListenner) {
        super(itemView);
        // initializeViews must precede setFonts because it loads the Fonts instance setFonts
        // reads; it does not touch context, so it can run before context is assigned.
        initializeViews();
        this.context = context;
        this.onProductClickListenner = onProductClickListenner;
        this.onCartClickListenner = onCartClickListenner;
        onCategoryClickListenner = onCategoryClickListenner;

        // Row taps run no action; only the child controls respond.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }

        });
        setFonts();
        localSettings = new LocalSettings(context);
    }


    private void initializeViews() {

        prodName = itemView.findViewById(R.id.prod_name);
        prodPrice = itemView.findViewById(R.id.price);
        prod_image = itemView.findViewById(R.id.prod_image);
        quantityAlternative = itemView.findViewById(R.id.quantity_alternativetxt);
        altCountText = itemView.findViewById(R.id.alt_count_text);
        addImage = itemView.findViewById(R.id.add_icon);
        subStractImage = itemView.findViewById(R.id.substract_icon);
        deleteIcon = itemView.findViewById(R.id.delete_icon);
        quantity_content = itemView.findViewById(R.id.quantity_content);
        altRV = itemView.findViewById(R.id.altRV);
        check_icon = itemView.findViewById(R.id.check_icon);
        status = itemView.findViewById(R.id.status);
        backView = itemView.findViewById(R.id.backView);
        avalibilityGenerics = itemView.findViewById(R.id.avalibility_generics);

        fonts = MApplication.getInstance().getFonts();


        // One listener, onClick, dispatches all five controls by view id.
        addImage.setOnClickListener(this);
        subStractImage.setOnClickListener(this);
        deleteIcon.setOnClickListener(this);
        altRV.setOnClickListener(this);
        check_icon.setOnClickListener(this);
    }

    private void setFonts() {

        prodName.setTypeface(fonts.customFontBD());
        prodPrice.setTypeface(fonts.customFont());
        quantityAlternative.setTypeface(fonts.customFont());
        status.setTypeface(fonts.customFont());
        addImage.setTypeface(fonts.customFontBD());
        subStractImage.setTypeface(fonts.customFontBD());
        quantity_content.setTypeface(fonts.customFontBD());
    }

    public void setData(final DrugModel product) {
        this.product = product;
        prodName.setText(product.Name);
        status.setText(product.Origin);
        // With no image URL the pending Glide request is cleared before the placeholder is set, so
        // a recycled row does not later show the previous product's image.
        if (product.ImageUrl != null) {
            Glide.with(context)
                    .load(product.ImageUrl)
                    .centerCrop()
                    .placeholder(R.drawable.product_placeholder2)
                    .into(prod_image);
        } else {
            Glide.with(context).clear(prod_image);
            prod_image.setImageResource(R.drawable.product_placeholder2);
        }
        if (product.Price != null) {//to hide different sections depends on data recieved
            prodPrice.setVisibility(View.VISIBLE);
            // The price is followed by the localized currency string; a null price hides the
            // field.
            prodPrice.setText(product.Price + " " + context.getString(R.string.egp));
        } else {
            prodPrice.setVisibility(View.GONE);
        }
        // The quantity shown here is the starting value the plus and minus handlers parse.
        quantity_content.setText(product.Quantity);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_icon:
                // Starts at 1 so unparsable text becomes 2 after the increment; "3" becomes "4".
                int qty = 1;
                try {
                    qty = Integer.parseInt(quantity_content.getText().toString());
                } catch (NumberFormatException e) {
                }
                quantity_content.setText((qty + 1) + "");
                // The text is updated before the helper call and the listener notification, so
                // onContentChanged sees the new count already on screen.
                Utils.setProductsLocality(context, product, true);
                onProductClickListenner.onContentChanged();
                break;
            case R.id.substract_icon:
                // Empty text is ignored; quantity 3 becomes 2 and is reported, while quantity 1
                // asks for deletion rather than going to 0.
                if (!quantity_content.getText().toString().isEmpty()) {
                    int quantity = Integer.parseInt(quantity_content.getText().toString());
                    if (quantity > 1) {
                        quantity_content.setText((quantity - 1) + "");
                        Utils.decreaseProductsLocality(context, product);
                        onProductClickListenner.onContentChanged();
                    } else if (quantity == 1)
                        onCartClickListenner.onDeleteProductCartClicked(product);
                }
                break;
            case R.id.delete_icon:
                onCartClickListenner.onDeleteProductCartClicked(product);
                break;
            case R.id.altRV:
            // Both the alternatives area and the check icon call onAddCartClicked with the bound
            // product.
            case R.id.check_icon:
                onProductClickListenner.onAddCartClicked(product);
                break;
        }
    }
}
