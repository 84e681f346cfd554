/*
 * Shows one image, given as a string and loaded with Glide, in an order-details list, with a
 * caption and price area for items whose order type is "promo". The constructor stores the
 * context, the review flag and the listener, then looks up views and sets fonts. setData records
 * the image string and order type and shows or hides the caption and price area by that type. The
 * cancel button, price layout, price views and quantity are null-checked, which lets the same
 * holder bind layouts that omit them.
 */
package vellenix.objects.ws.vellenix.ViewHolders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import vellenix.objects.ws.vellenix.Listeners.OnPrescriptionShowItemClickListener;
import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.Utilities.Fonts;

import com.bumptech.glide.Glide;

public class NewOrderDetailsPrescriptionViewHolder extends RecyclerView.ViewHolder {

    private TextView prescriptionCaption,prodPrice,prodPriceBefore,quantity;
    private ImageView prescriptionImage, cancelBtn;
    private String prescription;
    private Boolean isFromTimeLine,fromReviewOrder;
    private Fonts fonts;
    private Context context;
    private OnPrescriptionShowItemClickListener listener;
    private RelativeLayout priceLayout,pricebeforeLayout;
    /**
     * Starts as "" so the click handler's equals call has a non-null value before setData runs.
     */
    private String order_type = "";


    /**
     * Fields are assigned before initializeViews, and setFonts must follow initializeViews because
     * it uses the fonts field set there.
     */
    public NewOrderDetailsPrescriptionViewHolder(@NonNull View itemView, Context ctx,boolean fromReview, OnPrescriptionShowItemClickListener l) {
        super(itemView);
        context = ctx;
        fromReviewOrder = fromReview;
        listener = l;
        initializeViews();
        setFonts();
    }

    private void initializeViews() {
        prescriptionCaption = itemView.findViewById(R.id.prescription_comment);
        prescriptionImage = itemView.findViewById(R.id.prescription_image);
        cancelBtn = itemView.findViewById(R.id.cancel);
        priceLayout = itemView.findViewById(R.id.pricelayout);
        pricebeforeLayout = itemView.findViewById(R.id.pricebefore);
        prodPrice = itemView.findViewById(R.id.price);
        prodPriceBefore = itemView.findViewById(R.id.price_before_discount);
        quantity = itemView.findViewById(R.id.quantity);

        // The cancel button, when present, is hidden for every item.
        if(cancelBtn != null) {
            cancelBtn.setVisibility(View.GONE);
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(order_type.equals("promo")) {

                }
            }
        });
        fonts = MApplication.getInstance().getFonts();
    }

    private void setFonts() {
        prescriptionCaption.setTypeface(fonts.customFontBD());

        // Price fonts are applied only when the layout has a price view.
        if(prodPrice != null) {
            prodPriceBefore.setTypeface(fonts.customFont());
            prodPrice.setTypeface(fonts.customFont());
        }

        if(quantity != null) {
            quantity.setTypeface(fonts.customFont());
        }
    }

    /**
     * Replaces the listener given to the constructor.
     */
    public void setOnPrescriptionShowItemClickListener(OnPrescriptionShowItemClickListener listener)
    {
        this.listener=listener;
    }

    /**
     * order_type must not be null. Only the exact string "promo" shows the caption and price
     * layout; any other type hides them. Both branches load the same string with the same
     * placeholder.
     */
    public void setData(String prescription,String order_type,int pos) {
        this.prescription = prescription;
        this.order_type = order_type;

        if(order_type.equals("promo")) {
            Glide.with(context)
                    .load(prescription)
                    .placeholder(R.drawable.blshfa_logo_sidemenu)
                    .into(prescriptionImage);
            prescriptionCaption.setVisibility(View.VISIBLE);

            if(priceLayout != null) {
                priceLayout.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            if(priceLayout != null) {
                priceLayout.setVisibility(View.GONE);
            }
            // The caption is hidden before the image load starts for non-promo items.
            prescriptionCaption.setVisibility(View.GONE);
            Glide.with(context)
                    .load(prescription)
                    .placeholder(R.drawable.blshfa_logo_sidemenu)
                    .into(prescriptionImage);

        }
    }
}
