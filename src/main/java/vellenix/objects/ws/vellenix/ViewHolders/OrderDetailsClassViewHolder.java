/*
 * Binds one drug line of an order to a row layout whose views vary. The name and image are always
 * set; the unit price, quantity, line total and background are filled only when the layout has
 * those views. The background drawable is chosen by the LocalSettings locale, and Glide loads the
 * product image. A click passes the bound product to the listener with a flag that is true when
 * the layout has no hint view.
 */
package vellenix.objects.ws.vellenix.ViewHolders;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.math.BigDecimal;

import vellenix.objects.ws.vellenix.Data.Models.DrugModel;
import vellenix.objects.ws.vellenix.Listeners.OnProductClickListenner;
import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.Utilities.Fonts;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class OrderDetailsClassViewHolder extends RecyclerView.ViewHolder  {

    private Context context;
    private TextView prodName;
    private TextView price;
    private TextView totalPrice;
    private TextView hint;
    private TextView status;
    private ImageView prodImage;
    private RelativeLayout fullLayout;
    private TextView quantity_content;
    /**
     * Assigned at the end of setData and null until then; a click before binding reports that
     * null.
     */
    private DrugModel product;
    private Fonts fonts;
    private OnProductClickListenner onProductClickListenner;
    private FrameLayout backView;
    private LocalSettings localSettings;


    public OrderDetailsClassViewHolder(View itemView, Context context,OnProductClickListenner onProductClickListenner) {
        super(itemView);
        this.context = context;
        initializeViews();
        // Built after initializeViews but before any setData, which is its only reader.
        localSettings=new LocalSettings(context);
        this.onProductClickListenner=onProductClickListenner;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag tells the listener which kind of row layout it came from: true for
                // layouts without a hint view, false for those with one.
                if(hint == null) {
                    onProductClickListenner.onProductItemClicked(product,true);
                }else
                    onProductClickListenner.onProductItemClicked(product,false);
            }
        });
        setFonts();
    }

    private void initializeViews() {
        prodName = itemView.findViewById(R.id.prod_name);
        price = itemView.findViewById(R.id.price);
        hint = itemView.findViewById(R.id.hint);
        prodImage = itemView.findViewById(R.id.prod_image);
        quantity_content = itemView.findViewById(R.id.quantity_content);
        totalPrice = itemView.findViewById(R.id.totalPrice);
        backView= itemView.findViewById(R.id.backView);
        status= itemView.findViewById(R.id.status);
        fonts = MApplication.getInstance().getFonts();
    }

    /**
     * Each view is checked because the same holder serves layouts that lack some of these views.
     */
    private void setFonts() {
        if (prodName != null)
            prodName.setTypeface(fonts.customFont());
        if (price != null)
            price.setTypeface(fonts.customFont());
        if (hint != null)
            hint.setTypeface(fonts.customFont());
    }

    public void setData(DrugModel product) {
          prodName.setText(product.Name);
             // Shows the placeholder while loading, then cross-fades to the image at ImageUrl.
             Glide.with(context).load(product.ImageUrl)
                .placeholder(R.drawable.promo_placeholder)
                  .transition(DrawableTransitionOptions.withCrossFade())
                  .into(prodImage);
       if (backView !=null) {

           // The "ar" locale gets the shap_ar drawable; every other locale gets shap.
           if (localSettings.getLocal().equals("ar")){
               backView.setBackgroundResource(R.drawable.shap_ar);
           }else {
               backView.setBackgroundResource(R.drawable.shap);


           }
       }

        if (price != null )
            price.setText(product.Price+" " +context.getString(R.string.egp));
 // Total is Price × Quantity, both parsed as decimal numbers, e.g. "25" and "3" give "75" and
 // "12.5" and "3" give "37.5", plus the currency label.
 // When a hint view exists, totalPrice is expected to exist as well.
 if (hint  != null ){
            // Price and Quantity must be decimal strings. A non-numeric or null value makes the
            // BigDecimal constructor throw, and the rest of this bind is skipped.
            totalPrice.setText(new BigDecimal(product.Price).multiply(new BigDecimal(product.Quantity)).toPlainString()
                    + " " + context.getString(R.string.egp));
        }else {
     // Without a hint view, the total is written only when the layout has a totalPrice view.
     if (totalPrice != null)
         totalPrice.setText(new BigDecimal(product.Price).multiply(new BigDecimal(product.Quantity)).toPlainString()
                 + " " + context.getString(R.string.egp));

 }

 // A Quantity of "3" shows as "(3)".
 if (quantity_content !=null )
        quantity_content.setText("(" + product.Quantity + ")");
        // Writes the same unit-price text as the earlier price line.
        if (price != null)
        price.setText(product.Price+" " +context.getString(R.string.egp));
        // Stored last, so if a parse above throws, clicks still report the previously bound
        // product.
        this.product=product;
    }
}
