/*
 * Shows one phone number in a list row and reports taps on the whole row to an ambulance click
 * listener, passing back the number currently shown. The constructor wires the views and the tap
 * handler first, then stores the listener and applies the bold custom font from the
 * application-wide font holder.
 */
package vellenix.objects.ws.vellenix.ViewHolders;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import vellenix.objects.ws.vellenix.Listeners.OnAmbulanceClickListenner;
import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.Utilities.Fonts;

public class PhoneViewHolder extends RecyclerView.ViewHolder {
    private Context context;
    private TextView phonelabel;
    private Fonts fonts;

    private OnAmbulanceClickListenner onAmbulanceClickListenner;

    public PhoneViewHolder(View itemView, Context context, OnAmbulanceClickListenner onAmbulanceClickListenner) {
        super(itemView);
        initializeViews();
        this.context = context;
        this.onAmbulanceClickListenner = onAmbulanceClickListenner;
        setFonts();
    }

    private void initializeViews() {
        phonelabel = itemView.findViewById(R.id.phones);
        // The handler reads the listener field only at tap time, so it may be assigned after
        // initializeViews returns. The number it sends is the label's current text, set by the
        // latest setData.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAmbulanceClickListenner.onPhoneClicked(phonelabel.getText().toString());

            }
        });
        fonts = ((MApplication) MApplication.getInstance()).getFonts();

    }

    private void setFonts() {
        phonelabel.setTypeface(fonts.customFontBD());
    }

    public void setData(String phone) {


        phonelabel.setText(phone);
    }


}
