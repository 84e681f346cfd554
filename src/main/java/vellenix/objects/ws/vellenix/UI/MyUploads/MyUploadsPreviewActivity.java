/*
 * Shows one uploaded image and lets the user add it to the cart, edit its caption or delete it,
 * then reports back whether it changed. onCreate reads the image path from the launching intent
 * before initialization loads it into the preview. Add to cart appends an attachment to the
 * prescription list kept in LocalSettings, up to getNumberOfPrescription entries, then starts
 * AddCartAnimationActivity for a result; a RESULT_OK answer opens CartDetailsActivity. Caption
 * edits and deletion go through MyUploadPreviewPresenter, whose callbacks showSucessEdit and
 * showSucessDelete set the isedit flag or finish with the result the caller reads under
 * MyUploadsActivity.ISDELETEOREDIT.
 */
package vellenix.objects.ws.vellenix.UI.MyUploads;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import vellenix.objects.ws.vellenix.BaseActivity;
import vellenix.objects.ws.vellenix.Data.Models.AttatchmentModel;
import vellenix.objects.ws.vellenix.Injection.Injection;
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
import vellenix.objects.ws.vellenix.Utilities.ValidationUtilities;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Implements the presenter's view interface, so loading, error and success callbacks from
 * MyUploadPreviewPresenter land on this activity.
 */
public class MyUploadsPreviewActivity extends BaseActivity implements View.OnClickListener, MyUploadPreviewPresenter.MyUploadsPerview {

private TextView title, date, caption;
private TextView addToCart;
private ImageView iv_delete;
private FrameLayout backLayout;
private ImageView backImg, ivPrescription;
private LocalSettings localSettings;
private RelativeLayout loaderLayout;
private Fonts fonts;
private String imageUrl;
/**
 * Becomes true once a caption save succeeds; returned to the caller under ISDELETEOREDIT on back
 * so it can tell whether anything changed.
 */
private boolean isedit = false;
/**
 * Intent extra key under which the caller passes the image path.
 */
public static String imageUrlStr = "image_url";
/**
 * Extra key sent as true to AddCartAnimationActivity.
 */
public static String imageUrlImage = "image";
private ImageView edit_img;
private MyUploadPreviewPresenter myUploadPreviewPresenter;
/**
 * Request code that onActivityResult matches to recognise the return from the cart animation.
 */
private final int ANIMATION = 1003;

@Override
public PresenterFactory.PresenterType getPresenterType() {
	return PresenterFactory.PresenterType.MyUploadPreview;
}

@Override
public void onPresenterAvailable(BasePresenter presenter) {
	// A new presenter is built over the user repository and bound to this activity; the
	// editCaption and DeleteImage calls below go through this instance.
	myUploadPreviewPresenter = new MyUploadPreviewPresenter(Injection.provideUserRepository());
	myUploadPreviewPresenter.setView(this);
}


@Override
protected void onResume() {
	super.onResume();

}



@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// Order matters: localSettings must exist before setLanguage and initialization read it, and
	// getDataFromIntent must set imageUrl before initialization hands it to Glide; setFonts needs
	// the views found by initialization.
	try {
		localSettings = new LocalSettings(this);
		setLanguage();
		setContentView(R.layout.activity_my_upload_preview);
		getDataFromIntent();
		initialization();
		setFonts();
	} catch (Exception e) {
	}
}

private void initialization() {

	title = findViewById(R.id.title);
	date = findViewById(R.id.date);
	caption = findViewById(R.id.caption);
	addToCart = findViewById(R.id.add_to_cart);
	backLayout = findViewById(R.id.back_layout);
	iv_delete = findViewById(R.id.iv_delete);
	edit_img = findViewById(R.id.edit_img);
	loaderLayout = findViewById(R.id.loader_layout);
	backLayout.setOnClickListener(this);
	backImg = findViewById(R.id.back);
	// Locale "ar" picks the mirrored back icon.
	if (localSettings.getLocal().equals("ar")) {
		backImg.setImageResource(R.drawable.back_ar);
	} else {
		backImg.setImageResource(R.drawable.back_en);
	}
	ivPrescription = findViewById(R.id.prescription_iv);
	// The path from the intent is appended to a fixed base, passed through MApplication.pointed,
	// and loaded by Glide into the preview image.
	Glide.with(this)
			.load(MApplication.pointed("https://storage.example/" + imageUrl))
			.into(ivPrescription);

	iv_delete.setOnClickListener(this);
	edit_img.setOnClickListener(this);
	addToCart.setOnClickListener(this);
}


private void getDataFromIntent() {
	// Null when the extra is absent; later steps use the value as is.
	imageUrl = (getIntent().getStringExtra(imageUrlStr));
}


/**
 * All four text views share the application's custom font.
 */
private void setFonts() {
	fonts = MApplication.getInstance().getFonts();
	title.setTypeface(fonts.customFont());
	date.setTypeface(fonts.customFont());

	caption.setTypeface(fonts.customFont());
	addToCart.setTypeface(fonts.customFont());
}

private void setLanguage() {
	if (localSettings.getLocal().equals("ar")) {
		LanguageUtilities.switchToArabicLocale(this);
	}
}

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);

	// Only a RESULT_OK from the animation request opens cart details; any other result leaves the
	// user on this screen.
	if(resultCode == RESULT_OK)
	{
		if (requestCode == ANIMATION)
		{
			try {
				startActivity(new Intent(this, CartDetailsActivity.class));
			} catch (Exception e) {
			}
		}
	}
}

@Override
public void onClick(View view) {
	// Filled only in the add-to-cart case, where it holds the current cart list for the size
	// check.
	ArrayList<AttatchmentModel> prescriptionArr1 = null;
	switch (view.getId()) {
		case R.id.add_to_cart:

			try {

				// The cart's prescriptions are copied into a mutable list. A null store counts as
				// empty.
				if (localSettings.getPrescription() != null) {
					ArrayList<AttatchmentModel> prescriptionArr = new ArrayList<>(Arrays.asList(localSettings.getPrescription()));
					prescriptionArr1 = prescriptionArr;
				} else {
					prescriptionArr1 = new ArrayList<>();
				}

				// The cart limit is checked before anything is added: with a limit of 3 and 3
				// stored entries the limit toast is shown; with 2 stored, the new one becomes the
				// third.
				if (prescriptionArr1.size() < localSettings.getNumberOfPrescription()) {

					// A caption passes when ValidationUtilities accepts it as alphanumeric or when
					// it is empty.
					if ((ValidationUtilities.isAlphaNumeric(caption.getText().toString())) || (caption.getText().toString().equals(""))) {
						// The upload goes to the cart by its path, with the caption as its name.
						AttatchmentModel prescriptionShow = new AttatchmentModel();
						prescriptionShow.base64Key = imageUrl;
						prescriptionShow.Filename = caption.getText().toString();
						// The content type is always image/jpeg here.
						prescriptionShow.contentType = "image/jpeg";
						ArrayList<AttatchmentModel> prescriptionArrp;
						// The list is read from the store again and copied, so the new entry is
						// appended to a mutable copy of the stored entries.
						if (localSettings.getPrescription() != null) {
							ArrayList<AttatchmentModel> prescriptionArr = new ArrayList<>(Arrays.asList(localSettings.getPrescription()));
							prescriptionArrp = prescriptionArr;
						} else {
							prescriptionArrp = new ArrayList<>();
						}
						prescriptionArrp.add(prescriptionShow);
						// The whole list, old entries plus the new one, is written back over the
						// stored value.
						localSettings.setPrescription(prescriptionArrp);

						// The result of this activity arrives in onActivityResult under the
						// ANIMATION request code.
						startActivityForResult(new Intent(MyUploadsPreviewActivity.this, AddCartAnimationActivity.class)
								.putExtra(imageUrlImage, true), ANIMATION);


					} else {
						Utils.showToast(this, getResources().getString(R.string.errorCaption));
					}
				} else {
					Utils.showToast(this, getResources().getString(R.string.imageLimtation));
				}
			} catch (Exception e) {
			}
			break;
		case R.id.back_layout:
			// Same result as onBackPressed: RESULT_OK with the isedit flag.
			Intent backIntent = new Intent();
			backIntent.putExtra(MyUploadsActivity.ISDELETEOREDIT, isedit);
			setResult(RESULT_OK, backIntent);
			finish();
			finish();
			break;
		case R.id.edit_img:
			try {
				// First tap enables the caption and swaps the icon to the save drawable for the
				// locale. While the caption is enabled, a tap checks it and saves a valid one.
				// showSucessEdit disables it again.
				if (caption.isEnabled()) {
					// Same rule as add to cart: only non-empty text that fails the alphanumeric
					// check is rejected.
					if (!ValidationUtilities.isAlphaNumeric(caption.getText().toString()) && !caption.getText().toString().equals("")) {
						Utils.showToast(this, getResources().getString(R.string.errorCaption));
					} else {
						// The image path, the caption (given in two argument positions) and the
						// token go to the presenter; on success it calls showSucessEdit.
						myUploadPreviewPresenter.editCaption(imageUrl, caption.getText().toString(),
								caption.getText().toString(), localSettings.getToken());
					}
				} else {
					caption.setEnabled(true);
					// The icon shown while editing depends on the locale.
					if (localSettings.getLocal().equals("ar")) {
						edit_img.setImageResource(R.drawable.save_ic);

					} else {
						edit_img.setImageResource(R.drawable.english_ic);
					}
				}
			} catch (Exception e) {
			}
			break;
		case R.id.iv_delete:
			try {
				showRemoveDialog();
			} catch (Exception e) {
			}
			break;
	}
}

@Override
public void onBackPressed() {
	// The caller always gets RESULT_OK, with isedit false when no caption was saved.
	Intent backIntent = new Intent();
	backIntent.putExtra(MyUploadsActivity.ISDELETEOREDIT, isedit);
	setResult(RESULT_OK, backIntent);
	finish();
}

@Override
public void showLoading() {
	// Shown and hidden by the presenter around its requests.
	loaderLayout.setVisibility(View.VISIBLE);
}

@Override
public void hideLoading() {
	loaderLayout.setVisibility(View.GONE);
}

@Override
public void showNetworkImageError() {

	Utils.showToast(MyUploadsPreviewActivity.this, getResources().getString(R.string.no_connection));
}

@Override
public void showLoginError() {
	// The flags clear the task and restart MainActivity, so back cannot return to this screen.
	Intent intentRegister = new Intent(this, MainActivity.class);
	intentRegister.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
	startActivity(intentRegister);
	finish();
}

@Override
public void showAnotherError() {
	Utils.showToast(MyUploadsPreviewActivity.this, getResources().getString(R.string.something_wrong));
}

@Override
public void showNoData() {

}


@Override
public void showSucessDelete() {
	// Always reports true so the caller treats the upload as changed, then closes the preview.
	Intent backIntent = new Intent();
	backIntent.putExtra(MyUploadsActivity.ISDELETEOREDIT, true);
	setResult(RESULT_OK, backIntent);
	finish();
}

@Override
public void showSucessEdit() {

	// Locks the caption again, restores the edit icon and records the change for the back result.
	caption.setEnabled(false);
	edit_img.setImageResource(R.drawable.edit_no_data_search);
	isedit = true;
}


private void showRemoveDialog() {
	// Only the "yes" button starts deletion; "no" just closes the dialog.
	AlertDialog.Builder builder = new AlertDialog.Builder(MyUploadsPreviewActivity.this).setTitle("").setMessage(R.string.AreYouSureDelte);
	builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int id) {
			// The upload is found by its path among the user's orders, so no order id is sent.
			myUploadPreviewPresenter.DeleteImage(null, imageUrl, localSettings.getToken());
		}
	});

	builder.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int id) {

		}
	});
	final AlertDialog alertDialog = builder.create();
	// Fonts are applied in onShow because the message view and buttons are looked up from the
	// dialog once it is shown; fonts must already be set by setFonts.
	alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
		@Override
		public void onShow(DialogInterface dialog) {
			TextView message = alertDialog.findViewById(android.R.id.message);
			Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
			Button negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
			message.setTypeface(fonts.customFont());
			positiveButton.setTypeface(fonts.customFont());
			negativeButton.setTypeface(fonts.customFont());

		}
	});
	alertDialog.show();

}

}
