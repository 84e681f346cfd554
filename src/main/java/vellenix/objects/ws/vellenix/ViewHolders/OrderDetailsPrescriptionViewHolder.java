/*
 * Binds one order attachment row and chooses its look from the order type. The image loads through
 * Glide from a URL built from the attachment key. For "promo" orders the caption and price layout
 * show and a promo placeholder is used. For any other type both are hidden, and the image loads
 * without animation over a logo placeholder. setData stores the attachment and type that the click
 * handler reads, so a click forwards the last bound attachment unless the type is "promo".
 */
package vellenix.objects.ws.vellenix.ViewHolders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import vellenix.objects.ws.vellenix.Data.Models.AttatchmentModel;
import vellenix.objects.ws.vellenix.Listeners.OnPrescriptionShowItemClickListener;
import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.Utilities.Fonts;

import com.bumptech.glide.Glide;

public class OrderDetailsPrescriptionViewHolder extends RecyclerView.ViewHolder {
    private Context context;
    private TextView prescriptionCaption;
    private ImageView prescriptionImage;
    private Fonts fonts;
    private ImageView cancelBtn;
    private OnPrescriptionShowItemClickListener listener;
    private Boolean fromReviewOrder;
    private Boolean isFromTimeLine;
   private AttatchmentModel prescription;
   private RelativeLayout priceLayout;
    private RelativeLayout pricebeforeLayout;
    private TextView prodPriceBefore;
    private TextView prodPrice;
    private TextView quantity;

    /**
     * Starts empty rather than null, so the click check works before the first setData.
     */
    private String order_type="";

    public OrderDetailsPrescriptionViewHolder(View itemView, Context context, boolean fromReviewOrder,OnPrescriptionShowItemClickListener listener) {
        super(itemView);
        this.context = context;
        this.fromReviewOrder = fromReviewOrder;
        this.listener = listener;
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

        // The cancel view is optional in these layouts, unlike the caption and image, which are
        // used without checks.
        if (cancelBtn != null)
            cancelBtn.setVisibility(View.GONE);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The handler reads listener and order_type at click time, so a later setter call
                // or bind changes what an already installed handler does.
                if (!order_type.equals("promo"))
                    listener.onPrescriptionItemClicked(prescription);
            }
        });

        fonts = MApplication.getInstance().getFonts();
    }

    private void setFonts() {
        prescriptionCaption.setTypeface(fonts.customFontBD());
        // prodPriceBefore is styled under prodPrice's check, so a layout with the price view must
        // also contain price_before_discount.
        if (prodPrice !=null) {
            prodPriceBefore.setTypeface(fonts.customFont());
            prodPrice.setTypeface(fonts.customFont());
        }
        if (quantity != null)
            quantity.setTypeface(fonts.customFont());
    }

    public void setOnPrescriptionShowItemClickListener(OnPrescriptionShowItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(AttatchmentModel attatchmentModel,String order_type,int pos) {
        this.prescription = attatchmentModel;
        this.order_type =order_type;
        // base64Key is the upload's path relative to the storage base, as the preview loads it.
        String image = MApplication.pointed("https://storage.example/" + attatchmentModel.base64Key);
        // The match is exact and case-sensitive; any other spelling of the type takes the
        // non-promo branch.
        if (order_type.equals("promo")) {
            Glide.with(context).load(image)
                    .placeholder(R.drawable.promo_placeholder)
                    .into(prescriptionImage);
            prescriptionCaption.setVisibility(View.VISIBLE);
            // priceLayout is optional, so it is toggled only when present; the caption is used
            // without a check in both branches.
            if (priceLayout !=null)
            priceLayout.setVisibility(View.VISIBLE);
        }else {
            if (priceLayout != null)
                priceLayout.setVisibility(View.GONE);
            prescriptionCaption.setVisibility(View.GONE);
            Glide.with(context).load(image)
                    .dontAnimate()
                    .placeholder(R.drawable.blshfa_logo_sidemenu)
                    .into(prescriptionImage);
        }
    }
}
