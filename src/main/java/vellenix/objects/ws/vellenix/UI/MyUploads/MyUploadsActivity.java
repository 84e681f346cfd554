/*
 * Lists the user's uploaded images page by page through MyUploadPresenter. A new page loads when
 * the list is scrolled to the bottom and comes to rest. New images come from a gallery-or-camera
 * dialog and pass through AddPrescriptionActivity. A row opens a preview that can delete or edit
 * the image. After a successful add, or a preview that reports a change, the presenter is reset
 * and the list reloads from its first page. The presenter is created in onPresenterAvailable, so
 * the views made in onCreateView must exist before its callbacks arrive.
 */
package vellenix.objects.ws.vellenix.UI.MyUploads;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import vellenix.objects.ws.vellenix.Adapters.OrderDetailsPrescriptionAdapter;
import vellenix.objects.ws.vellenix.BaseFragment;
import vellenix.objects.ws.vellenix.Data.Models.AttatchmentModel;
import vellenix.objects.ws.vellenix.Injection.Injection;
import vellenix.objects.ws.vellenix.Listeners.OnPrescriptionShowItemClickListener;
import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;
import vellenix.objects.ws.vellenix.Presenters.PresenterFactory;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.UI.AddPrescription.AddPrescriptionActivity;
import vellenix.objects.ws.vellenix.UI.Home.MainActivity;
import vellenix.objects.ws.vellenix.UI.Login.LoginActivity;
import vellenix.objects.ws.vellenix.Utilities.AddImageUtilities;
import vellenix.objects.ws.vellenix.Utilities.Fonts;
import vellenix.objects.ws.vellenix.Utilities.LanguageUtilities;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;
import vellenix.objects.ws.vellenix.Utilities.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyUploadsActivity extends BaseFragment implements MyUploadPresenter.MyUploadsView, View.OnClickListener,
        OnPrescriptionShowItemClickListener {

    private RelativeLayout loaderLayout;
    /**
     * Small indicator for later pages, separate from loaderLayout, which covers only the first
     * page.
     */
    private ProgressBar loadMore;
    private RelativeLayout errorLayout;
    private ImageView errorImage;
    private TextView errorText;
    private TextView retryBtn;
    private LocalSettings localSettings;
    private MyUploadPresenter myUploadPresenter;
    private RecyclerView myUploadsRv;
    private Button camera_btn;
    private Fonts fonts;
    private ImageView backImg, notificationImg;
    private TextView notificationNumber, title, search;
    private AlertDialog popDialoug;
    private FrameLayout backLayout;
    private String extension = "";
    /**
     * Shared by reference with the adapter; addUploads clears it for page 0 and appends otherwise.
     */
    private ArrayList<AttatchmentModel> uploads = new ArrayList<>();
    private OrderDetailsPrescriptionAdapter uploadsAdapter;
    /**
     * Request codes for onActivityResult. PREVIEW is 1001, so it stays apart from the small codes
     * 1, 2 and 3.
     */
    private final int GALLERY = 1, CAMERA = 2, PRESCRIPTION = 3 ,PREVIEW = 1001;
    /**
     * Result extra the preview sets to true when it deleted or edited an image.
     */
    public static String ISDELETEOREDIT = "ISDELETEOREDIT";

    public MyUploadsActivity() {
        // Required empty public constructor
    }


    /**
     * initialization runs first because setLanguage reads localSettings and setFonts styles views
     * found there; an exception in any step is dropped and the view is still returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.activity_my_uploads, container, false);
        try {

            initialization(view);
            setLanguage();
            setFonts();
        } catch (Exception e) {
        }

        return view;
    }

    private void initialization(View view) {
        localSettings = new LocalSettings(getActivity());
        title = view.findViewById(R.id.title);
        myUploadsRv = view.findViewById(R.id.my_uploads_rv);
        loaderLayout = view.findViewById(R.id.loader_layout);
        loadMore = view.findViewById(R.id.load_more);
        camera_btn = view.findViewById(R.id.camera_btn);
        errorLayout = view.findViewById(R.id.rlData);
        errorImage = view.findViewById(R.id.img1);
        errorText = view.findViewById(R.id.txt1);
        retryBtn = view.findViewById(R.id.retry_btn);
        retryBtn.setOnClickListener(this);
        myUploadsRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        uploadsAdapter = new OrderDetailsPrescriptionAdapter(getActivity(), this, uploads, false, false);
        myUploadsRv.setAdapter(uploadsAdapter);
        // Loads the next page only when the list cannot scroll further down and has come to rest.
        // It also needs the presenter to report more data and at least one page loaded. With
        // getPage() at 0, the first page is still pending from onPresenterAvailable or a reset, so
        // scrolling does not start a duplicate request.
        myUploadsRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (!recyclerView.canScrollVertically(0) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (myUploadPresenter.getMoreDataAvailable() && myUploadPresenter.getPage() != 0) {
                        loadMore.setVisibility(View.VISIBLE);
                        myUploadPresenter.getMyUploads();
                    }
                }
            }
        });

        camera_btn.setOnClickListener(this);
        // Built once and reused on each camera-button tap. The positive button asks the host
        // MainActivity for the gallery and the negative one for the camera, and both check that
        // the fragment is still attached.
        popDialoug = new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.upload_image_dialog_message))
                .setPositiveButton(getString(R.string.upload_gallery_image), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!isDetached() && getActivity() != null) {
                            ((MainActivity) getActivity()).openGallery();
                        }
                    }
                })
                .setNegativeButton(getString(R.string.upload_camera_image), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int whichButton) {
                        if (!isDetached() && getActivity() != null) {
                            ((MainActivity) getActivity()).openCamera();
                        }
                    }

                })
                .create();
    }

    private void setFonts() {
        fonts = MApplication.getInstance().getFonts();
        title.setTypeface(fonts.customFontBD());
        retryBtn.setTypeface(fonts.customFont());
        errorText.setTypeface(fonts.customFont());

    }
    // set language here
    private void setLanguage() {
        // Switches to the Arabic locale only when the stored locale is "ar"; any other value
        // leaves the locale unchanged.
        if (localSettings.getLocal().equals("ar")) {
            LanguageUtilities.switchToArabicLocale(getActivity());
        }
    }

    @Override
    public void onClick(View v) {
        try{
            switch (v.getId()) {
                case R.id.camera_btn:
                    // Without a stored token the user is offered login instead of the upload
                    // choice.
                    if (localSettings.getToken() == null){
                        showDialog();
                    }else {
                        popDialoug.show();
                    }
                    break;
                case R.id.retry_btn:
                    // Clears the paging state (page 0, more data assumed, nothing loading) and
                    // loads the first page again.
                    myUploadPresenter.reset();
                    myUploadPresenter.getMyUploads();
                    break;
            }
        }catch (Exception e){}


    }
    /**
     * The fonts are set in the show listener because the message view and buttons are only
     * available once the dialog is shown.
     */
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle("")
                .setMessage(R.string.messageAlert);
        builder.setPositiveButton(getResources().getString(R.string.login), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                showLoginActivity();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        final AlertDialog alertDialog = builder.create();
        alertDialog.setOnShowListener( new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                TextView messageText = (TextView) alertDialog.findViewById(android.R.id.message);
                Button btnPositive = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                Button btnNegative = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                messageText.setTypeface(fonts.customFont());
                btnPositive.setTypeface(fonts.customFont());
                btnNegative.setTypeface(fonts.customFont());

            }
        });
        alertDialog.show();

    }
    /**
     * Finishes the host activity and opens the login screen.
     */
    private void showLoginActivity() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        getActivity().finish();
        startActivity(intent);
    }

    @Override
    public PresenterFactory.PresenterType getPresenterType() {
        return PresenterFactory.PresenterType.MyUpload;
    }

    /**
     * Builds the presenter, binds this view with the activity as context for the token, and
     * requests the first page.
     */
    @Override
    public void onPresenterAvailable(BasePresenter presenter) {
        try{
            myUploadPresenter = new MyUploadPresenter(Injection.provideUserRepository());
            myUploadPresenter.setView(this, getActivity());
            myUploadPresenter.getMyUploads();
        }catch (Exception e){}

    }

    @Override
    public void showLoading() {
        if (!isDetached() && getActivity() != null) {
            loaderLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        if (!isDetached() && getActivity() != null) {
            loaderLayout.setVisibility(View.GONE);
        }
    }

    /**
     * For page 0, the full error layout with retry is shown and no rows are kept. For a later
     * page, only a toast is shown, so the rows already loaded stay visible.
     */
    @Override
    public void showNetworkImageError(int scrool) {
        if (!isDetached() && getActivity() != null) {
            if (loadMore.getVisibility() == View.VISIBLE) {
                loadMore.setVisibility(View.GONE);
            }
            if (scrool == 0) {
                errorLayout.setVisibility(View.VISIBLE);
                errorText.setText(getResources().getText(R.string.no_connection_tap_to_try));
                errorText.setTextColor(getResources().getColor(R.color.black));
                errorText.setTextSize(18);
                errorImage.setImageResource(R.drawable.noconnection);
                retryBtn.setVisibility(View.VISIBLE);
            } else {
                Utils.showToast(getActivity(), getResources().getString(R.string.no_connection));
            }
        }
    }

    @Override
    public void showLoginError() {
        if (!isDetached() && getActivity() != null) {
            Intent intent = new Intent(getActivity(), MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            getActivity().finish();
        }
    }

    /**
     * Logs two analytics events, a screen-specific one with no parameters and a "Failure_screens"
     * one naming this screen, besides the toast.
     */
    @Override
    public void showAnotherError() {
        try{
            if (!isDetached() && getActivity() != null) {
                if (loadMore.getVisibility() == View.VISIBLE) {
                    loadMore.setVisibility(View.GONE);
                }
                Bundle params1 = new Bundle();
                Utils.setDataInFireBase(getActivity(), "Open_image_and_prescriptions_failure", params1);

                Utils.showToast(getActivity(), getResources().getString(R.string.something_wrong));
                Bundle params = new Bundle();
                params.putString("screenName", "MyUploads");
                Utils.setDataInFireBase(getActivity(), "Failure_screens", params);
            }
        }catch (Exception e){}

    }

    /**
     * Hides the page indicator and shows the shared layout as an empty state, with retry hidden
     * and the layout disabled.
     */
    @Override
    public void showNoData() {
        if (!isDetached() && getActivity() != null) {
            if (loadMore.getVisibility() == View.VISIBLE) {
                loadMore.setVisibility(View.GONE);
            }
            errorLayout.setVisibility(View.VISIBLE);
            errorText.setText(getResources().getText(R.string.no_data));
            errorImage.setImageResource(R.drawable.nodata_ic);
            errorLayout.setEnabled(false);
            errorText.setTextColor(getResources().getColor(R.color.app_color));
            retryBtn.setVisibility(View.GONE);
        }

    }

    /**
     * Any successful page hides the indicators and the error layout. Page 0 replaces the rows and
     * later pages are appended, so a reload after reset leaves no duplicates.
     */
    @Override
    public void addUploads(List<AttatchmentModel> page, int pageIndex) {
        if (!isDetached() && getActivity() != null) {
            loadMore.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
            if (pageIndex == 0)
                uploads.clear();
            uploads.addAll(page);
            uploadsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onContentprescrptionChanged() {

    }

    /**
     * A row opens its preview, which reports a delete or caption edit back under PREVIEW.
     */
    @Override
    public void onPrescriptionItemClicked(AttatchmentModel img) {
        // The preview receives the row's base64Key under its imageUrlStr extra.
        Intent preview = new Intent(getActivity(), MyUploadsPreviewActivity.class);
        preview.putExtra(MyUploadsPreviewActivity.imageUrlStr, img.base64Key);
        startActivityForResult(preview, PREVIEW);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            Log.e("onActivityResult", "onActivityResult");
            // Results that are not RESULT_OK, such as a cancelled pick, are ignored for every
            // request code.
            if (resultCode == Activity.RESULT_OK) {


                if (requestCode == CAMERA) {

                    File f = localSettings.getImageFromCamera();
                    String filePath = f.getAbsolutePath();
                    // Takes the text after the last dot, so "/x/photo.jpg" gives "jpg". A path
                    // with no dot gives the whole path, since lastIndexOf returns -1 and the
                    // substring starts at 0.
                    extension = filePath.substring(filePath.lastIndexOf(".") + 1);
                    Intent intent = new Intent(getActivity(), AddPrescriptionActivity.class);
                    // The File goes as a Serializable extra, and AddPrescriptionActivity reports
                    // back under PRESCRIPTION.
                    intent.putExtra("imageFile", f);

                    startActivityForResult(intent, PRESCRIPTION);
                }
                if (requestCode == GALLERY ) {

                    // The picked content Uri is resolved to a file path through the MediaStore
                    // DATA column, or copied into the app's folder when that gives no path. With
                    // no cursor, nothing happens.
                    Uri cameraUri = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getActivity().getContentResolver().query(cameraUri, filePathColumn, null, null, null);

                    if (cursor != null) {

                        String picturePath;
                        try {
                            cursor.moveToFirst();
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]); // picturePath is the path of the picked photo
                            picturePath = columnIndex < 0 ? null : cursor.getString(columnIndex);
                        } finally {
                            cursor.close();
                        }
                        picturePath = AddImageUtilities.pickedImagePath(getActivity(), cameraUri, picturePath);

                        // The extension comes from the resolved path string, for example "jpg" for
                        // a path ending in ".jpg".
                        extension = MimeTypeMap.getFileExtensionFromUrl(picturePath);

                        File file = new File(picturePath);
                        Intent intent = new Intent(getActivity(), AddPrescriptionActivity.class);
                        intent.putExtra("imageFile", file);

                        startActivityForResult(intent, PRESCRIPTION);
                    }
                }

                // After an image is added, paging is reset and the first page is loaded again so
                // the new upload appears.
                if (requestCode == PRESCRIPTION) {
                    myUploadPresenter.reset();
                    myUploadPresenter.getMyUploads();
                }

                if (requestCode == PREVIEW) {
                    // The list is loaded again only when the preview reports a delete or edit. A
                    // missing extra counts as false.
                    if(data.getBooleanExtra(ISDELETEOREDIT,false)){
                        myUploadPresenter.reset();
                        myUploadPresenter.getMyUploads();
                    }

                }
            }
        } catch (Exception e) {
        }

    }

}
