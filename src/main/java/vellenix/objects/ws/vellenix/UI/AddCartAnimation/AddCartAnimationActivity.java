/*
 * Shows a cart confirmation overlay, then returns RESULT_OK to the screen that started it and
 * closes. onCreate applies the locale, reads the "image" and "count" extras and the DrugModel held
 * in LocalSettings, and fills the overlay text. It then chains two animations: the dialog slides
 * in, and when that stops the success badge scales in. When the badge stops, a Handler waits 1500
 * ms before hiding the views, setting the result and finishing, so the whole sequence takes about
 * 600 + 600 + 1500 = 2700 ms. If any setup step throws, the activity sets RESULT_OK and finishes
 * at once, so the caller's result handling still runs.
 */
package vellenix.objects.ws.vellenix.UI.AddCartAnimation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import vellenix.objects.ws.vellenix.Data.Models.DrugModel;
import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.UI.AddPrescription.AddPrescriptionActivity;
import vellenix.objects.ws.vellenix.Utilities.Fonts;
import vellenix.objects.ws.vellenix.Utilities.LanguageUtilities;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;
import vellenix.objects.ws.vellenix.Utilities.Utils;

import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;

public class AddCartAnimationActivity extends AppCompatActivity implements View.OnClickListener {
    private LocalSettings localSettings;
    private Fonts fonts;
    private RelativeLayout dimmedViewLayout;

    private RelativeLayout dialougcartLayout;
    private RelativeLayout successshowLayout;
    private TextView productName,addeditem;
    private TextView sucesAddText;
    private Handler mHandler;
    private DrugModel product;
    /**
     * Quantity shown in the message; it defaults to 1 when the caller passes no "count" extra.
     */
    int count;
    /**
     * True when the caller is adding a prescription image rather than a product; it forces the
     * generic text branch even if a DrugModel is stored.
     */
    private Boolean image=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            localSettings = new LocalSettings(this);
            // Runs before setContentView, so any locale change it makes is in place when the
            // layout inflates.
            setLanguage();
            setContentView(R.layout.add_cart_layout);
            initialization();
            setFonts();
            onAddCartClicked();
        } catch (Exception e) {
            e.printStackTrace();
            // Failure still reports RESULT_OK, so a caller waiting on this request code moves on
            // as if the animation had played.
            setResult(Activity.RESULT_OK, new Intent(this, AddPrescriptionActivity.class));
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setLanguage();
    }

    private void initialization() {
        image=getIntent().getBooleanExtra("image",false);
        fonts = MApplication.getInstance().getFonts();
        dimmedViewLayout = findViewById(R.id.dimmedView);
        dialougcartLayout = findViewById(R.id.dialougcartLayout);
        successshowLayout = findViewById(R.id.successshowLayout);
        productName = findViewById(R.id.productName);
        addeditem = findViewById(R.id.addeditem);
        sucesAddText = findViewById(R.id.sucesAddText);
        // The product comes from LocalSettings, not from the intent; if it is null the generic
        // branch is used.
        product=localSettings.getDrugModel();
        count=getIntent().getIntExtra("count",1);

    }

    private void setFonts() {
        sucesAddText.setTypeface(fonts.customFontBD());
        addeditem.setTypeface(fonts.customFont());
        productName.setTypeface(fonts.customFont());
    }

    private void setLanguage() {
        if (localSettings.getLocal().equals("ar"))
            LanguageUtilities.switchToArabicLocale(this);

    }

    @Override
    public void onClick(View view) {

    }
    private void onAddCartClicked() {
            dialougcartLayout.setVisibility(View.VISIBLE);
            dimmedViewLayout.setVisibility(View.VISIBLE);
            // Word order differs by locale: with count 3, "en" shows "3 " plus addtoCartAlert1,
            // while other locales show addtoCartAlert1, " 3 ", then addtoCartAlert2.
            if(product!=null&&!image){
                productName.setText(product.Name);
                if (localSettings.getLocal().equals("en")) {
                    addeditem.setText(count + " " + getResources().getString(R.string.addtoCartAlert1));
                } else {
                    addeditem.setText(getResources().getString(R.string.addtoCartAlert1) + " " + count + " " + getResources().getString(R.string.addtoCartAlert2));
                }
                sucesAddText.setText(getResources().getString(R.string.doneincart));
                Utils.setDataInFireBase(this, "Add_product_to_the_cart_successfully", new Bundle());

            }
            else{
                // Image or no stored product: the name row is hidden and the quantity is always
                // written as 1, whatever "count" held.
                productName.setVisibility(View.GONE);
                if (localSettings.getLocal().equals("en")) {
                    addeditem.setText("1 "+getResources().getString(R.string.addtoCartAlert1));
                } else {
                    addeditem.setText(getResources().getString(R.string.addtoCartAlert1) + " 1 " +getResources().getString(R.string.addtoCartAlert2));
                }
                sucesAddText.setText(getResources().getString(R.string.addtoCartAlert3));
            }
            // Stage one drops the dialog from 2000 px above while fading it in over 600 ms; its
            // stop callback starts stage two.
            ViewAnimator
                    .animate(dialougcartLayout)
                    .translationY(-2000, 0)
                    .alpha(0, 1)
                    .interpolator(new DecelerateInterpolator())
                    .duration(600)
                    .onStop(new AnimationListener.Stop() {
                        @Override
                        public void onStop() {
                            successshowLayout.setVisibility(View.VISIBLE);
                            ViewAnimator
                                    .animate(successshowLayout)
                                    .scale(1, 0.5f, 1)
                                    .alpha(0, 1)
                                    .interpolator(new AnticipateInterpolator())
                                    .duration(600)
                                    .fadeIn()
                                    .onStop(new AnimationListener.Stop() {
                                        @Override
                                        public void onStop() {
                                            // The Handler is created only after both animations
                                            // end, and setHandler posts on it, so these two lines
                                            // must stay in this order.
                                            mHandler = new Handler();
                                            setHandler();
                                        }
                                    })
                                    .start();
                        }
                    })
                    .start();
    }

    private void setHandler() {
        // After 1500 ms the overlay is hidden and RESULT_OK is set with an intent naming
        // AddPrescriptionActivity before finishing.
        mHandler.postDelayed(new Runnable() {

            public void run() {
                successshowLayout.setVisibility(View.GONE);
                dialougcartLayout.setVisibility(View.GONE);
                dimmedViewLayout.setVisibility(View.GONE);
                Intent intent=new Intent(AddCartAnimationActivity.this, AddPrescriptionActivity.class);
                setResult(Activity.RESULT_OK,intent);
                finish();
            }

        }, 1500);
    }

}
