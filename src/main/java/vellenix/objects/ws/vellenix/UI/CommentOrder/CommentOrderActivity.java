/*
 * Shows the comment thread of one order, taken from the "order_id" extra, and lets the user post
 * text or an image to it. onPresenterAvailable builds OrderCommentPresenter and calls openChat.
 * The presenter then calls back into this activity to show the list, loading state, errors, send
 * results, the out-of-time notice and logout on an auth failure. Each successful send calls
 * openChat again, so the list is always refilled from the server. An image goes through a
 * gallery-or-camera dialog, then onActivityResult, then a preview in ViewPrescriptionActivity, and
 * finally uploadImage, which sends it Base64-encoded. Both send buttons are hidden between 01:00
 * and 06:00 local time.
 */
package vellenix.objects.ws.vellenix.UI.CommentOrder;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import vellenix.objects.ws.vellenix.Adapters.ChatAdapter;
import vellenix.objects.ws.vellenix.BaseActivity;
import vellenix.objects.ws.vellenix.Data.Models.OrderComment;
import vellenix.objects.ws.vellenix.Injection.Injection;
import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;
import vellenix.objects.ws.vellenix.Presenters.PresenterFactory;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.UI.AddPrescription.ViewPrescriptionActivity;
import vellenix.objects.ws.vellenix.UI.Home.MainActivity;
import vellenix.objects.ws.vellenix.UI.Login.LoginActivity;
import vellenix.objects.ws.vellenix.Utilities.AddImageUtilities;
import vellenix.objects.ws.vellenix.Utilities.Fonts;
import vellenix.objects.ws.vellenix.Utilities.LanguageUtilities;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;
import vellenix.objects.ws.vellenix.Utilities.Utils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CommentOrderActivity extends BaseActivity implements OrderCommentPresenter.ChatView, View.OnClickListener {

    private ImageView send_btn;
    private EditText message_et;
    private RelativeLayout loaderLayout;
    private RecyclerView messages_list;
    private ChatAdapter chatAdapter;
    private OrderCommentPresenter chatPresenter;
    private LocalSettings localSettings;
    /**
     * showMessagesList refills this same list in place and then notifies the ChatAdapter that was
     * constructed with it.
     */
    private ArrayList<OrderComment> messages = new ArrayList<>();
    private ImageView sendImgBtn;
    private ImageView back;
    private FrameLayout backLayout;
    private TextView title;
    private Fonts fonts;
    /**
     * Used as the key of the boolean extra that both back paths check before deciding whether to
     * bring MainActivity forward.
     */
    public static String FROM_CHAT = "";
    private AlertDialog popDialoug;
    /**
     * These codes serve both as permission request codes and as activity request codes. VIEWIMAGE
     * marks the return from the image preview screen.
     */
    private final int GALLERY = 1, CAMERA = 2, VIEWIMAGE = 3;
    private RelativeLayout mRlData;
    private ImageView mImgData;
    private TextView retryBtn;
    private TextView mTvData;
    private LinearLayout ll_main_content;
    private ProgressBar loadMore;

    /**
     * file carries the picked or captured image from the camera or gallery result to the later
     * VIEWIMAGE result, where it is uploaded.
     */
    File file;
    String imgString = "", extension = "";
    /**
     * Ensures the "chat opened" analytics event is logged once per activity instance, although
     * showMessagesList runs after every reload.
     */
    private boolean setFirebase = true;
    String orderId = "";
    @Override
    public PresenterFactory.PresenterType getPresenterType() {
        return PresenterFactory.PresenterType.chatPresenter;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // getStringExtra returns null when the extra is absent, and that null would then be
            // passed to every presenter call.
            orderId = getIntent().getStringExtra("order_id");
            localSettings = new LocalSettings(this);
            setLanguage();
            setContentView(R.layout.activity_comment_order);
            initView();
            setFonts();

        } catch (Exception e) {

        }

    }

    private void initView() {
        message_et =  findViewById(R.id.message_et);
        send_btn =  findViewById(R.id.send_btn);
        loaderLayout =  findViewById(R.id.loader_layout);
        messages_list =  findViewById(R.id.conversation_list);
        sendImgBtn =  findViewById(R.id.send_img_btn);
        back =  findViewById(R.id.back);
        title =  findViewById(R.id.title_txt);
        backLayout = findViewById(R.id.back_layout);
        backLayout.setOnClickListener(this);
        mRlData = findViewById(R.id.rlData);
        mImgData = findViewById(R.id.img1);
        mTvData = findViewById(R.id.txt1);
        retryBtn = findViewById(R.id.retry_btn);
        retryBtn.setOnClickListener(this);
        ll_main_content = findViewById(R.id.ll_main_content);
        // Only "en" gets the left-to-right send and back drawables; every other locale gets the
        // Arabic ones.
        if (localSettings.getLocal().equals("en")) {
            send_btn.setImageDrawable(getResources().getDrawable(R.drawable.send_chat_en));
            back.setImageResource(R.drawable.back_en);
        } else {
            back.setImageResource(R.drawable.back_ar);
            send_btn.setImageDrawable(getResources().getDrawable(R.drawable.send_chat_ar));
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        messages_list.setLayoutManager(layoutManager);
        chatAdapter = new ChatAdapter(this, messages);
        messages_list.setAdapter(chatAdapter);
        send_btn.setOnClickListener(this);
        sendImgBtn.setOnClickListener(this);
        // The device's ANDROID_ID is stored in LocalSettings, and the live-chat counter is reset
        // to 0 whenever this screen opens.
        android_id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        localSettings.setAndroidKey(android_id);
        localSettings.setCountOfLiveChat(0);


        // Parsing "HH:mm" yields times on a single base day, so the current time parsed the same
        // way compares by time of day alone.
        Date now1 = parseDate("01:00");
        Date now2 = parseDate("06:00");

        Date currentTime = new Date();
        SimpleDateFormat timeFormat=new SimpleDateFormat("HH:mm", Locale.getDefault());
        String timeText = timeFormat.format(currentTime);

        // For example, 03:30 is after 01:00 and before 06:00, so sending is hidden. At exactly
        // 01:00 or 06:00 neither strict test holds, so the buttons stay visible.
        Date now = parseDate(timeText);

        // sending is hidden between 01:00 and 06:00
        if (now.before(now2) && now.after(now1)) {
            send_btn.setVisibility(View.INVISIBLE);
            sendImgBtn.setVisibility(View.INVISIBLE);
            System.out.println("Yes! night shift.");

        } else {
            send_btn.setVisibility(View.VISIBLE);
            sendImgBtn.setVisibility(View.VISIBLE);
            System.out.println("Not! night shift.");

        }


    }

    private void setFonts() {
        fonts = MApplication.getInstance().getFonts();
        title.setTypeface(fonts.customFont());
        message_et.setTypeface(fonts.customFont());
        retryBtn.setTypeface(fonts.customFont());
        mTvData.setTypeface(fonts.customFont());

    }

    private void setLanguage() {
        if (localSettings.getLocal().equals("ar"))
            LanguageUtilities.switchToArabicLocale(this);
    }


    @Override
    public void onPresenterAvailable(BasePresenter presenter) {
        try {
            Log.d("presenter_chat", "cccccc ");
            // The presenter argument is not used: a new OrderCommentPresenter over the ads, user
            // and order repositories is built, bound to this activity, and immediately asked to
            // load the thread.
            chatPresenter = new OrderCommentPresenter(Injection.provideAdsRepository(), Injection.provideUserRepository(), Injection.provideOrderRepository());
            chatPresenter.setView(this, CommentOrderActivity.this);
            chatPresenter.openChat(localSettings.getToken(), orderId);
        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View v) {
        try {

            if (v.getId() == R.id.send_btn) {
                {

                    // Blank or whitespace-only input is not sent, but the untrimmed text is what
                    // gets sent. The box is emptied through the clearMessageText callback.
                    if (!message_et.getText().toString().trim().equals("")) {
                        chatPresenter.sendMessage(localSettings.getToken(), orderId, message_et.getText().toString(), false);
                    }


                }
            } else if (v.getId() == R.id.back_layout) {
                // When FROM_CHAT is true, MainActivity is brought forward before this screen
                // finishes. REORDER_TO_FRONT reuses an existing instance, and NEW_TASK is set
                // because the intent is started from the application context.
                if (getIntent().getBooleanExtra(FROM_CHAT, false)) {
                    Intent intent = new Intent(MApplication.getInstance().getApplicationContext(), MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);

                }

                finish();

            } else if (v.getId() == R.id.retry_btn) {
                chatPresenter.openChat(localSettings.getToken(), orderId);
            } else if (v.getId() == R.id.send_img_btn) {
                showCameraOrGallery();

            }
        } catch (Exception e) {

        }

    }

    @Override
    public void onBackPressed() {
        // The system back key follows the same path as the on-screen back button.
        if (getIntent().getBooleanExtra(FROM_CHAT, false)) {
            Intent intent = new Intent(MApplication.getInstance().getApplicationContext(), MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);

        }

        finish();
    }

    @Override
    public void showLoading() {
        loaderLayout.setVisibility(View.VISIBLE);
        // FLAG_NOT_TOUCHABLE blocks all touch input while loading, so hideLoading must clear it or
        // the screen stays unresponsive.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            // After a permission grant, the same code reopens the matching picker. An empty
            // grantResults array makes the index throw, and the catch ignores it.
            if (requestCode == CAMERA) {

                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    AddImageUtilities.openGalleryOrCameraIntent(CAMERA, this);

                }
            } else if (requestCode == GALLERY) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    AddImageUtilities.openGalleryOrCameraIntent(GALLERY, this);

                }
            }
        } catch (Exception e) {

        }
    }


    @Override
    public void hideLoading() {
        loaderLayout.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Override
    public void showMessagesList(List<OrderComment> list) {
        try {

            // An empty list leaves the previous messages on screen. Otherwise the view scrolls to
            // the newest entry, which is index 4 for five messages.
            if (list.size() != 0) {
                messages.clear();
                messages.addAll(list);
                chatAdapter.notifyDataSetChanged();
                messages_list.scrollToPosition(messages.size() - 1);
                messages_list.smoothScrollToPosition(messages.size() - 1);

            }
            if (setFirebase) {
                Bundle params = new Bundle();
                Utils.setDataInFireBase(CommentOrderActivity.this, "Open_live_chat_successuly", params);
                setFirebase = false;
            }

            // Success hides the error panel and shows the chat; showNetworkError does the reverse.
            mRlData.setVisibility(View.GONE);
            ll_main_content.setVisibility(View.VISIBLE);

        } catch (Exception e) {

        }


    }

    @Override
    public void hidePopUpLoading(boolean hide) {

    }

    @Override
    public void showSuccessSend(boolean isImage) {
        try {


            Log.d("sucessSend", "sucess send");
            Bundle params = new Bundle();
            if (isImage) {
                Utils.setDataInFireBase(CommentOrderActivity.this, "Send_image_to_Admin_successfully", params);
                // Either kind of send calls openChat to reload the whole thread. isImage only
                // chooses which analytics event name is logged.
                chatPresenter.openChat(localSettings.getToken(), orderId);
            } else {
                Utils.setDataInFireBase(CommentOrderActivity.this, "Send_msg_to_Admin_successfully", params);
               chatPresenter.openChat(localSettings.getToken(), orderId);
            }

        } catch (Exception e) {

        }
    }

    @Override
    public void clearMessageText() {
        message_et.setText("");
    }

    @Override
    public void showPopUpLoading() {

    }


    @Override
    public void showToastNetworkError() {
        Utils.showToast(this, getResources().getString(R.string.no_connection));
    }

    @Override
    public void showNetworkError() {
        // This is the full-screen error state, as opposed to the toast in showToastNetworkError.
        // Its retry button calls openChat again.
        mTvData.setText(getResources().getText(R.string.no_connection_tap_to_try));
        mTvData.setTextSize(18f);
        mImgData.setImageResource(R.drawable.noconnection);
        mTvData.setTextColor(getResources().getColor(R.color.black));
        retryBtn.setVisibility(View.VISIBLE);
        mRlData.setVisibility(View.VISIBLE);
        ll_main_content.setVisibility(View.GONE);
    }

    @Override
    public void showServerError() {
        Utils.showToast(this, getResources().getString(R.string.something_wrong));

    }

    @Override
    public void showSizeError() {
        Utils.showToast(this, getResources().getString(R.string.image_size));

    }


    @Override
    public void outOfTime(boolean isChatAllowed, String msg) {
        // When chat is allowed, this callback only logs.
        if (isChatAllowed)
            Log.i("cart_Details8", "onSuccess: Sample User");

        else {
            Utils.showToast(CommentOrderActivity.this, msg);
            // Both send buttons are hidden here, and the server's message is shown as a
            // toast.
            send_btn.setVisibility(View.INVISIBLE);
            sendImgBtn.setVisibility(View.INVISIBLE);
            Log.i("cart_Details9", "onSuccess: Sample User");
        }

    }

    @Override
    public void showAuthError() {
        // The stored token is removed if present and the user is always removed. LoginActivity
        // then becomes the root of a cleared task, and this screen finishes.
        if (localSettings.getToken() != null)
            localSettings.removeToken();
        localSettings.removeUser();
        Intent intent = new Intent(CommentOrderActivity.this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private void showCameraOrGallery() {
        // The positive button opens the gallery and the negative button opens the camera. Both
        // pass the request code that onActivityResult and onRequestPermissionsResult later match
        // on.
        popDialoug = new AlertDialog.Builder(this)
                .setMessage(getString(R.string.upload_image_dialog_message))
                .setPositiveButton(getString(R.string.upload_gallery_image), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        AddImageUtilities.openGalleryOrCameraIntent(GALLERY, CommentOrderActivity.this);
                    }
                })
                .setNegativeButton(getString(R.string.upload_camera_image), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AddImageUtilities.openGalleryOrCameraIntent(CAMERA, CommentOrderActivity.this);
                    }
                })
                .create();

        popDialoug.show();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            Log.e("onActivityResult", "onActivityResult");
            if (resultCode == RESULT_OK) {

                if (requestCode == CAMERA) {
                    // The captured file comes from LocalSettings and is shown in the preview with
                    // "fromchat" set. Only a RESULT_OK from that preview leads to the upload.
                    file = localSettings.getImageFromCamera();
                    Intent intent_upload = new Intent(CommentOrderActivity.this, ViewPrescriptionActivity.class);
                    intent_upload.putExtra("imageFile", file);
                    intent_upload.putExtra("fromchat", true);
                    startActivityForResult(intent_upload, VIEWIMAGE);

                } else if (requestCode == GALLERY) {
                    Uri contentURI = data.getData();
                    String[] filePath = {MediaStore.Images.Media.DATA};
                    // The gallery URI is resolved to a file path through the DATA column, or
                    // copied into the app's folder when that gives no path. If the cursor is null,
                    // nothing happens.
                    Cursor c = this.getContentResolver().query(contentURI, filePath, null, null, null);
                    if (c != null) {
                        String imagePath;
                        try {
                            c.moveToFirst();
                            int columnIndex = c.getColumnIndex(filePath[0]);
                            // A missing DATA column gives a null path, and pickedImagePath works
                            // from the URI in that case.
                            imagePath = columnIndex < 0 ? null : c.getString(columnIndex);
                        } finally {
                            c.close();
                        }
                        file = new File(AddImageUtilities.pickedImagePath(this, contentURI, imagePath));
                        Intent intent_upload = new Intent(CommentOrderActivity.this, ViewPrescriptionActivity.class);
                        intent_upload.putExtra("imageFile", file);
                        intent_upload.putExtra("fromchat", true);

                        startActivityForResult(intent_upload, VIEWIMAGE);
                    }


                } else if (requestCode == VIEWIMAGE) {
                    // Uploads whichever file the camera or gallery branch last stored in the
                    // field.
                    uploadImage(file);

                }
            }
        } catch (Exception e) {
            // Any exception here, for example from null result data, ends with the generic error
            // toast.
            Utils.showToast(this, getResources().getString(R.string.something_wrong));
        }
    }


    void uploadImage(File file) {
        BitmapFactory.Options bounds;
        double length;
        try {
            bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), bounds);
            // The sample size is the smaller of width/300 and height/300. For 3000×2000 that gives
            // 10 and 6, so 6, which is about 500×333. Images under 300 px give 0, which
            // BitmapFactory treats as 1.
            int DstWidth = bounds.outWidth / 300;
            int DstHeight = bounds.outHeight / 300;
            int sampleSize;
            sampleSize = Math.min(DstWidth, DstHeight);
            bounds.inJustDecodeBounds = false;
            bounds.inSampleSize = sampleSize;
            bounds.inPurgeable = true;
            length = file.length();
        } catch (OutOfMemoryError e) {
            Utils.showToast(this, getResources().getString(R.string.image_size));
            return;
        }
        // size in megabytes
        length = length / 1024;
        length = length / 1024;

        try {

            // Files under 4 MB are decoded at full size, while 5,242,880 bytes gives 5.0 and is
            // decoded with the sample size. NO_WRAP keeps the Base64 text free of line breaks.
            if (length < 4)
                imgString = Base64.encodeToString(AddImageUtilities.getBytesFromBitmap(BitmapFactory.decodeFile(file.getPath())), Base64.NO_WRAP);
            else
                imgString = Base64.encodeToString(AddImageUtilities.getBytesFromBitmap(BitmapFactory.decodeFile(file.getPath(), bounds)), Base64.NO_WRAP);
            // The true flag marks the payload as an image, which decides the analytics event
            // logged in showSuccessSend.
            chatPresenter.sendMessage(localSettings.getToken(), orderId, imgString, true);
        } catch (OutOfMemoryError o) {
            Utils.showToast(this, getResources().getString(R.string.image_size));
        }

    }

    String android_id;


    /**
     * Parses "HH:mm" with the US locale and returns Date(0) when the text cannot be parsed.
     */
    private Date parseDate(String date) {

        final String inputFormat = "HH:mm";
        SimpleDateFormat inputParser = new SimpleDateFormat(inputFormat, Locale.US);
        try {
            return inputParser.parse(date);
        } catch (ParseException e) {
            return new Date(0);
        }

    }



}
