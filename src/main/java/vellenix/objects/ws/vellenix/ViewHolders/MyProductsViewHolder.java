/*
 * Binds a DrugModel into a product row and forwards taps to the OnProductClickListenner given at
 * construction. setData fills the name, price text and Origin and keeps the product, so onClick
 * passes the currently bound item to the listener. Row taps, the two cart buttons and the
 * alternative view each reach a different listener method.
 */
package vellenix.objects.ws.vellenix.ViewHolders;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import vellenix.objects.ws.vellenix.Data.Models.DrugModel;
import vellenix.objects.ws.vellenix.Listeners.OnProductClickListenner;
import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.Utilities.Fonts;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MyProductsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private RelativeLayout productLayout;
    /**
     * Null until setData runs; a tap before binding passes null to the listener.
     */
    private DrugModel product;
    private TextView productName, priceNotAccurate, productPrice, currency, orderNow, addToCart,status ,alternative_image;
    private Fonts fonts;
    private LocalSettings localSettings;
    private OnProductClickListenner productListener;

    /**
     * The listener is stored before initializeViews registers click handlers, and it must not be
     * null because onClick calls it without a check.
     */
    public MyProductsViewHolder(@NonNull View itemView, OnProductClickListenner listener) {
        super(itemView);
        productListener=listener;
        initializeViews();
        setFonts();
    }

    private void initializeViews() {

        // Built from the item view's context, since this holder receives no separate Context.
        localSettings=new LocalSettings(itemView.getContext());
        productLayout = itemView.findViewById(R.id.product_layout);
        productLayout.setOnClickListener(this);
        productName = itemView.findViewById(R.id.product_name);
        priceNotAccurate = itemView.findViewById(R.id.price_not_accurate);
        productPrice = itemView.findViewById(R.id.price);
        currency = itemView.findViewById(R.id.currency);
        orderNow = itemView.findViewById(R.id.order_now);
        orderNow.setOnClickListener(this);
        addToCart = itemView.findViewById(R.id.add_to_cart);
        status = itemView.findViewById(R.id.status);
        alternative_image = itemView.findViewById(R.id.alternative_image);
        alternative_image.setOnClickListener(this);
        addToCart.setOnClickListener(this);

    }

    private void setFonts() {
        fonts = MApplication.getInstance().getFonts();
        productName.setTypeface(fonts.customFont());
        priceNotAccurate.setTypeface(fonts.customFont());
        productPrice.setTypeface(fonts.customFont());
        currency.setTypeface(fonts.customFont());
        orderNow.setTypeface(fonts.customFont());
        status.setTypeface(fonts.customFont());

    }

    /**
     * Parses expDate with a fixed pattern that has a literal 'Z', so the text is read in the
     * formatter's default time zone rather than as UTC. A string without the milliseconds part
     * fails to parse and gives false.
     */
    private boolean checkForExpiryDate(String expDate)
    {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
        Date currentDate= new Date();
        Date expiryDate=null;
        boolean isValidate;

        //parse expDate to date
        try {
            expiryDate=simpleDateFormat.parse(expDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }

        // after() is strict, so an expiry equal to the current instant counts as not valid.
        isValidate=expiryDate.after(currentDate);

        if(isValidate) {
            return true;
        }
        else return false;

    }


    /**
     * String.valueOf shows a null Price as "null". The currency is hidden when Price is null or
     * empty and shown otherwise.
     */
    public void setData(DrugModel product) {
        this.product = product;
        productName.setText(product.Name);
        productPrice.setText(String.valueOf(product.Price));
        status.setText(product.Origin);
        // Checks the raw Price, not the displayed text, so a null Price shows "null" with the
        // currency hidden.
        if (product.Price == null || product.Price.isEmpty()) {
            currency.setVisibility(View.GONE);
        } else {
            currency.setVisibility(View.VISIBLE);
        }
    }



    @Override
    public void onClick(View view) {
        // Order now puts the product in the cart, as add to cart does.
        switch (view.getId()) {
            case R.id.product_layout:
                // Row-body taps report the product with false as the second argument.
                productListener.onProductItemClicked(product, false);
                break;
            case R.id.order_now:
            case R.id.add_to_cart:
                productListener.onAddCartClicked(product);
                break;
            // The alternative view has its own callback, separate from the cart actions.
            case R.id.alternative_image:
                productListener.onAlternativeClicked(product);
                break;
        }
    }
}
