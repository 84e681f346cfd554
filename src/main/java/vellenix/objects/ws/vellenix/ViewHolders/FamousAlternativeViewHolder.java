/*
 * Binds one product card with its name, price and image, and reports a tap with the product's id
 * parsed as an int. Glide loads the image with a placeholder. Cards without an image URL cancel
 * any earlier load and show the placeholder directly.
 */
package vellenix.objects.ws.vellenix.ViewHolders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import vellenix.objects.ws.vellenix.Data.Models.DrugModel;
import vellenix.objects.ws.vellenix.Listeners.OnFamousAlternativeClickListener;
import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.R;

import com.bumptech.glide.Glide;

/**
 * One famous product. A tap passes the product id.
 */
public class FamousAlternativeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private TextView productName, productPrice;
    private ImageView productImage;
    private DrugModel product;
    private OnFamousAlternativeClickListener listener;

    public FamousAlternativeViewHolder(View itemView, OnFamousAlternativeClickListener listener) {
        super(itemView);
        this.listener = listener;
        productName = itemView.findViewById(R.id.product_name);
        productPrice = itemView.findViewById(R.id.price);
        productImage = itemView.findViewById(R.id.prod_image);
        itemView.setOnClickListener(this);
        productName.setTypeface(MApplication.getInstance().getFonts().customFont());
        productPrice.setTypeface(MApplication.getInstance().getFonts().customFont());
    }

    public void setData(DrugModel product) {
        this.product = product;
        productName.setText(product.Name);
        // The price is followed by the currency string, the same as in the A-Z rows.
        productPrice.setText(product.Price + " " + itemView.getContext().getString(R.string.egp));
        if (product.ImageUrl != null) {
            Glide.with(itemView.getContext())
                    .load(product.ImageUrl)
                    .placeholder(R.drawable.product_placeholder2)
                    .into(productImage);
        } else {
            // Clearing matters on recycled cards: a load started for the previous product could
            // otherwise finish later and put its image on this card.
            Glide.with(itemView.getContext()).clear(productImage);
            productImage.setImageResource(R.drawable.product_placeholder2);
        }
    }

    @Override
    public void onClick(View v) {
        // DrugId is a string, so parseInt throws NumberFormatException when it is not a plain
        // decimal integer.
        listener.onFamousAlternativeClick(Integer.parseInt(product.DrugId));
    }
}
