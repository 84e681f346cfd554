/*
 * Binds a cart prescription attachment to a row and routes taps to two listeners: the delete icon
 * goes to OnCartClickListenner, while row taps and the check icon go to
 * OnPrescriptionShowItemClickListener. The handlers read the prescription and listener fields at
 * tap time, so a later setData or listener replacement applies to subsequent taps without
 * re-registering handlers.
 */
package vellenix.objects.ws.vellenix.ViewHolders;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import vellenix.objects.ws.vellenix.Data.Models.AttatchmentModel;
import vellenix.objects.ws.vellenix.Listeners.OnCartClickListenner;
import vellenix.objects.ws.vellenix.Listeners.OnPrescriptionShowItemClickListener;
import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.Utilities.Fonts;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;

import com.bumptech.glide.Glide;

public class CartPrescriptionViewHolder extends RecyclerView.ViewHolder {

    private ImageView prescriptionImage, deleteBtn, checkIcon;
    private TextView prescriptionCaption, alternativeTxt;
    private FrameLayout backView;
    private Fonts fonts;
    private Context context;
    private RelativeLayout alternativeLayout;
    private AttatchmentModel prescription;
    private OnCartClickListenner onCartClickListenner;
    private OnPrescriptionShowItemClickListener listener;
    private LocalSettings localSettings;

    public CartPrescriptionViewHolder(View itemView, Context context,
                                      OnPrescriptionShowItemClickListener listener, OnCartClickListenner onCartClickListenner) {
        super(itemView);
        this.context = context;
        this.listener = listener;
        this.onCartClickListenner = onCartClickListenner;
        // initializeViews loads the Fonts instance, so it must run before setFonts.
        initializeViews();
        localSettings = new LocalSettings(context);
        setFonts();
    }

    private void initializeViews() {
        prescriptionCaption = itemView.findViewById(R.id.comment);
        prescriptionImage = itemView.findViewById(R.id.presc_image);
        deleteBtn = itemView.findViewById(R.id.delete_icon);
        alternativeLayout = itemView.findViewById(R.id.alternative_layout);
        alternativeTxt = itemView.findViewById(R.id.alternativetxt);
        checkIcon = itemView.findViewById(R.id.check_icon);
        backView = itemView.findViewById(R.id.backView);
        fonts = MApplication.getInstance().getFonts();
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the attachment stored by the last setData; before any bind it is null.
                onCartClickListenner.onDeletePrescrptiontCartClicked(prescription);
            }
        });

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onPrescriptionItemClicked(prescription);
            }
        });

        checkIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Carries no attachment; the listener is only told the prescription content
                // changed.
                listener.onContentprescrptionChanged();
            }
        });
    }


    private void setFonts() {
        prescriptionCaption.setTypeface(fonts.customFont());
        alternativeTxt.setTypeface(fonts.customFont());
    }

    /**
     * Replaces the listener used by the row and check-icon handlers from the next tap on.
     */
    public void setOnPrescriptionShowItemClickListener(OnPrescriptionShowItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Expects a non-null attachment, since Filename is read directly.
     */
    public void setData(AttatchmentModel prescription) {
        this.prescription = prescription;
        prescriptionCaption.setText(prescription.Filename);
        // Loads the gray colour resource at 60 by 80 pixels instead of the file, so every row
        // shows the same gray block.
        Glide.with(context).load(R.color.gray).override(60, 80).placeholder(R.color.gray).into(prescriptionImage);
    }
}
