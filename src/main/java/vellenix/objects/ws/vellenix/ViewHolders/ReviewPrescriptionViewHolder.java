/*
 * Shows one prescription attachment as an image with a caption slot and forwards image taps to a
 * listener along with the last bound attachment. setData stores the attachment, asks Glide to load
 * it into the image with the side-menu logo as placeholder, and picks a locale-specific background
 * shape. The listener can be replaced through its setter, because the tap handler reads the field
 * only when tapped.
 */
package vellenix.objects.ws.vellenix.ViewHolders;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import vellenix.objects.ws.vellenix.Data.Models.AttatchmentModel;
import vellenix.objects.ws.vellenix.Listeners.OnPrescriptionShowItemClickListener;
import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.Utilities.Fonts;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;

import com.bumptech.glide.Glide;

public class ReviewPrescriptionViewHolder extends RecyclerView.ViewHolder {
    private Context context;
    private TextView prescriptionCaption;
    private ImageView prescriptionImage;
    private LocalSettings localSettings;
    private Fonts fonts;
    private FrameLayout backView;
    private AttatchmentModel prescription;
    private OnPrescriptionShowItemClickListener listener;

    public ReviewPrescriptionViewHolder(View itemView, Context context, OnPrescriptionShowItemClickListener listener) {
        super(itemView);
        this.context = context;
        this.listener = listener;
        // context must be set before this call because initializeViews builds LocalSettings from
        // it.
        initializeViews();
        setFonts();
    }

    private void initializeViews() {
        prescriptionCaption = itemView.findViewById(R.id.comment);
        prescriptionImage = itemView.findViewById(R.id.presc_image);
        backView = itemView.findViewById(R.id.backView);
        localSettings = new LocalSettings(context);
        fonts = ((MApplication) MApplication.getInstance()).getFonts();

        prescriptionImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onPrescriptionItemClicked(prescription);
            }
        });
    }

    private void setFonts() {
        prescriptionCaption.setTypeface(fonts.customFont());
    }

    public void setOnPrescriptionShowItemClickListener(OnPrescriptionShowItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(AttatchmentModel prescription) {

        this.prescription = prescription;

        // Glide ties the request to the context and shows the placeholder until the load
        // completes.
        Glide.with(context).load(prescription)
                .placeholder(R.drawable.blshfa_logo_sidemenu)
                .into(prescriptionImage);

        // The null check covers row layouts that have no backView. An "ar" locale gets the shap_ar
        // background; any other locale gets shap.
        if (backView != null)
            if (localSettings.getLocal().equals("ar"))
                backView.setBackgroundResource(R.drawable.shap_ar);
            else
                backView.setBackgroundResource(R.drawable.shap);

    }
}
