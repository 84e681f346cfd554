/*
 * Binds one product row in a sticky-header sectioned list and routes its taps to the
 * OnProductClickListenner. setData stores the bound DrugModel, so onClick reports the product the
 * row shows now, even after recycling. The whole row and its add-to-cart view share one click
 * handler, which tells them apart by view id.
 */
package vellenix.objects.ws.vellenix.ViewHolders;

import android.view.View;
import android.widget.TextView;

import vellenix.objects.ws.vellenix.Data.Models.DrugModel;
import vellenix.objects.ws.vellenix.Listeners.OnProductClickListenner;
import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.Utilities.Fonts;

import org.zakariya.stickyheaders.SectioningAdapter;

/**
 * One product row of the A-Z list. A tap on the row opens the product, add to cart adds it.
 */
public class AlphabeticalProductViewHolder extends SectioningAdapter.ItemViewHolder implements View.OnClickListener {
    private TextView productName, productPrice, addToCart;
    private DrugModel product;
    private OnProductClickListenner listener;
    private Fonts fonts;

    public AlphabeticalProductViewHolder(View itemView, OnProductClickListenner listener) {
        super(itemView);
        this.listener = listener;
        productName = itemView.findViewById(R.id.product_name);
        productPrice = itemView.findViewById(R.id.price);
        addToCart = itemView.findViewById(R.id.add_to_cart);
        itemView.setOnClickListener(this);
        addToCart.setOnClickListener(this);
        fonts = MApplication.getInstance().getFonts();
        productName.setTypeface(fonts.customFont());
        productPrice.setTypeface(fonts.customFont());
    }

    public void setData(DrugModel product) {
        this.product = product;
        productName.setText(product.Name);
        // The price is followed by a space and the R.string.egp text, so a price of 25 shows as
        // "25 " plus that string.
        productPrice.setText(product.Price + " " + itemView.getContext().getString(R.string.egp));
    }

    @Override
    public void onClick(View v) {
        // Any tap that is not on add to cart counts as a row tap and opens the product, with false
        // passed as the second argument.
        if (v.getId() == R.id.add_to_cart)
            listener.onAddCartClicked(product);
        else
            listener.onProductItemClicked(product, false);
    }
}
