/*
 * Shows the signed-in user's profile and lets them change the picture, open the edit screens or
 * log out. onCreateView binds the views, and onPresenterAvailable then builds a ProfilePresenter
 * and asks it for the user with the stored token. The presenter reports back through the
 * ProfileView callbacks, such as showLoading, setUserData, showNetworkError and showLoginError.
 * LocalSettings is the shared store: it caches the user and token, and onResume re-renders from
 * it. A picked or captured picture is shown at once, then encoded as a base64 data URI and sent
 * through the presenter. Several paths cast the host to MainActivity.
 */
package vellenix.objects.ws.vellenix.UI.Profile;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import vellenix.objects.ws.vellenix.BaseFragment;
import vellenix.objects.ws.vellenix.Data.Models.AttatchmentModel;
import vellenix.objects.ws.vellenix.Data.Models.DrugModel;
import vellenix.objects.ws.vellenix.Data.Models.UserModel;
import vellenix.objects.ws.vellenix.Injection.Injection;
import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;
import vellenix.objects.ws.vellenix.Presenters.PresenterFactory;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.UI.EditProfile.EditPasswordActivity;
import vellenix.objects.ws.vellenix.UI.EditProfile.EditProfileActivity;
import vellenix.objects.ws.vellenix.UI.Home.MainActivity;
import vellenix.objects.ws.vellenix.UI.Login.LoginActivity;
import vellenix.objects.ws.vellenix.UI.VerifyPhone.VerfyPhoneActivity;
import vellenix.objects.ws.vellenix.Utilities.AddImageUtilities;
import vellenix.objects.ws.vellenix.Utilities.Fonts;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;
import vellenix.objects.ws.vellenix.Utilities.Utils;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Serves as the presenter's ProfileView, so each callback below can arrive after the fragment has
 * left its activity; most of them check isDetached() and getActivity() first and return early.
 */
public class ProfileFragment extends BaseFragment implements View.OnClickListener, ProfilePresenter.ProfileView {
    /**
     * Holds the last encoded image. A later encoding attempt that fails sends nothing.
     */
    String imgString ="";
    /**
     * File extension of the last picked picture, used as the media subtype of the data URI. The
     * camera path takes the text after the last dot, so "/p/IMG_1.jpg" gives "jpg"; the gallery
     * path uses MimeTypeMap.
     */
    String extension ="";
    private Intent editIntent;
    /**
     * The status panel (mRlData, mImgData, mTvData) is shared by showNetworkError and showNoData,
     * and setUserData hides it again after a successful load.
     */
    private RelativeLayout mRlData;
    private ImageView mImgData;
    private TextView mTvData, retryBtn, edit_profile_text, logout_text, edit_pass_text;
    private RelativeLayout loaderLayout, edit_profile_btn, logout_rv, edit_password_layout, data;
    private CircleImageView profileImage;
    /**
     * Request codes that onActivityResult compares against: 1 means a gallery pick and 2 a camera
     * capture.
     */
    private final int GALLERY = 1, CAMERA = 2;
    private Fonts fonts;
    private View emailView, nameView, phoneView, dobView;
    private TextView emailTitle, userNameTitle, phoneTitle, DOBTitle, genderTitle;
    private TextView emailContent, userNameContent, phoneContent, DOBContent, genderContent;
    private Button editProfile;
    /**
     * showSuccess copies this value into the cached user and into the phone field.
     */
    private String verifiedPhone = "";
    private Toolbar toolbar;
    private ImageView notificationIcon;
    private FrameLayout backLayout;
    /**
     * Null until onPresenterAvailable runs; the retry click and convertImagetoBase64 both call
     * through it.
     */
    private ProfilePresenter profilePresenter;
    /**
     * Created at the end of initView. onResume, onPresenterAvailable and every callback that reads
     * the token or the cached user depend on it.
     */
    private LocalSettings localSettings;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_info, container, false);
        // Any exception from initView or setFonts is swallowed, so the inflated view is still
        // returned, but every field after the failing step stays null.
        try {
            initView(view);
            setFonts();

        } catch (Exception e) {
        }
        return view;
    }

    /**
     * Binds the fragment's own views and also reaches into the host activity for R.id.toolbar and
     * R.id.notification_icon, so the host layout must contain both. fonts and localSettings are
     * assigned last, so setFonts can only run after this method.
     */
    private void initView(View view) {

        emailTitle = (TextView) view.findViewById(R.id.email_title);
        emailContent = (TextView) view.findViewById(R.id.email_content);
        userNameTitle = (TextView) view.findViewById(R.id.name_title);
        userNameContent = (TextView) view.findViewById(R.id.name_content);
        phoneTitle = (TextView) view.findViewById(R.id.phone_title);
        phoneContent = (TextView) view.findViewById(R.id.phone_content);
        DOBTitle = (TextView) view.findViewById(R.id.date_title);
        DOBContent = (TextView) view.findViewById(R.id.date_content);
        genderTitle = (TextView) view.findViewById(R.id.gender_title);
        genderContent = (TextView) view.findViewById(R.id.gender_content);
        editProfile = (Button) view.findViewById(R.id.edit_profile);
        edit_pass_text = (TextView) view.findViewById(R.id.edit_pass_text);
        profileImage = (CircleImageView) view.findViewById(R.id.userImage);
        loaderLayout = (RelativeLayout) view.findViewById(R.id.loader_layout);
        edit_profile_btn = (RelativeLayout) view.findViewById(R.id.edit_profile_btn);
        edit_profile_text = (TextView) view.findViewById(R.id.edit_profile_text);
        edit_password_layout = (RelativeLayout) view.findViewById(R.id.edit_password_layout);
        logout_rv = (RelativeLayout) view.findViewById(R.id.logout_rv);
        logout_text = (TextView) view.findViewById(R.id.logout_text);
        logout_rv.setOnClickListener(this);

        mRlData = (RelativeLayout) view.findViewById(R.id.rlData);
        mImgData = (ImageView) view.findViewById(R.id.img1);
        mTvData = (TextView) view.findViewById(R.id.txt1);
        retryBtn = (TextView) view.findViewById(R.id.retry_btn);

        emailView = view.findViewById(R.id.email_view);
        phoneView = view.findViewById(R.id.phone_view);
        dobView = view.findViewById(R.id.dob_view);
        data = (RelativeLayout) view.findViewById(R.id.main);

        // The toolbar belongs to the activity, so making it transparent and hiding back_layout
        // changes the shared toolbar, not a copy.
        toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(Color.TRANSPARENT);
        backLayout = (FrameLayout) toolbar.findViewById(R.id.back_layout);
        backLayout.setVisibility(View.GONE);
        notificationIcon  =(ImageView)getActivity().findViewById(R.id.notification_icon);
        // Only the navigation icon depends on the language; both branches set the same
        // notification icon.
        if (MApplication.getInstance().isArabic) {
            toolbar.setNavigationIcon(R.drawable.sidemenu_act);
            notificationIcon.setImageResource(R.drawable.notification);
        } else {
            toolbar.setNavigationIcon(R.drawable.sidemenu_en_act);
            notificationIcon.setImageResource(R.drawable.notification);
        }


        editProfile.setOnClickListener(this);
        retryBtn.setOnClickListener(this);
        edit_profile_btn.setOnClickListener(this);
        edit_password_layout.setOnClickListener(this);
        profileImage.setOnClickListener(this);
        // setFonts reads this field, which is why onCreateView calls setFonts after initView.
        fonts = MApplication.getInstance().getFonts();
       localSettings = new LocalSettings(getActivity());

    }

    /**
     * Titles and buttons get the bold typeface (customFontBD) and content text gets the regular
     * one. A null font object throws here, and onCreateView's catch swallows it.
     */
    private void setFonts() {

        emailTitle.setTypeface(fonts.customFontBD());
        emailContent.setTypeface(fonts.customFont());
        userNameTitle.setTypeface(fonts.customFontBD());
        userNameContent.setTypeface(fonts.customFont());
        phoneTitle.setTypeface(fonts.customFontBD());
        phoneContent.setTypeface(fonts.customFont());
        DOBTitle.setTypeface(fonts.customFontBD());
        DOBContent.setTypeface(fonts.customFont());
        genderTitle.setTypeface(fonts.customFontBD());
        genderContent.setTypeface(fonts.customFont());
        editProfile.setTypeface(fonts.customFontBD());
        mTvData.setTypeface(fonts.customFont());
        retryBtn.setTypeface(fonts.customFont());
        logout_text.setTypeface(fonts.customFont());
        edit_pass_text.setTypeface(fonts.customFontBD());
        edit_profile_text.setTypeface(fonts.customFont());

    }


    /**
     * Runs each time the fragment returns to the foreground, for example after EditProfileActivity
     * closes, so edits saved into LocalSettings appear without a network call. super.onResume sits
     * inside the try, so its failures are swallowed as well.
     */
    @Override
    public void onResume() {
        try {
            super.onResume();
            if (localSettings.getUserModel() != null)
                setUserData(localSettings.getUserModel());
        } catch (Exception ex) {
        }
    }

    /**
     * Routes clicks by view id. Exceptions are caught only around phone verification, retry and
     * logout.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_password_layout:
                startActivity(new Intent(getActivity(), EditPasswordActivity.class));
                break;
            // Opens phone verification through initAccountKitSmsFlow.
            case R.id.edit_layout:
                try {
                    initAccountKitSmsFlow();
                } catch (Exception ex) {
                }
                break;
            // Repeats the initial load with the stored token. If the presenter is still null, the
            // NullPointerException is swallowed and nothing happens.
            case R.id.retry_btn:
                try {
                    profilePresenter.getUserData(localSettings.getToken());
                } catch (Exception ex) {
                }
                break;
            // The edit_profile button and the edit_profile_btn row share one handler and open the
            // same screen.
            case R.id.edit_profile:
            case R.id.edit_profile_btn:
                editIntent = new Intent(getActivity(), EditProfileActivity.class);
                startActivity(editIntent);
                break;
            case R.id.logout_rv:
                try {
                    showLogoutDialog();
                } catch (Exception exception) {
                }
                break;
            // Opens the gallery/camera chooser, which leads to onActivityResult and then to the
            // upload in convertImagetoBase64.
            case R.id.userImage:
                showCameraPopup();
                break;
            default:
                break;
        }

    }

    @Override
    public PresenterFactory.PresenterType getPresenterType() {
        return PresenterFactory.PresenterType.Profile;
    }

    /**
     * Ignores the presenter passed in and builds its own ProfilePresenter over the user
     * repository. setView must come before getUserData so that the loading and result callbacks
     * reach this fragment.
     */
    @Override
    public void onPresenterAvailable(BasePresenter basePresenter) {
        profilePresenter = new ProfilePresenter(Injection.provideUserRepository());
        profilePresenter.setView(this);
        profilePresenter.getUserData(localSettings.getToken());
    }

    /**
     * Each callback checks first that the fragment is still attached, because touching views or
     * resources after detaching would fail.
     */
    @Override
    public void showLoading() {
        if (isDetached() || getActivity() == null)
            return;
        loaderLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        if (isDetached() || getActivity() == null)
            return;
        loaderLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the no-connection panel with its retry button. Clicking retry_btn calls getUserData
     * again.
     */
    @Override
    public void showNetworkError() {

        if (isDetached() || getActivity() == null)
            return;

        mRlData.setVisibility(View.VISIBLE);
        mTvData.setText(getResources().getText(R.string.no_connection_tap_to_try));
        mTvData.setTextSize(18);
        mImgData.setImageResource(R.drawable.noconnection);
        mTvData.setTextColor(getResources().getColor(R.color.black));
        retryBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void showAnotherError() {
        if (isDetached() || getActivity() == null)
            return;
        Utils.showToast(getActivity(), getResources().getString(R.string.something_wrong));
    }

    /**
     * Unlike the network error, this state hides retry and disables the panel, so the user has no
     * action to take.
     */
    @Override
    public void showNoData() {

        if (isDetached() || getActivity() == null)
            return;
        mRlData.setVisibility(View.VISIBLE);
        mTvData.setText(getResources().getText(R.string.no_data));
        mImgData.setImageResource(R.drawable.nodata_ic);
        mRlData.setEnabled(false);
        mTvData.setTextColor(getResources().getColor(R.color.app_color));
        retryBtn.setVisibility(View.GONE);
    }

    /**
     * Treats the session as invalid: the token (if any) and the cached user are removed, then
     * LoginActivity starts with NEW_TASK|CLEAR_TASK so back navigation cannot return to the
     * profile, and the host activity is finished.
     */
    @Override
    public void showLoginError() {
        if (isDetached() || getActivity() == null)
            return;
        if (localSettings.getToken() != null) {
            localSettings.removeToken();
        }
        localSettings.removeUser();
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        getActivity().finish();
    }


    /**
     * Saves the model to LocalSettings before the attachment check, so the cache is updated even
     * when the fragment is gone and no views get touched. Glide loads the picture at 90x90,
     * center-cropped, with the avatar placeholder until it arrives.
     */
    @Override
    public void setUserData(UserModel userModel) {
        try {
            localSettings.setUserModel(userModel);
            if (isDetached() || getActivity() == null)
                return;

            Glide.with(this)
                    .load(userModel.ProfilePic)
                    .placeholder(R.drawable.avatar_prof)
                    .centerCrop()
                    .override(90, 90)
                    .into(profileImage);
            // Records the fetch day as dd/MM/yyyy in Locale.ENGLISH, which keeps the digits
            // Western even when the app runs in Arabic.
            SimpleDateFormat sdfDate = new SimpleDateFormat("dd/MM/yyyy",  Locale.ENGLISH);
            Date now = new Date();
            String strDate = sdfDate.format(now);
            localSettings.setCurrentDateOfGetProfile(strDate);

            data.setVisibility(View.VISIBLE);

            // A successful load replaces any earlier error or no-data panel.
            if (mRlData.getVisibility() == View.VISIBLE)
                mRlData.setVisibility(View.GONE);

            // An empty name hides both name rows. A null name throws instead, and the outer catch
            // ends rendering here, skipping every later field.
            if (userModel.NickName.isEmpty()) {
                userNameTitle.setVisibility(View.GONE);
                userNameContent.setVisibility(View.GONE);
            } else {
                userNameTitle.setVisibility(View.VISIBLE);
                userNameContent.setVisibility(View.VISIBLE);
                userNameContent.setText(userModel.NickName);
            }

            if (userModel.Email.isEmpty()) {
                emailTitle.setVisibility(View.GONE);
                emailContent.setVisibility(View.GONE);
            } else {
                emailTitle.setVisibility(View.VISIBLE);
                emailContent.setVisibility(View.VISIBLE);
                emailContent.setText(userModel.Email);
            }

            // The phone rows stay visible in both branches; with an empty number the field keeps
            // whatever text it already had.
            if (userModel.PhoneNo.isEmpty()) {
                phoneTitle.setVisibility(View.VISIBLE);
                phoneContent.setVisibility(View.VISIBLE);
            } else {
                phoneTitle.setVisibility(View.VISIBLE);
                phoneContent.setVisibility(View.VISIBLE);
                phoneContent.setText(userModel.PhoneNo);
            }

            // A null BirthDate hides the row; otherwise Utils.reformatDateOfBirth produces the
            // displayed text.
            if (userModel.BirthDate == null) {
                DOBTitle.setVisibility(View.GONE);
                DOBContent.setVisibility(View.GONE);
            } else {
                DOBTitle.setVisibility(View.VISIBLE);
                DOBContent.setVisibility(View.VISIBLE);
                DOBContent.setText(Utils.reformatDateOfBirth(userModel.BirthDate));
            }

            // Gender 0 hides the rows, 1 shows the male label, and any other value shows the
            // female label.
            if (userModel.Gender == 0) {
                genderTitle.setVisibility(View.GONE);
                genderContent.setVisibility(View.GONE);
            } else {

                genderTitle.setVisibility(View.VISIBLE);
                genderContent.setVisibility(View.VISIBLE);
                if (userModel.Gender == 1)
                    genderContent.setText(getString(R.string.male_g));
                else
                    genderContent.setText(getString(R.string.female_g));
            }
            ((MainActivity) getActivity()).setNavigationImageProfile();
        } catch (Exception ex) {
        }
    }

    /**
     * Opens VerfyPhoneActivity with FrOMINSIDEAPP set to true. Both the edit_layout click and the
     * retry button of the phone-exists dialog come here.
     */
    private void initAccountKitSmsFlow() {

        Intent intent = new Intent(getActivity(), VerfyPhoneActivity.class);
        intent.putExtra(VerfyPhoneActivity.FrOMINSIDEAPP, true);
        startActivity(intent);

    }


    /**
     * Only RESULT_OK results with request code CAMERA or GALLERY are handled; every other result
     * is ignored, and any exception is swallowed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            Log.e("onActivityResult", "onActivityResult");
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == CAMERA) {
                    // The camera result carries no data: the captured file comes from
                    // LocalSettings. A path with no dot gives lastIndexOf -1, so the substring
                    // starts at 0 and the whole path becomes the extension.
                    File f = localSettings.getImageFromCamera();
                    String absolutePath = f.getAbsolutePath();
                    extension = absolutePath.substring(absolutePath.lastIndexOf(".") +1);
                    // The picture is shown before encoding and upload, so the view shows the new
                    // image even when the upload later fails.
                    Picasso.with(getActivity()).load(f).placeholder(R.drawable.avatar_prof).into((profileImage));
                    convertImagetoBase64(f);

                } else if (requestCode == GALLERY) {
                    // A null data intent throws here and is swallowed by the outer catch.
                    Uri returnUri = data.getData();
                    String[] projection = {MediaStore.Images.Media.DATA};
                    // Resolves the picked URI to a file path through the MediaStore DATA column,
                    // or copies it into the app's folder when that gives no path. A null cursor
                    // leaves the image and the upload untouched.
                    Cursor cursor = getActivity().getContentResolver().query(returnUri, projection, null, null, null);
                    if (cursor != null) {
                        String picturePath;
                        try {
                            // The result of moveToFirst is not checked. On an empty cursor
                            // getString throws, the finally block still closes the cursor, and the
                            // outer catch ends handling.
                            cursor.moveToFirst();
                            int columnIndex = cursor.getColumnIndex(projection[0]);
                            // A missing DATA column yields a null path, which is passed on to
                            // pickedImagePath.
                            picturePath = columnIndex < 0 ? null : cursor.getString(columnIndex);
                        } finally {
                            cursor.close();
                        }
                        picturePath = AddImageUtilities.pickedImagePath(getActivity(), returnUri, picturePath);
                        // Takes the extension from the resolved path, for example "png" for
                        // "/d/pic.png". This value becomes the subtype of the data URI.
                        extension = MimeTypeMap.getFileExtensionFromUrl(picturePath);
                        File f = new File(picturePath);
                        Picasso.with(getActivity()).load(f).placeholder(R.drawable.avatar_prof).into((profileImage));
                        convertImagetoBase64(f);
                    }
                }
            }

        } catch (Exception ex) {
        }
    }

    /**
     * The first decode reads only the bounds. scaleFactor divides each side by 400 with integer
     * division and keeps the smaller result: 4000x3000 gives min(10,7)=7, which BitmapFactory
     * rounds down to the power of two 4, for about 1000x750. Sides under 400 give 0, which the
     * decoder treats as 1.
     */
    private void convertImagetoBase64(File file){
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), options);
            int photoW = options.outWidth;
            int photoH = options.outHeight;
            int scaleFactor = Math.min(photoW/400, photoH/400);
            options.inJustDecodeBounds = false;
            options.inSampleSize = scaleFactor;
            options.inPurgeable = true;
            boolean compress = false;
            // Converts bytes to mebibytes: 5,242,880 bytes gives 5.0, which is at least 4, so the
            // sampled decode is used.
            long length = file.length();
            double fileLength = length / 1024d / 1024d;
            // files of 4 MB or more are decoded downsampled
            if(fileLength < 4)
                compress = false;
            else
                compress = true;

            Bitmap bitmap;
            // Files under 4 MB are decoded at full size whatever their pixel dimensions; only the
            // larger ones use inSampleSize.
            if(compress)
                bitmap = BitmapFactory.decodeFile(file.getPath(), options);
            else
                bitmap = BitmapFactory.decodeFile(file.getPath());

            // NO_WRAP keeps the encoded string on one line, so it can be placed straight into the
            // data URI.
            byte[] imgByteArray = AddImageUtilities.getBytesFromBitmap(bitmap);
            imgString = Base64.encodeToString(imgByteArray, Base64.NO_WRAP);
        }catch (OutOfMemoryError e){
            Utils.showToast(getActivity(),  getResources().getString(R.string.image_size));
            return;
        }
        // Builds a data URI, for example "data:image/png;base64," followed by the encoded bytes.
        String base64StringImage = "data:image/" + extension + ";base64," + imgString;
        // Requires profilePresenter to be set, and sends the stored token with the image.
        profilePresenter.editProfile(localSettings.getToken(),base64StringImage);
    }

    /**
     * Replaces ProfilePic in the cached user with the returned URL, saves the user, reloads the
     * picture from the cache and logs an analytics event. There is no attachment check; a null
     * cached user throws, and the exception is swallowed.
     */
    @Override
    public void showSuccessEdit(String imageUrl) {
        try {
            UserModel userModel = localSettings.getUserModel();
            userModel.ProfilePic = imageUrl;
            localSettings.setUserModel(userModel);
            Picasso.with(getActivity()).load(localSettings.getUserModel().ProfilePic).into(profileImage);
            Bundle bundle = new Bundle();
            Utils.setDataInFireBase(getActivity(), "Edit_profile_pic_successfully", bundle);

        } catch (Exception ex) {
        }
    }

    /**
     * A value of 0 logs the picture-failure event and then Failure_screens with screenName
     * profile_edit_image. Any other value logs only Failure_screens with profile_verifyPhone.
     */
    @Override
    public void showServerErrorFirebase(int value) {
        try {
            if (isDetached() || getActivity() == null)
                return;
            Bundle bundle = new Bundle();
            if (value == 0) {
                Utils.setDataInFireBase(getActivity(), "Edit_profile_pic_failure", new Bundle());
                bundle.putString("screenName", "profile_edit_image");
            } else
                bundle.putString("screenName", "profile_verifyPhone");
            Utils.setDataInFireBase(getActivity(), "Failure_screens", bundle);

        } catch (Exception ex) {
        }
    }

    /**
     * Offers a retry that restarts phone verification through showPhoneDialog.
     */
    @Override
    public void showPhoneExistError() {
        if (isDetached() || getActivity() == null)
            return;
        final String message = getString(R.string.alreadyPhoneExest),
                retrytxt = getString(R.string.retry);

        showPhoneDialog(message, retrytxt);
    }

    /**
     * Writes verifiedPhone into the cached user and the phone field, and shows a success toast.
     */
    @Override
    public void showSuccess() {
        try {
            if (isDetached() || getActivity() == null)
                return;
            UserModel userModel = localSettings.getUserModel();
            userModel.PhoneNo = verifiedPhone;
            localSettings.setUserModel(userModel);
            Utils.showToast(getActivity(), getResources().getString(R.string.success_verification));
            phoneContent.setText(verifiedPhone);
        } catch (Exception ex) {
        }
    }

    /**
     * Positive restarts phone verification; negative has an empty listener, so the click only
     * dismisses the dialog.
     */
    public void showPhoneDialog(final String message, final String retryText) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle("")
                .setMessage(message);

        builder.setPositiveButton(retryText, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                initAccountKitSmsFlow();
            }
        });

        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

//            create dialog
        final AlertDialog alertDialog = builder.create();
        // Typefaces are set in onShow because the message view and buttons can be found only after
        // the dialog is shown; before that, findViewById and getButton can return null.
        alertDialog.setOnShowListener( new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
//                where you set the font
                TextView text = (TextView) alertDialog.findViewById(android.R.id.message);
                Button b = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                Button c = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                text.setTypeface(fonts.customFont());
                b.setTypeface(fonts.customFont());
                c.setTypeface(fonts.customFont());
            }
        });
        alertDialog.show();

    }

    /**
     * Positive asks MainActivity to open the gallery and negative asks it to open the camera, so
     * this fragment must be hosted by MainActivity.
     */
    private void showCameraPopup() {
        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(getActivity());
        myAlertDialog.setMessage(getString(R.string.upload_image_dialog_message));
        myAlertDialog.setPositiveButton(getString(R.string.upload_gallery_image),
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface arg0, int arg1) {
                        ((MainActivity) getActivity()).openGallery();
                    }
                });

        myAlertDialog.setNegativeButton(getString(R.string.upload_camera_image),
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface arg0, int arg1) {
                        ((MainActivity) getActivity()).openCamera();
                    }
                });
        AlertDialog alert = myAlertDialog.create();
        alert.show();
    }

    /**
     * The checks above run only after the user confirms with yes; no leaves all settings
     * untouched.
     */
    private void showLogoutDialog() {
        if (isDetached() || getActivity() == null)
            return;
        AlertDialog builder = new AlertDialog.Builder(getActivity())
                .setTitle("")
                .setMessage(getResources().getString(R.string.logout_message))
                .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Logout sets the count to 0, the region to empty, and the prescription,
                        // product and comment lists to empty; the host activity then has the
                        // server end the session, clears the local state and opens login.
                        localSettings.setCount(0);
                        localSettings.setUserRegion("");
                        ArrayList<AttatchmentModel> attatchmentModels = new ArrayList<AttatchmentModel>();
                        ArrayList<DrugModel> products = new ArrayList<DrugModel>();
                        ArrayList<String> commentModels = new ArrayList<String>();
                        localSettings.setPrescription(attatchmentModels);
                        localSettings.setProducts(products);
                        localSettings.setCommentsProduct(commentModels);
                        ((MainActivity) getActivity()).logOut();
                    }
                }).setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create();
        // Styles the dialog once it is shown, loading Fonts from MApplication itself instead of
        // using the field.
        builder.setOnShowListener( new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {

                TextView text = (TextView) builder.findViewById(android.R.id.message);
                Button b = builder.getButton(AlertDialog.BUTTON_POSITIVE);
                Button c = builder.getButton(AlertDialog.BUTTON_NEGATIVE);
                Fonts fonts = MApplication.getInstance().getFonts();
                text.setTypeface(fonts.customFont());
                b.setTypeface(fonts.customFont());
                c.setTypeface(fonts.customFont());
            }
        });
        builder.show();


    }


}
