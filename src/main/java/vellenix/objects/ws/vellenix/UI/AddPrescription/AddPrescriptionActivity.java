/*
 * Attaches a captioned prescription photo to the cart. The image file arrives as the serializable
 * extra "imageFile" and is previewed with Glide. On the add button, the file is decoded,
 * recompressed as JPEG at quality 30 and Base64-encoded. With the caption, it is appended to the
 * attachment list kept in LocalSettings. showSucessUpload saves that list and starts
 * AddCartAnimationActivity for result with request code ANIMATION. When that returns RESULT_OK,
 * the screen goes back to the cart, as a result if ISFROMCART was set or by starting
 * CartDetailsActivity otherwise. The presenter, received through onPresenterAvailable, reports
 * loading and errors back through the view callbacks, and the error callbacks re-enable the add
 * button.
 */
package vellenix.objects.ws.vellenix.UI.AddPrescription;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import vellenix.objects.ws.vellenix.BaseActivity;
import vellenix.objects.ws.vellenix.Data.Models.AttatchmentModel;
import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;
import vellenix.objects.ws.vellenix.Presenters.PresenterFactory;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.UI.AddCartAnimation.AddCartAnimationActivity;
import vellenix.objects.ws.vellenix.UI.CartDetails.CartDetailsActivity;
import vellenix.objects.ws.vellenix.UI.Home.MainActivity;
import vellenix.objects.ws.vellenix.Utilities.Fonts;
import vellenix.objects.ws.vellenix.Utilities.LanguageUtilities;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;
import vellenix.objects.ws.vellenix.Utilities.Utils;

import com.bumptech.glide.Glide;
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class AddPrescriptionActivity extends BaseActivity implements AddPrescrptionPresenter.PrescrptionView, View.OnClickListener {
    private LocalSettings localSettings;
    private EditText caption;
    private ImageView close, add;
    private TextView addcart_btn,addeditem;
    private RelativeLayout addToCartLayout,dimmedViewLayout;
    private Fonts fonts;
    private AlertDialog alert;
    private RelativeLayout loaderLayout;
    private AddPrescrptionPresenter addPrescrptionPresenter;
    private File prescriptionFile;
    private ImageView prescriptionImage;

    private RelativeLayout dialougcartLayout;
    private RelativeLayout successshowLayout;
    private TextView productName;
    private TextView sucesAddText;
    private Handler mHandler;

    /**
     * Base64 of the last recompressed image; it stays empty until the add button is pressed.
     */
    String imgString = "";
    String extension = "";
    /**
     * Request code for the animation screen; onActivityResult acts only on this value.
     */
    private int ANIMATION=50;
    /**
     * Extra key for a flag that initialization reads into isFromPrecrption.
     */
    public static String ISFROMPRescrption = "is_from_prescrption";
    boolean isFromPrecrption;

    @Override
    public PresenterFactory.PresenterType getPresenterType() {
        return PresenterFactory.PresenterType.PRESCRPTION;
    }

    @Override
    public void onPresenterAvailable(BasePresenter presenter) {
        addPrescrptionPresenter = (AddPrescrptionPresenter) presenter;
        // Binds this activity as the view so the presenter's loading and error callbacks below
        // reach it.
        addPrescrptionPresenter.setView(this, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            localSettings = new LocalSettings(this);
            setLanguage();
            setContentView(R.layout.activity_add_prescription);
            initialization();
            setFonts();
        } catch (Exception e) {
        }
    }


    @Override
    protected void onResume() {
        try {
            super.onResume();
            setLanguage ();
            localSettings.getToken();
        } catch (Exception e) {
        }
    }

    private void initialization() {
        caption = findViewById(R.id.caption);
        add = findViewById(R.id.add);
        loaderLayout = findViewById(R.id.loader_layout);
        // ISFROMCART decides whether close, back and the animation result go back as setResult or
        // open the cart anew.
        isfromcart=getIntent().getBooleanExtra(ISFROMCART,false);
        isFromPrecrption=getIntent().getBooleanExtra(ISFROMPRescrption,false);
        addToCartLayout=findViewById(R.id.addToCart_layout);
        addcart_btn=findViewById(R.id.addcart_btn);
        // The send icon differs between the Arabic and the English layout direction.
        if (MApplication.getInstance().isArabic)
            add.setImageResource(R.drawable.send);
        else add.setImageResource(R.drawable.send_en);
        close = findViewById(R.id.close);
        close.setOnClickListener(this);
        addToCartLayout.setOnClickListener(this);
        prescriptionImage = findViewById(R.id.prescription);
        prescriptionFile = (File) getIntent().getSerializableExtra("imageFile");

        // Glide shows the placeholder drawable until the file loads.
        Glide.with(this).load(prescriptionFile).placeholder(R.drawable.presc_placeholder).into(prescriptionImage);
        fonts = MApplication.getInstance().getFonts();
        alert = new AlertDialog.Builder(this)
                .setTitle("")
                .setMessage(getResources().getString(R.string.add_invoice))
                .setPositiveButton(getResources().getString(R.string.done), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                }).create();
        dimmedViewLayout = findViewById(R.id.dimmedView);
        dialougcartLayout = findViewById(R.id.dialougcartLayout);
        successshowLayout = findViewById(R.id.successshowLayout);
        productName = findViewById(R.id.productName);
        addeditem = findViewById(R.id.addeditem);
        sucesAddText = findViewById(R.id.sucesAddText);

    }

    private void setFonts() {
        caption.setTypeface(fonts.customFont());
        addcart_btn.setTypeface(fonts.customFont());
    }

    private void setLanguage() {
        if (localSettings.getLocal().equals("ar"))
            LanguageUtilities.switchToArabicLocale(this);

    }

    /**
     * Shared between onClick, which appends to it, and showSucessUpload, which saves it, so both
     * must see the same instance.
     */
    ArrayList<AttatchmentModel> attatchmentModels = new ArrayList<>();

    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == R.id.addToCart_layout) {
                View view = this.getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                // The saved attachments are reloaded on each click, so a new one is added to them
                // rather than replacing them; two stored items become three.
                if (!(localSettings.getPrescription() == null)) {
                    attatchmentModels = new ArrayList<>(Arrays.asList(localSettings.getPrescription()));
                }
                try {
                    FileInputStream fis= null;
                    try {
                        fis = new FileInputStream(prescriptionFile);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    Bitmap bm;
                    // The stream is closed in the finally block whether decoding succeeds or
                    // throws.
                    try {
                        bm = BitmapFactory.decodeStream(fis);
                    } finally {
                        if (fis != null) {
                            try {
                                fis.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // Quality 30 keeps the payload small; NO_WRAP yields one line of Base64 with
                    // no line breaks.
                    bm.compress(Bitmap.CompressFormat.JPEG, 30, baos); //bm is the bitmap object
                    byte[] byteArrayImage = baos.toByteArray();
                    imgString = Base64.encodeToString(byteArrayImage,Base64.NO_WRAP);
                }catch (OutOfMemoryError e){
                    Utils.showToast(this,getResources().getString(R.string.image_size));
                    return;
                }
                String contentType ="data:image/"+extension+";base64,"+imgString;
                // trim makes a caption of only spaces count as empty; the image has already been
                // encoded by this point.
                if (caption.getText().toString().trim().isEmpty())
                    Utils.showToast(this, getResources().getString(R.string.errorCaption));
                else {
                    // The button is disabled so repeated taps cannot append the same attachment
                    // twice; the network, other-error and login-error callbacks turn it back on.
                    addToCartLayout.setEnabled(false);
                    AttatchmentModel attatchmentModel = new AttatchmentModel();
                    attatchmentModel.base64Key = imgString;
                    // The content type is fixed as JPEG to match the compress format used above.
                    attatchmentModel.contentType = "image/jpeg";
                    // The caption text is stored as the attachment's file name.
                    attatchmentModel.Filename = caption.getText().toString();
                    attatchmentModels.add(attatchmentModel);
                    showSucessUpload();
                }
            } else if (v.getId() == R.id.close) {
                // A caller from the cart gets RESULT_OK; otherwise the screen just closes.
                if (isfromcart)
                    setResult(Activity.RESULT_OK, new Intent(this, CartDetailsActivity.class));
                finish();
            }

        } catch (Exception e) {
        }
    }

    @Override
    public void showLoading() {
        loaderLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loaderLayout.setVisibility(View.GONE);
    }

    @Override
    public void showNetworkError() {
        // Re-enables the add button so the user can retry after the connection error.
        addToCartLayout.setEnabled(true);
        Utils.showToast(this, getResources().getString(R.string.no_connection));
    }

    @Override
    public void showAnotherError() {
        try {
            addToCartLayout.setEnabled(true);
            Utils.showToast(this, getResources().getString(R.string.something_wrong));
            Bundle bundle = new Bundle();
            bundle.putString("screenName", "uploadImage");
            Utils.setDataInFireBase(this, "Failure_screens", bundle);
        } catch (Exception e) {
        }

    }

    @Override
    public void showLoginError() {
        addToCartLayout.setEnabled(true);
        // On a login error the task is cleared and MainActivity starts on its own, so no screen
        // from this flow stays on the stack.
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void showSucessUpload() {
        try {
            Utils.setDataInFireBase(this, "Submit_Prescrption_Sucess", new Bundle());
            // The list is saved before the animation starts, so the cart reads the new attachment
            // once this flow ends.
            localSettings.setPrescription(attatchmentModels);
            Log.i("length_prescription", "onClick: " + attatchmentModels.size());
            Log.i("length_prescription__", "onClick: " + localSettings.getPrescription().length);
            Intent intent=new Intent(this, AddCartAnimationActivity.class);
            // "image" set to true makes the animation show the generic text and ignore any stored
            // product.
            intent.putExtra("image",true);
            startActivityForResult(intent,ANIMATION);
      } catch (Exception e) {
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            Log.e("onActivityResult","onActivityResult");
            // AddCartAnimationActivity returns RESULT_OK after the animation and also when its own
            // setup fails, so either way this leads to the cart.
            if (resultCode == RESULT_OK && requestCode ==ANIMATION) {
                if (isfromcart) {
                    setResult(Activity.RESULT_OK, new Intent(this, CartDetailsActivity.class));
                    finish();
                }else{
                    startActivity(new Intent(this,CartDetailsActivity.class));
                    finish();
                }
            }
        } catch (Exception e) {

        }
    }

    private void onAddCartClicked() {
        productName.setText("");
        dialougcartLayout.setVisibility(View.VISIBLE);
        dimmedViewLayout.setVisibility(View.VISIBLE);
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
        mHandler.postDelayed(new Runnable() {

            public void run() {
                successshowLayout.setVisibility(View.GONE);
                dialougcartLayout.setVisibility(View.GONE);
                dimmedViewLayout.setVisibility(View.GONE);
                addToCartLayout.setEnabled(false);
            }

        }, 1500);
    }


    @Override
    public void onBackPressed() {
        // Mirrors the close button: the cart caller gets RESULT_OK, and either way the screen
        // finishes.
        if (isfromcart) {
            setResult(Activity.RESULT_OK, new Intent(this, CartDetailsActivity.class));
            finish();
        }else
            finish();
    }
    /**
     * Extra key for the flag read into isfromcart in initialization.
     */
    public static String ISFROMCART = "is_from_cart";
    boolean isfromcart;

    @Override
    public void showSizeError() {
        try {

            Utils.showToast(this, getResources().getString(R.string.image_size));
        } catch (Exception e) {
        }
    }

}
