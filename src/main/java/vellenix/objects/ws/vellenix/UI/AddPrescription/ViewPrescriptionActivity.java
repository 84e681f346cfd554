/*
 * Shows a prescription image full-screen, with a close button and a send button. On the "fromchat"
 * path the File in "imageFile" is loaded through Glide and the send layout is made visible; no
 * other path changes that layout's visibility. Pressing send returns RESULT_OK to the caller and
 * closes the screen. The close button only finishes, so the caller gets the default cancelled
 * result.
 */
package vellenix.objects.ws.vellenix.UI.AddPrescription;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.Utilities.Fonts;
import vellenix.objects.ws.vellenix.Utilities.LanguageUtilities;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Shows a prescription image full-screen. The image comes from either a File in the "imageFile"
 * extra or a URL or Base64 image in the "imageString" extra.
 */
public class ViewPrescriptionActivity extends AppCompatActivity implements View.OnClickListener {
    private LocalSettings localSettings;
    private ImageView prescriptionImage;
    private ImageView cancel;
    private File prescriptionFile;
    private RelativeLayout send_image_layout;
    private TextView send_btn_txt;
    private ImageView send_photo;
    private TextView caption, caption2;
    private Fonts fonts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any failure while setting up, such as a missing extra or view, is logged and the screen
        // closes instead of showing a half-built preview.
        try {
            localSettings = new LocalSettings(this);
            // Runs before setContentView, so the layout inflates under the Arabic locale when that
            // locale is stored.
            setLanguage();
            setContentView(R.layout.dialog_prescription_preview);
            initialization();
            setFonts();
        } catch (Exception e) {
            Log.e("ViewPrescriptionActivity", "Failed to set up prescription preview", e);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setLanguage();
    }

    /**
     * Also loads fonts at its end, which is why setFonts must run after this method.
     */
    private void initialization() {
        caption = findViewById(R.id.caption);
        caption2 = findViewById(R.id.caption2);
        send_btn_txt = findViewById(R.id.send_btn_txt);
        send_photo = findViewById(R.id.send_photo);
        send_image_layout = findViewById(R.id.send_image_layout);

        cancel = (ImageView) findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        prescriptionImage = (ImageView) findViewById(R.id.prescription);
        // Read here and used after the image is chosen: when it is true, the "imageCaption" extra
        // is shown under the image.
        boolean isFromTimeLine = getIntent().getBooleanExtra("isTimeLine", false);
        // The chat path takes a File and makes the send layout visible; the other paths choose by
        // the "imageString" extra.
        if (getIntent().getBooleanExtra("fromchat", false)) {
            prescriptionFile = (File) getIntent().getSerializableExtra("imageFile");
            send_image_layout.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(prescriptionFile)
                    .placeholder(R.drawable.presc_placeholder)
                    .into(prescriptionImage);
        } else {
            // With no "imageString" the File extra is used, the same as on the chat path.
            if (getIntent().getStringExtra("imageString") == null) {
                prescriptionFile = (File) getIntent().getSerializableExtra("imageFile");
                Glide.with(this)
                        .load(prescriptionFile)
                        .placeholder(R.drawable.presc_placeholder)
                        .into(prescriptionImage);
            } else if (getIntent().getStringExtra("imageString").startsWith("http")) {
                // A reorder attachment holds the image's URL.
                Glide.with(this)
                        .load(getIntent().getStringExtra("imageString"))
                        .placeholder(R.drawable.presc_placeholder)
                        .into(prescriptionImage);
            } else {
                // A new attachment holds the Base64 JPEG itself.
                byte[] image = Base64.decode(getIntent().getStringExtra("imageString"), Base64.DEFAULT);
                // BitmapFactory.decodeByteArray returns null when the bytes are not an image it
                // can read, and the ImageView is then left empty.
                prescriptionImage.setImageBitmap(BitmapFactory.decodeByteArray(image, 0, image.length));
            }
        }

        if (isFromTimeLine) {
            caption2.setText(getIntent().getStringExtra("imageCaption"));
            caption2.setVisibility(View.VISIBLE);
        } else
            caption2.setVisibility(View.GONE);
        // Picks the send icon from the stored locale: "en" gets send, any other value gets
        // send_en.
        if (localSettings.getLocal().equals("en"))
            send_photo.setImageDrawable(getResources().getDrawable(R.drawable.send));
        else
            send_photo.setImageDrawable(getResources().getDrawable(R.drawable.send_en));

        // The returned intent carries no extras, so the caller learns only that send was pressed,
        // through RESULT_OK.
        send_image_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent returnIntent = new Intent();
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        });
        fonts = MApplication.getInstance().getFonts();

    }
    private void setFonts() {

        caption.setTypeface(fonts.customFont());
        caption2.setTypeface(fonts.customFont());
        send_btn_txt.setTypeface(fonts.customFont());

    }
    /**
     * Changes the locale only for "ar"; any other stored value leaves the current locale as it is.
     * It is called again in onResume so the locale is reapplied on return.
     */
    private void setLanguage() {
        if (localSettings.getLocal().equals("ar")) {
            LanguageUtilities.switchToArabicLocale(this);
        }
    }
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.cancel) {
            finish();

        }
    }
}
