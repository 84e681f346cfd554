/*
 * Holds the views of a prescription preview row and sets them up at construction. It looks up the
 * caption and image, hides the cancel button and sets the caption in the bold custom font. The
 * review-order flag from the constructor is stored, and the listener can be replaced through its
 * setter.
 */
package vellenix.objects.ws.vellenix.ViewHolders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import vellenix.objects.ws.vellenix.Listeners.OnPrescriptionShowItemClickListener;
import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.Utilities.Fonts;

public class OrderDetailsPrescriptionPreviewViewHolder extends RecyclerView.ViewHolder {


    private Context context;
    private TextView prescriptionCaption;
    private ImageView prescriptionImage;
    private Fonts fonts;
    private ImageView cancelBtn;
    private OnPrescriptionShowItemClickListener listener;
    private Boolean fromReviewOrder;

    public OrderDetailsPrescriptionPreviewViewHolder(View itemView, Context context, boolean fromReviewOrder) {
        super(itemView);
        this.context = context;
        this.fromReviewOrder = fromReviewOrder;
        initializeViews();
        setFonts();
    }

    private void initializeViews() {
        prescriptionCaption = itemView.findViewById(R.id.prescription_comment);
        prescriptionImage = itemView.findViewById(R.id.prescription_image);

        cancelBtn = itemView.findViewById(R.id.cancel);
        // cancelBtn is used without a null check, so every layout used with this holder must
        // contain the cancel view.
        cancelBtn.setVisibility(View.GONE);
        fonts = MApplication.getInstance().getFonts();
    }

    private void setFonts() {
        // Runs after initializeViews, which fetches the fonts.
        prescriptionCaption.setTypeface(fonts.customFontBD());
    }

    public void setOnPrescriptionShowItemClickListener(OnPrescriptionShowItemClickListener listener) {
        this.listener = listener;
    }
}
