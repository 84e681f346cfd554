/*
 * Shows the shopping cart, which has three parts: ordered products, prescription images and
 * free-text comments. All three are read from LocalSettings into lists that the adapters share, so
 * other screens change the cart through LocalSettings and this screen reloads it. initView builds
 * the lists and adapters and then calls setData, which picks the visible sections, the item count
 * and the price line through setPrice. onResume and onActivityResult refill the lists in place
 * through the onContent…Changed methods and call setData again. The presenter checks the ordering
 * time and promo codes, and its callbacks update the shared promo-dialog views and the coupon
 * button. Checkout requires a token and a stored phone number, and then opens the address screen.
 */
package vellenix.objects.ws.vellenix.UI.CartDetails;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import vellenix.objects.ws.vellenix.Adapters.CartCommentAdapter;
import vellenix.objects.ws.vellenix.Adapters.CartPrescriptionAdapter;
import vellenix.objects.ws.vellenix.Adapters.CartProductAdapter;
import vellenix.objects.ws.vellenix.BaseActivity;
import vellenix.objects.ws.vellenix.Data.Models.AttatchmentModel;
import vellenix.objects.ws.vellenix.Data.Models.DrugModel;
import vellenix.objects.ws.vellenix.Data.Models.Response.CuponResponse;
import vellenix.objects.ws.vellenix.Data.Models.UserModel;
import vellenix.objects.ws.vellenix.Injection.Injection;
import vellenix.objects.ws.vellenix.Listeners.OnCartClickListenner;
import vellenix.objects.ws.vellenix.Listeners.OnCommentClickListenner;
import vellenix.objects.ws.vellenix.Listeners.OnPrescriptionShowItemClickListener;
import vellenix.objects.ws.vellenix.Listeners.OnProductClickListenner;
import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;
import vellenix.objects.ws.vellenix.Presenters.PresenterFactory;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.UI.AddComment.AddCommentActivity;
import vellenix.objects.ws.vellenix.UI.AddPrescription.AddPrescriptionActivity;
import vellenix.objects.ws.vellenix.UI.AddPrescription.ViewPrescriptionActivity;
import vellenix.objects.ws.vellenix.UI.AlphabeticalProducts.AlphabeticalProductsFragment;
import vellenix.objects.ws.vellenix.UI.CheckAlternative.CheckAlternativeActivity;
import vellenix.objects.ws.vellenix.UI.Home.MainActivity;
import vellenix.objects.ws.vellenix.UI.Login.LoginActivity;
import vellenix.objects.ws.vellenix.UI.MyAddresses.MyAddressesFragment;
import vellenix.objects.ws.vellenix.UI.MyProducts.MedicationsActivity;
import vellenix.objects.ws.vellenix.UI.Notifications.NotificationFragment;
import vellenix.objects.ws.vellenix.UI.ProductDetails.ProductsDetailsActivity;
import vellenix.objects.ws.vellenix.UI.Products.ProductsActivity;
import vellenix.objects.ws.vellenix.UI.VerifyPhone.VerfyPhoneActivity;
import vellenix.objects.ws.vellenix.Utilities.AddImageUtilities;
import vellenix.objects.ws.vellenix.Utilities.Fonts;
import vellenix.objects.ws.vellenix.Utilities.LanguageUtilities;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;
import vellenix.objects.ws.vellenix.Utilities.Utils;

import com.rey.material.widget.ProgressView;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import org.parceler.Parcels;

/**
 * Acts as the presenter's view and as the click listener for the prescription, product, comment
 * and cart adapters. The adapters report item taps and deletions back through the listener methods
 * implemented here.
 */
public class CartDetailsActivity extends BaseActivity implements
        View.OnClickListener,
        CartDetailsPresenter.CartDetailsView,
        OnPrescriptionShowItemClickListener,
        OnProductClickListenner,
        OnCommentClickListenner,
        OnCartClickListenner {

    private RelativeLayout mRlData;

    private TextView mTvData;
    private TextView addComment;
    private TextView addComment_not_empty;

    private ImageView mImgData;
    private RelativeLayout data;
    private TextView sucesAddText;
    /**
     * Holds the most recent promo-code dialog once showAddPromotionDialog assigns it. The cancel
     * button and setHandler dismiss whatever this field holds at the moment they run.
     */
    Dialog dialog;


    /**
     * Intent extra keys that are shared with the alternative-check screen. PRODUCT carries the
     * wrapped product, and Comment carries the typed comment out and back again. Comment2 carries
     * a comment supplied by the launching screen.
     */
    public static String PRODUCT = "product_alter";
    public static String Comment = "comment_txt";
    public static String Comment2 = "comment_txt2";
    public static String ORDER_NUMBER = "order_number";
    /**
     * Request codes for startActivityForResult. They must stay distinct from GALLERY, CAMERA,
     * PRESCRIPTION and COMMENT because onActivityResult uses the code alone to choose a branch.
     */
    public static int ALTERNATIVE = 4;
    public static int PRODUCTDETAils = 5;
    public static int PROMOTIONDETAils = 6;
    /**
     * Assigned in onPresenterAvailable. The promo-code confirm button and the phone-edit dialog
     * call it.
     */
    private CartDetailsPresenter cartDetailsPresenter;
    private Utils utils;
    /**
     * Built by setBroadCast only when a token exists. onResume registers it and onPause
     * unregisters it.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    private ImageView notificationIcon, back;
    private TextView notification_number;
    private FrameLayout backLayout;
    private RelativeLayout notificationLayout;
    private RecyclerView prescList;
    private RecyclerView productList;
    /**
     * The list object that the prescription adapter was built from. The reload methods clear and
     * refill it in place instead of replacing it.
     */
    private ArrayList<AttatchmentModel> prescriptionArrayList = new ArrayList<>();
    private CartPrescriptionAdapter cartPrescriptionAdapter;
    private CartProductAdapter cartProductAdapter;
    private EditText commentsContent;
    private ImageView promImage;
    private TextView prmotionNumber;
    private ImageView prmotionstatus;
    private TextView captureMoreBtn;
    private TextView continue_btn;
    private TextView priceTotal;
    private TextView priceTitle;
    private TextView countNum;
    private RecyclerView catList, commentProductList;
    private ImageView promoImage;
    private ImageView remove_promo_ic;

    private TextView precriptionsTitle;
    private TextView productTitle;
    private TextView title;
    private TextView cartTitle;
    private TextView commentTitle;
    private TextView paymentwayTitle;
    private TextView paymentwaycontent;
    private TextView captureBtn;
    private TextView commentProductTitle;
    private TextView catTitle;
    private TextView emptycartText, emptycartText_not_empty;
    private TextView exploreProducts, descrption_promo_sticky;
    private TextView emptycartTitle, promotionDesc;
    private TextView empty_cart_text, add_codetxt;
    private RelativeLayout exploreProductsLayout, sticky_desc_promo;
    private RelativeLayout empty_capture_prescription_layout;
    private TextView emptycaptureBtn;
    /**
     * Posts the delayed dismissal of the promo dialog in setHandler.
     */
    private Handler mHandler;
    private RelativeLayout add_more_prescription_layout;
    private LinearLayout prescrptionLAyout;
    private LocalSettings localSettings;
    private LinearLayout productLayout;
    private LinearLayout commentsLayout;
    RelativeLayout emptyLayout;
    RelativeLayout dataLayout;
    private RelativeLayout loaderLayout;
    RelativeLayout captureBrescriptionLayout;
    RelativeLayout confirmLayout;
    RelativeLayout add_code_btn;
    private FrameLayout transparenrtLayout;
    FrameLayout cart;
    private LinearLayout searchLayout;

    /**
     * Holds the dialog shown by showStatusDialog so that its button can dismiss it.
     */
    Dialog dialog_Update;


    /**
     * Doubles as the request code for the image-picker result and as the permission request code
     * matched in onRequestPermissionsResult. CAMERA works the same way.
     */
    private final int GALLERY = 1;
    private final int CAMERA = 2;
    private final int PRESCRIPTION = 3;
    /**
     * Request code shared by adding a comment and editing one. Both results reload the comment
     * list.
     */
    public int COMMENT = 70;
    public int ACCOUNT_KIT_CODE = 90;
    private String verifiedPhone = "";
    /**
     * Static, so its value is shared by every instance of this screen. onResume sets it true, and
     * the receiver only updates the badge while it is true.
     */
    private static boolean firstConnect = true;
    private AlertDialog popDialoug;
    private Fonts fonts;
    private Button confirmOrder;
    View commentView;
    private StringBuilder disabledProductsStr = new StringBuilder();
    Toolbar toolbar;
    /**
     * Reorder prescription links copied from LocalSettings. Each link becomes the base64Key of an
     * attachment in initView.
     */
    ArrayList<String> prescriptionLink = new ArrayList<>();
    private TextView result_error_text;
    private TextView sucess_content;
    LinearLayout result_success_layout, error_content_layout;
    private ImageView paymentWayImage;
    /**
     * Comment passed in under Comment2. A null value falls back to the stored comment only when
     * that comment is non-empty, and an empty string always loads the stored comment.
     */
    String comment_reorder = "";


    /**
     * Spinner inside the promo dialog. It is null until showAddPromotionDialog inflates that
     * dialog, and the presenter toggles it through showDialougLoading and hideDialougLoading.
     */
    private ProgressView progressDialougView;


    /**
     * Cart products shared with cartProductAdapter. setData and setPrice read their Quantity and
     * Price strings.
     */
    private ArrayList<DrugModel> medicationsProducts = new ArrayList<>();
    /**
     * Free-text comment lines shared with cartCommentAdapter. Each one counts as one item in
     * setData.
     */
    private ArrayList<String> commentsArr = new ArrayList<>();
    /**
     * The promo code last sent for checking. showWrongResponse reports it as the failed code.
     */
    private String promstr = "";


    /**
     * Order matters here: localSettings must exist before setLanguage and initView read it, and
     * the locale is switched before setContentView inflates the layout. Any exception aborts the
     * remaining setup and is swallowed, so the screen can open half-initialised.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            localSettings = new LocalSettings(this);
            setLanguage();
            setContentView(R.layout.activity_cart_details);
            initView();
            setFonts();
            // The notification receiver is built only for logged-in users, because guests have no
            // notification badge (initView hides it).
            if (localSettings.getToken() != null)
                setBroadCast();
            // A placeholder so that setHandler and the cancel button have a dialog to dismiss
            // before any promo dialog has been opened.
            dialog = new Dialog(this);
        } catch (Exception ex) {
        }
    }

    /**
     * Binds every view, restores the reorder prescriptions, comments and products from
     * LocalSettings into the shared lists, and attaches the adapters. It then restores the comment
     * text and the coupon state, calls setData, and finally applies the night-hours rule to the
     * confirm button.
     */
    private void initView() {

        // A reorder flag from the launching screen is persisted in localSettings. Locally it also
        // switches on loading prescription links below.
        Boolean reorder = getIntent().getBooleanExtra("reorder", false);
        if (reorder) {
            localSettings.setReorder(reorder);
        }

        cartTitle = findViewById(R.id.cartTitle);
        productTitle = findViewById(R.id.productTitle);
        title = findViewById(R.id.search);
        title.setText(getResources().getString(R.string.cart_details_tit));
        searchLayout = findViewById(R.id.search_layout);
        searchLayout.setOnClickListener(this);
        precriptionsTitle = findViewById(R.id.precriptionsTitle);
        captureBtn = findViewById(R.id.capture_btn);
        mImgData = findViewById(R.id.img1);
        cart = findViewById(R.id.cart_layout);
        mTvData = findViewById(R.id.txt1);
        commentTitle = findViewById(R.id.comments_title);
        commentsContent = findViewById(R.id.comments_content);
        promotionDesc = findViewById(R.id.promotiondesc);
        commentProductTitle = findViewById(R.id.commentProductTitle);
        commentProductList = findViewById(R.id.commentProductList);
        add_code_btn = findViewById(R.id.add_code_btn);
        add_codetxt = findViewById(R.id.add_codetxt);
        promoImage = findViewById(R.id.promoImage);
        descrption_promo_sticky = findViewById(R.id.descrption_promo_sticky);
        sticky_desc_promo = findViewById(R.id.sticky_desc_promo);
        remove_promo_ic = findViewById(R.id.remove_promo_ic);
        confirmLayout = findViewById(R.id.confirm_order_layout);
        confirmLayout.setOnClickListener(this);
        captureBrescriptionLayout = findViewById(R.id.capture_prescription_layout);
        productLayout = findViewById(R.id.productLayout);
        prescrptionLAyout = findViewById(R.id.prescrptionLAyout);
        add_more_prescription_layout = findViewById(R.id.add_more_prescription_layout);
        priceTotal = findViewById(R.id.priceTotal);
        priceTitle = findViewById(R.id.priceTitle);
        emptyLayout = findViewById(R.id.emptyLayout);
        dataLayout = findViewById(R.id.data_Layout);
        emptycartText = findViewById(R.id.cart_empty_info);
        emptycartText_not_empty = findViewById(R.id.cart_empty_info_not_empty);
        catTitle = findViewById(R.id.catTitle);
        catList = findViewById(R.id.catList);
        exploreProducts = findViewById(R.id.explor_product);
        addComment = findViewById(R.id.click_here);
        addComment_not_empty = findViewById(R.id.click_here_not_empty);
        exploreProductsLayout = findViewById(R.id.explore_product_layout);
        empty_capture_prescription_layout = findViewById(R.id.empty_capture_prescription_layout);
        emptycaptureBtn = findViewById(R.id.empty_capture_btn);
        confirmLayout.setOnClickListener(this);
        remove_promo_ic.setOnClickListener(this);
        loaderLayout = findViewById(R.id.loader_layout);
        transparenrtLayout = findViewById(R.id.transparent_layout);
        mRlData = findViewById(R.id.rlData);
        data = findViewById(R.id.data);
        paymentwayTitle = findViewById(R.id.paymentwayTitle);
        paymentwaycontent = findViewById(R.id.paymentwaycontent);
        paymentWayImage = findViewById(R.id.paymentWayImage);
        promImage = findViewById(R.id.promImage);
        prmotionNumber = findViewById(R.id.prmotionNumber);
        countNum = findViewById(R.id.count);
        prmotionstatus = findViewById(R.id.prmotionstatus);
        captureMoreBtn = findViewById(R.id.capture_more__btn);
        prmotionNumber = findViewById(R.id.prmotionNumber);
        prmotionstatus = findViewById(R.id.prmotionstatus);
        continue_btn = findViewById(R.id.continue_btn);
        productList = findViewById(R.id.prodList);
        prescList = findViewById(R.id.prescList);
        sucesAddText = findViewById(R.id.sucesAddText);
        commentsLayout = findViewById(R.id.commentsLayout);
        commentView = findViewById(R.id.commentView);
        empty_cart_text = findViewById(R.id.empty_cart_text);
        emptycartTitle = findViewById(R.id.emptycartTitle);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.blue_arrow_left);
        // The toolbar's navigation arrow simply closes the screen, the same as the back_layout
        // click in onClick.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                finish();

            }
        });


        utils = new Utils();
        notification_number = findViewById(R.id.notification_number);
        notificationIcon = findViewById(R.id.notification_icon);
        back = findViewById(R.id.back);

        backLayout = findViewById(R.id.back_layout);
        notificationLayout = findViewById(R.id.notification_layout);
        backLayout.setOnClickListener(this);
        // Badge shows the stored unread count. Zero or a negative value hides it completely.
        if (localSettings.getcount() > 0) {
            notification_number.setText(String.valueOf(localSettings.getcount()));
            notification_number.setVisibility(View.VISIBLE);

        } else {
            notification_number.setVisibility(View.GONE);
        }
        // In Arabic the back arrow points right to match the right-to-left reading direction. The
        // notification icon is the same in both branches.
        if (localSettings.getLocal().equals("ar")) {
            toolbar.setNavigationIcon(R.drawable.blue_arrow_right);


            notificationIcon.setImageResource(R.drawable.notification);
        } else {
            toolbar.setNavigationIcon(R.drawable.blue_arrow_left);

            notificationIcon.setImageResource(R.drawable.notification);

        }

        //    for reorder
        Log.i("cart_products1", "initView: prescription cart");
        // On reorder, each stored link is wrapped as an attachment whose base64Key holds the link
        // itself. The list is then written back with setPrescription, so the read at
        // getPrescription below returns these entries.
        if (reorder) {

            if (localSettings.getPrescriptionLinks() != null) {
                Log.i("cart_products4", "initView: prescription cart");
                this.prescriptionLink = new ArrayList<String>(Arrays.asList(localSettings.getPrescriptionLinks()));
                for (int i = 0; i < localSettings.getPrescriptionLinks().length; i++) {
                    AttatchmentModel box = new AttatchmentModel();
                    box.base64Key = prescriptionLink.get(i);

                    prescriptionArrayList.add(box);
                }
                // Persisting here means later reloads through onContentprescrptionChanged keep the
                // reorder images instead of losing them.
                localSettings.setPrescription(prescriptionArrayList);
            }
            Log.i("cart_products2", "initView: prescription cart");


        }
        // Comments are loaded before the adapters are created, so the comment adapter starts with
        // the stored lines.
        if (localSettings.getCommentsProduct() != null) {
            this.commentsArr = new ArrayList<String>(Arrays.asList(localSettings.getCommentsProduct()));
        }

        try {
            // A failed read leaves the list empty and lets setup continue, because the catch
            // swallows the exception.
            if (localSettings.getProducts() != null) {
                medicationsProducts = new ArrayList<DrugModel>(Arrays.asList(localSettings.getProducts()));
            }
        } catch (Exception ex) {
        }
        try {
            // This replaces the list object. That is safe only because the prescription adapter is
            // created afterwards, from this new object.
            if (localSettings.getPrescription() != null) {
                Log.i("cart_products3", "initView: prescription cart");
                prescriptionArrayList = new ArrayList<AttatchmentModel>(Arrays.asList(localSettings.getPrescription()));
            }

        } catch (Exception ex) {
        }


        Log.i("cart_products5", "initView: prescription cart");
        // The adapters receive the same list objects that the reload methods later refill, so
        // notifyDataSetChanged shows the new contents.
        cartPrescriptionAdapter = new CartPrescriptionAdapter(this, this, prescriptionArrayList, this);

        Log.i("cart_products6", "initView: prescription cart");
        prescList.setAdapter(cartPrescriptionAdapter);
        Log.i("cart_products7", "initView: prescription cart");

        // Prescription thumbnails scroll horizontally. The product and comment lists are vertical
        // and have nested scrolling turned off so they scroll with the page.
        prescList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        Log.i("cart_products7", "initView: prescription cart");

        productList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        Log.i("cart_products9", "initView: prescription cart");

        cartProductAdapter = new CartProductAdapter(this, this, medicationsProducts, this);
        Log.i("cart_products10", "initView: prescription cart");

        productList.setAdapter(cartProductAdapter);
        productList.setNestedScrollingEnabled(false);

        commentProductList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // The boolean passed here is false. The flag's meaning lives in CartCommentAdapter.
        cartCommentAdapter = new CartCommentAdapter(this, this, commentsArr, false);
        commentProductList.setAdapter(cartCommentAdapter);
        commentProductList.setNestedScrollingEnabled(false);

        notificationLayout.setOnClickListener(this);
        add_code_btn.setOnClickListener(this);

        mRlData.setOnClickListener(this);
        fonts = MApplication.getInstance().getFonts();
        localSettings = new LocalSettings(this);
        captureBrescriptionLayout.setOnClickListener(this);
        empty_capture_prescription_layout.setOnClickListener(this);
        add_more_prescription_layout.setOnClickListener(this);
        addComment.setOnClickListener(this);
        addComment_not_empty.setOnClickListener(this);
        exploreProductsLayout.setOnClickListener(this);
        // Comment resolution: a non-empty Comment2 extra wins, an empty extra falls back to the
        // stored comment, and a missing extra shows the stored comment unless it is the empty
        // string.
        comment_reorder = getIntent().getStringExtra(Comment2);
        if (comment_reorder != null) {
            if (comment_reorder.equals("")) {
                commentsContent.setText(localSettings.getComment());
            } else {
                commentsContent.setText(comment_reorder);
            }

        } else {
            if (localSettings.getComment() != "")
                commentsContent.setText(localSettings.getComment());
        }
        // INVISIBLE hides the cart shortcut on the cart screen itself but keeps its space in the
        // toolbar layout.
        cart.setVisibility(View.INVISIBLE);

        // Guests get no notification entry, which matches onCreate skipping the receiver when
        // there is no token.
        if (localSettings.getToken() == null) {
            notificationLayout.setVisibility(View.GONE);

        } else {
            notificationLayout.setVisibility(View.VISIBLE);

        }

        // Restores the applied-coupon look (active button, orange text and the description strip)
        // when a coupon is already stored. This is the same state that showSucessCode sets and
        // showInvalidCupon clears.
        if (localSettings.getCurrentCupon() != null) {
            add_code_btn.setBackground(getResources().getDrawable(R.drawable.active_btn));
            promoImage.setImageResource(R.drawable.promocode_active_ic);
            add_codetxt.setText(getResources().getString(R.string.active_code));

            add_codetxt.setTextColor(getResources().getColor(R.color.pastel_orange));
            sticky_desc_promo.setVisibility(View.VISIBLE);

            // A coupon without a Description falls back to the generic success message.
            if (localSettings.getCurrentCupon().Description == null) {
                descrption_promo_sticky.setText(getResources().getString(R.string.success_msg_code));
            } else {
                descrption_promo_sticky.setText(localSettings.getCurrentCupon().Description);
            }
        }
        // The category list is laid out as a grid with 3 columns.
        catList.setLayoutManager(
                new GridLayoutManager(this, 3));

        // Created on the main thread, so runnables posted by setHandler run on the UI thread.
        mHandler = new Handler();
        Log.i("cart_Details", "initView: Alex Example");

        // setData runs after all lists and adapters exist, because it reads their sizes and
        // setPrice reads the coupon.
        setData();
        Log.i("cart_Details1", "initView: Alex Example");

        // Ordering is hidden between 01:00 and 06:00
        Date timeStart = parseDate("01:00");
        Date timeEnd = parseDate("06:00");
        // The current time goes through the same "HH:mm" parse as the bounds, so all three Dates
        // fall on the same day and compare only by hour and minute.
        Date now = parseDate(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()));
        // before and after are strict comparisons. For example, 03:30 hides the confirm button,
        // while exactly 01:00, exactly 06:00 and 00:30 all leave it visible.
        if (now.before(timeEnd) && now.after(timeStart)) {
            confirmLayout.setVisibility(View.INVISIBLE);
            System.out.println("Yes! night shift.");
        } else {
            confirmLayout.setVisibility(View.VISIBLE);
            System.out.println("Not! night shift.");
        }


    }


    /**
     * Chooses which cart sections to show from the sizes of the three shared lists. It then writes
     * the item count and calls setPrice. It is called after every reload, so it must stay cheap
     * and have no side effects beyond visibility and text.
     */
    private void setData() {
        // All three lists empty means the whole data layout is replaced by the empty-cart layout.
        // Count and price are left untouched in that case.
        if ((medicationsProducts.size() == 0) && (prescriptionArrayList.size() == 0) && (commentsArr.size() == 0)) {
            dataLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);


        } else {
            // Each non-empty list shows its own section independently, so a cart with only
            // comments still shows the data layout with just the comment section.
            if (medicationsProducts.size() == 0) {

                productLayout.setVisibility(View.GONE);
            } else {

                productLayout.setVisibility(View.VISIBLE);
            }
            if (commentsArr.size() == 0) {

                commentsLayout.setVisibility(View.GONE);
            } else {

                commentsLayout.setVisibility(View.VISIBLE);
            }
            // With no prescriptions the capture prompt is shown. With prescriptions the list is
            // shown along with an "add more" entry.
            if (prescriptionArrayList.size() == 0) {

                Log.i("cart_sample", "prescriptionArrayList: " + prescriptionArrayList.size());

                prescrptionLAyout.setVisibility(View.GONE);
                captureBrescriptionLayout.setVisibility(View.VISIBLE);
            } else {
                add_more_prescription_layout.setVisibility(View.VISIBLE);
                prescrptionLAyout.setVisibility(View.VISIBLE);

            }


            // Products count by quantity, while each prescription and each comment counts as one.
            // For example, quantities "2" and "3" plus 1 prescription and 2 comments give "( 8
            // items )".
            int countPhar = 0;

            for (int i = 0; i < medicationsProducts.size(); i++) {
                // Integer.parseInt throws NumberFormatException on a Quantity that is not an
                // integer, which ends setData before the price and layouts are updated.
                int qty = Integer.parseInt(medicationsProducts.get(i).Quantity);
                countPhar = countPhar + qty;
            }
            countNum.setText("( " + String.valueOf(countPhar + prescriptionArrayList.size() + commentsArr.size()) + " items )");


            // The price is recomputed from the same lists every time the count changes.
            setPrice();
            dataLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Comment-list adapter. It is created in initView, and onCommentChanged uses it.
     */
    private CartCommentAdapter cartCommentAdapter;

    /**
     * Needs fonts, which initView assigns, so it has to run after initView. A null view here would
     * throw into the catch in onCreate.
     */
    private void setFonts() {
        prmotionNumber.setTypeface(fonts.customFont());
        captureBtn.setTypeface(fonts.customFontBD());
        promotionDesc.setTypeface(fonts.customFont());

        paymentwayTitle.setTypeface(fonts.customFont());
        mTvData.setTypeface(fonts.customFont());
        title.setTypeface(fonts.customFontBD());
        paymentwaycontent.setTypeface(fonts.customFont());
        commentsContent.setTypeface(fonts.customFont());
        commentTitle.setTypeface(fonts.customFontTitleBD());
        cartTitle.setTypeface(fonts.customFontBD());
        captureMoreBtn.setTypeface(fonts.customFontBD());
        continue_btn.setTypeface(fonts.customFontBD());
        priceTotal.setTypeface(fonts.customFont());
        priceTitle.setTypeface(fonts.customFont());
        countNum.setTypeface(fonts.customFontBD());
        precriptionsTitle.setTypeface(fonts.customFontTitleBD());
        productTitle.setTypeface(fonts.customFontTitleBD());
        emptycartText.setTypeface(fonts.customFont());
        emptycartText_not_empty.setTypeface(fonts.customFont());
        exploreProducts.setTypeface(fonts.customFont());
        commentProductTitle.setTypeface(fonts.customFontTitleBD());
        catTitle.setTypeface(fonts.customFont());
        emptycaptureBtn.setTypeface(fonts.customFontBD());
        empty_cart_text.setTypeface(fonts.customFontBD());
        addComment.setTypeface(fonts.customFont());
        addComment_not_empty.setTypeface(fonts.customFont());
        emptycartTitle.setTypeface(fonts.customFontBD());
        add_codetxt.setTypeface(fonts.customFont());
        descrption_promo_sticky.setTypeface(fonts.customFont());

    }

    /**
     * Runs after onActivityResult on each return. That makes the reloads here the point where
     * edits made on other screens finally appear.
     */
    @Override
    public void onResume() {
        super.onResume();

        try {
            setLanguage();

            // Reloads prescriptions, products and comments on every return, since other screens
            // change the cart through localSettings while this one is paused.
            onContentprescrptionChanged();
            onContentChanged();
            onCommentChanged();
            if (localSettings.getcount() > 0) {
                notification_number.setText(String.valueOf(localSettings.getcount()));
                notification_number.setVisibility(View.VISIBLE);
            } else {
                notification_number.setVisibility(View.GONE);
            }
            // Registration pairs with the unregister in onPause, so badge updates only arrive
            // while the screen is in the foreground.
            LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver, new IntentFilter("REGISTRATION_COUNT"));
            // Re-arms the receiver so it handles count broadcasts again after each resume.
            firstConnect = true;
            localSettings.getToken();
        } catch (Exception ex) {
        }

    }

    @Override
    public PresenterFactory.PresenterType getPresenterType() {
        return PresenterFactory.PresenterType.CartDetails;
    }

    /**
     * The presenter passed in is cast and then replaced by a new CartDetailsPresenter built from
     * the injected user and medication repositories. The view is attached to that new instance.
     */
    @Override
    public void onPresenterAvailable(BasePresenter presenter) {
        cartDetailsPresenter = (CartDetailsPresenter) presenter;
        this.cartDetailsPresenter = new CartDetailsPresenter(Injection.provideUserRepository(), Injection.provideMedicationRepository());
        this.cartDetailsPresenter.setView(this, this);
        // The time check runs only for logged-in users. Its answer comes back through outOfTime,
        // which can hide the confirm button.
        if (localSettings.getToken() != null)
            this.cartDetailsPresenter.checkOutOfTime();
    }

    /**
     * Builds the receiver for "REGISTRATION_COUNT" broadcasts, which carry the extras "count",
     * "status" and "cancelled_by_pharmacy". Missing extras default to 0, 0 and false.
     */
    public void setBroadCast() {
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("REGISTRATION_COUNT")) {
                    Log.e("if", "pharmacies null");
                    if (firstConnect) {
                        int count = intent.getIntExtra("count", 0);
                        int status = intent.getIntExtra("status", 0);
                        Boolean cancelledByPharmacy = intent.getBooleanExtra("cancelled_by_pharmacy", false);
                        // Status 2 shows the notification dialog, unless the pharmacy itself
                        // caused the cancellation.
                        if (status == 2) {
                            if (!cancelledByPharmacy) {
                                utils.showNotificationDialog(CartDetailsActivity.this);
                            }
                        }
                        // A count of 0, or a missing count, hides the badge. A positive count
                        // shows the number.
                        if (count > 0) {
                            notification_number.setText(String.valueOf(count));
                            notification_number.setVisibility(View.VISIBLE);

                        } else {
                            notification_number.setVisibility(View.GONE);
                        }
                    }
                }
            }
        };
    }

    /**
     * Switches to Arabic only when the stored locale is "ar". Any other value leaves the current
     * locale as it is.
     */
    private void setLanguage() {
        if (localSettings.getLocal().equals("ar")) {
            LanguageUtilities.switchToArabicLocale(CartDetailsActivity.this);
        }
    }

    /**
     * Opens the notification fragment inside MainActivity as a fresh task.
     */
    private void switchToNotificationActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra(MainActivity.OPEN_VIEW, NotificationFragment.class.getName());
        // NEW_TASK together with CLEAR_TASK empties the back stack, so Back from the notifications
        // does not return to this cart.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        finish();
        startActivity(intent);
    }

    /**
     * Unregistering before super.onPause stops broadcasts from updating the badge while the screen
     * is not visible.
     */
    @Override
    protected void onPause() {
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
            super.onPause();
        } catch (Exception ex) {
        }
    }


    /**
     * Dispatches clicks for every view that was registered with setOnClickListener(this). Any
     * action that touches the account, prescriptions or promo codes first shows the login dialog
     * when there is no token.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();


                break;
            // The search layout takes the click but does nothing.
            case R.id.search_layout:
                break;

            case R.id.notification_layout:
                try {
                    switchToNotificationActivity();

                } catch (Exception ex) {
                }
                break;
            // Opening the promo dialog requires a token, because checkCupon sends the token with
            // the code.
            case R.id.add_code_btn:
                try {
                    if (localSettings.getToken() == null) {
                        showLoginDialog();
                    } else {
                        showAddPromotionDialog();

                    }


                } catch (Exception ex) {
                }
                break;
            // Removing the promo goes through showInvalidCupon, which requires a coupon to be
            // currently stored.
            case R.id.remove_promo_ic:
                try {

                    showInvalidCupon();


                } catch (Exception ex) {
                }
                break;

            // All three capture entry points behave the same way: login when there is no token,
            // otherwise the camera-or-gallery chooser.
            case R.id.empty_capture_prescription_layout:
                try {
                    if (localSettings.getToken() == null) {
                        showLoginDialog();
                    } else {
                        showCameraOrGallery();

                    }


                } catch (Exception ex) {
                }


                break;


            case R.id.capture_prescription_layout:
                try {
                    if (localSettings.getToken() == null) {
                        showLoginDialog();
                    } else {
                        showCameraOrGallery();

                    }


                } catch (Exception ex) {
                }
                break;
            case R.id.add_more_prescription_layout:
                try {
                    if (localSettings.getToken() == null) {
                        showLoginDialog();
                    } else {
                        showCameraOrGallery();

                    }


                } catch (Exception ex) {
                }
                break;

            // Sends the user to browse products, starting with the alphabetical product view.
            case R.id.explore_product_layout:

                Intent intent = new Intent(CartDetailsActivity.this, MedicationsActivity.class);
                intent.putExtra(MainActivity.OPEN_VIEW, AlphabeticalProductsFragment.class.getSimpleName());
                startActivity(intent);

                break;
            // Both "add comment" links open AddCommentActivity with the same flag. The result
            // returns under COMMENT and reloads the comments.
            case R.id.click_here_not_empty:

                Intent intent2 = new Intent(CartDetailsActivity.this, AddCommentActivity.class);
                intent2.putExtra(AddCommentActivity.ADD_Comment, "activity_comment_from_cart");
                startActivityForResult(intent2, COMMENT);
                break;


            case R.id.click_here:
                Intent intent3 = new Intent(CartDetailsActivity.this, AddCommentActivity.class);
                intent3.putExtra(AddCommentActivity.ADD_Comment, "activity_comment_from_cart");
                startActivityForResult(intent3, COMMENT);
                break;
            // Checkout steps: login if the token or the user model is missing, then phone
            // verification if the phone number is empty, then the edit-phone dialog for that one
            // fixed number, and otherwise the address screen.
            case R.id.confirm_order_layout:
                try {
                    if (localSettings.getToken() == null || localSettings.getUserModel() == null) {
                        showLoginDialog();
                    } else {
                        // An empty phone number leads to the verification screen through
                        // showPhoneDialog.
                        if ((localSettings.getUserModel().PhoneNo.equals(""))) {
                            showPhoneDialog(getString(R.string.mobile_error_empty), getString(R.string.ok));
                        } else if ((localSettings.getUserModel().PhoneNo.equals("010000000000"))) {
                            showCancelDialog();
                        } else
                            switchToMyAddressesOrAddAddress();


                    }
                } catch (Exception ex) {
                }

                break;
        }
    }


    /**
     * Generic two-button alert. The positive button starts phone verification, and the negative
     * button only closes the dialog.
     */
    public void showPhoneDialog(String msg, String btnText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("").setMessage(msg);
        builder.setPositiveButton(btnText, new DialogInterface.OnClickListener() {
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

        final AlertDialog alertDialog = builder.create();

        // Fonts are applied in onShow because the dialog's message view and buttons are only
        // available once the dialog is shown.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

                TextView messageText = (TextView) alertDialog.findViewById(android.R.id.message);
                Button btnPositive = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                Button btnNegative = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);


                messageText.setTypeface(fonts.customFont());
                btnPositive.setTypeface(fonts.customFont());
                btnNegative.setTypeface(fonts.customFont());

            }
        });

        alertDialog.show();
    }


    /**
     * Opens phone verification as a flow started from inside the app, first switching to the
     * English locale when the app is in Arabic.
     */
    private void initAccountKitSmsFlow() {
        if (MApplication.getInstance().isArabic)
            LanguageUtilities.switchToEnglishLocale(CartDetailsActivity.this);
        Intent intent = new Intent(this, VerfyPhoneActivity.class);
        intent.putExtra(VerfyPhoneActivity.FrOMINSIDEAPP, true);
        startActivity(intent);
    }

    /**
     * Presenter callback for a number that is already registered. It reuses the phone dialog with
     * a retry button, which again leads to verification.
     */
    @Override
    public void showPhoneExistError() {
        showPhoneDialog(getString(R.string.alreadyPhoneExest), getString(R.string.retry));
    }

    /**
     * The positive button picks from the gallery and the negative button opens the camera. The
     * results return to onActivityResult under GALLERY or CAMERA.
     */
    private void showCameraOrGallery() {
        popDialoug = new AlertDialog.Builder(this)
                .setMessage(getString(R.string.upload_image_dialog_message))
                .setPositiveButton(getString(R.string.upload_gallery_image), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AddImageUtilities.openGalleryOrCameraIntent(GALLERY, CartDetailsActivity.this);
                    }
                })
                .setNegativeButton(getString(R.string.upload_camera_image), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AddImageUtilities.openGalleryOrCameraIntent(CAMERA, CartDetailsActivity.this);
                    }
                })
                .create();
        popDialoug.show();
    }

    /**
     * The login button clears the task, opens LoginActivity and finishes this screen. The other
     * button just closes the dialog.
     */
    private void showLoginDialog() {
        AlertDialog alert = new AlertDialog.Builder(this)
                .setTitle("")
                .setMessage(getResources().getString(R.string.logoin_message))
                .setPositiveButton(getResources().getString(R.string.login), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(CartDetailsActivity.this, LoginActivity.class);
                        // These flags drop the whole back stack, so after login the user does not
                        // come back to this cart instance.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create();

        alert.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

                TextView messageText = (TextView) alert.findViewById(android.R.id.message);
                Button btnPositive = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                Button btnNegative = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
                Fonts fonts = MApplication.getInstance().getFonts();

                messageText.setTypeface(fonts.customFont());
                btnPositive.setTypeface(fonts.customFont());
                btnNegative.setTypeface(fonts.customFont());

            }
        });
        alert.show();
    }


    private void showDisabledProductDialog(final ArrayList<DrugModel> list, final int status) {
        String message;

        if (status == 0) {
            message = "cupon and product inavalid";
        } else if (status == 1) {
            message = "product inavalid";

        } else {
            message = "cupon inavalid";

        }
        AlertDialog alert = new AlertDialog.Builder(this)
                .setTitle("")
                .setMessage(message)
                .setPositiveButton(getResources().getString(R.string.continuePuraching), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (status == 0) {
                            removeDisabledProducts(list);
                            showInvalidCupon();
                        } else if (status == 1) {
                            removeDisabledProducts(list);
                        } else {
                            showInvalidCupon();
                        }

                    }
                })
                .create();
        alert.setCancelable(false);
        alert.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                TextView messageText = (TextView) alert.findViewById(android.R.id.message);
                messageText.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                Button btnPositive = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                Button btnNegative = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
                Fonts fonts = MApplication.getInstance().getFonts();

                messageText.setTypeface(fonts.customFont());
                btnPositive.setTypeface(fonts.customFont());
                btnNegative.setTypeface(fonts.customFont());

            }
        });
        alert.show();
    }


    /**
     * Clears the applied coupon. It logs the analytics event with the current code first, because
     * removeCupon discards it. It then restores the inactive promo-button look and recomputes the
     * price. This requires a stored coupon, since it reads getCurrentCupon().Code.
     */
    void showInvalidCupon() {
        Bundle bundle = new Bundle();
        Log.d("promocode", localSettings.getCurrentCupon().Code + "");
        bundle.putString("promocode", localSettings.getCurrentCupon().Code);

        Utils.setDataInFireBase(CartDetailsActivity.this, "remove_promo_from_the_cart_successfully", bundle);
        localSettings.removeCupon();

        add_code_btn.setBackground(getResources().getDrawable(R.drawable.orange_btn));
        promoImage.setImageResource(R.drawable.promocode_ic);
        sticky_desc_promo.setVisibility(View.GONE);
        add_codetxt.setText(getResources().getString(R.string.add_promo_btn));
        add_codetxt.setTextColor(getResources().getColor(R.color.white));


        // setPrice runs after removeCupon, so the price line reflects the cart without the coupon.
        setPrice();

    }


    /**
     * Saves the typed comment and opens the address picker inside MainActivity in ordering mode.
     */
    private void switchToMyAddressesOrAddAddress() {
        // The comment is stored trimmed before leaving the screen, so later screens and the next
        // initView can read it from LocalSettings.
        localSettings.setComment(commentsContent.getText().toString().trim());


        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra(MyAddressesFragment.ORDERVALUE, true);
        intent.putExtra(MainActivity.OPEN_VIEW, MyAddressesFragment.class.getName());
        startActivity(intent);
    }

    /**
     * Removes from the cart every product equal to one in the given list, then persists the
     * remaining products and refreshes the product adapter.
     */
    private void removeDisabledProducts(ArrayList<DrugModel> list) {

        // removeAll matches by DrugModel.equals, so each matching entry is removed, duplicates
        // included.
        medicationsProducts.removeAll(list);
        localSettings.setProducts(medicationsProducts);
        cartProductAdapter.notifyDataSetChanged();


    }


    /**
     * Presenter callback that restarts MainActivity as a fresh task and closes this screen.
     */
    @Override
    public void showLoginError() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Shows the loader overlay and makes the window ignore touches. hideLoading must follow,
     * because it is the only place that clears the flag.
     */
    @Override
    public void showLoading() {
        loaderLayout.setVisibility(View.VISIBLE);
        transparenrtLayout.setVisibility(View.VISIBLE);
        // FLAG_NOT_TOUCHABLE blocks every tap on the window, not only taps on the overlay.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Reverses showLoading: hides the overlay and restores touch input.
     */
    @Override
    public void hideLoading() {
        loaderLayout.setVisibility(View.GONE);
        transparenrtLayout.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Override
    public void showNetworkError() {
        Utils.showToast(this, getResources().getString(R.string.no_connection));
    }

    @Override
    public void showAnotherError() {
        Utils.showToast(this, getResources().getString(R.string.something_wrong));
    }

    /**
     * A failed time check shows the message and hides the confirm button, like the night-hours
     * rule in initView.
     */
    @Override
    public void outOfTime(boolean success, String msg) {
        if (success) {
            Log.i("cart_Details8", "onSuccess: Alex Example");
        } else {
            Utils.showToast(this, msg);
            confirmLayout.setVisibility(View.INVISIBLE);
            Log.i("cart_Details9", "onSuccess: Alex Example");
        }

    }


    /**
     * Opens the full-size prescription view. base64Key holds either encoded image data or, for
     * reorders, the link copied in initView.
     */
    @Override
    public void onPrescriptionItemClicked(final AttatchmentModel prescriptionShowModel) {
        Intent intent = new Intent(CartDetailsActivity.this, ViewPrescriptionActivity.class);
        intent.putExtra("imageString", prescriptionShowModel.base64Key);
        intent.putExtra("imageCaption", prescriptionShowModel.Filename);
        startActivity(intent);
    }

    /**
     * Reloads prescriptions from LocalSettings into the shared list and refreshes both the adapter
     * and the layout. It runs from onResume and after a prescription is deleted.
     */
    @Override
    public void onContentprescrptionChanged() {

        try {
            Log.i("prescription_cart", "onContentprescrptionChanged: " + (localSettings.getPrescription() == null ? 0 : localSettings.getPrescription().length));
            if (localSettings.getPrescription() != null) {
                // Clears and refills the list the adapter holds, so the adapter reads the new
                // contents. A null stored array leaves the list empty.
                prescriptionArrayList.clear();
                ArrayList<AttatchmentModel> presecription2 = new ArrayList<AttatchmentModel>(Arrays.asList(localSettings.getPrescription()));
                prescriptionArrayList.addAll(presecription2);
            } else {
                prescriptionArrayList.clear();
            }

            // The adapter is null only if initView did not finish. In that case neither the
            // refresh nor setData runs.
            if ((cartPrescriptionAdapter != null)) {
                cartPrescriptionAdapter.notifyDataSetChanged();

                setData();

            }
        } catch (Exception ex) {
        }
    }

    /**
     * Opens product details with empty category names and the product's id and cart quantity. The
     * PRODUCTDETAils result reloads the products.
     */
    @Override
    public void onProductItemClicked(DrugModel Model, boolean isFav) {
        try {
            Intent intent = new Intent(this, ProductsDetailsActivity.class);
            intent.putExtra(ProductsActivity.CATNAME_AR, "");
            intent.putExtra(ProductsActivity.CATNAME_EN, "");
            intent.putExtra(ProductsActivity.SUBCATEGRYNameAr, "");
            intent.putExtra(ProductsActivity.SUBCATEGRYNameEN, "");

            intent.putExtra(ProductsActivity.ProductID, Model.DrugId);
            intent.putExtra(ProductsActivity.QuanaID, Model.Quantity);


            startActivityForResult(intent, PRODUCTDETAils);
        } catch (Exception ex) {
        }

    }

    /**
     * Opens the alternative-check screen with the product and the comment as currently typed. The
     * ALTERNATIVE result reloads the products and restores a comment.
     */
    @Override
    public void onAddCartClicked(DrugModel Model) {
        Intent intent = new Intent(this, CheckAlternativeActivity.class);
        // Parcels.wrap lets the product model travel inside the Intent. The receiving screen
        // unwraps it under the PRODUCT key.
        intent.putExtra(PRODUCT, Parcels.wrap(Model));
        intent.putExtra(Comment, commentsContent.getText().toString());

        startActivityForResult(intent, ALTERNATIVE);

    }

    @Override
    public void onAlternativeClicked(DrugModel Model) {

    }

    /**
     * Handles only RESULT_OK. onResume runs right after this method, so its reloads run a second
     * time on the same data.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            Log.e("onActivityResult", "onActivityResult");

            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == CAMERA) {
                    // The camera writes to a file whose location was kept in LocalSettings. That
                    // file goes to AddPrescriptionActivity, whose result returns under
                    // PRESCRIPTION.
                    File outputFile = localSettings.getImageFromCamera();
                    outputFile.getAbsolutePath();
                    Intent intent = new Intent(CartDetailsActivity.this, AddPrescriptionActivity.class);
                    // File is Serializable, so it can travel as an Intent extra. ISFROMCART tells
                    // the prescription screen that it was opened from the cart.
                    intent.putExtra("imageFile", outputFile);
                    intent.putExtra(AddPrescriptionActivity.ISFROMCART, true);
                    startActivityForResult(intent, PRESCRIPTION);
                } else if (requestCode == GALLERY) {
                    // Resolves the picked image to a file path through the MediaStore DATA column,
                    // or copies it into the app's folder when that gives no path. A null cursor
                    // silently ignores the pick.
                    Uri selectedImage = data.getData();
                    String[] filePath = {MediaStore.Images.Media.DATA};
                    Cursor c = getContentResolver().query(selectedImage, filePath, null, null, null);

                    if (c != null) {
                        String imagePath;
                        try {
                            c.moveToFirst();
                            int columnIndex = c.getColumnIndex(filePath[0]);
                            imagePath = columnIndex < 0 ? null : c.getString(columnIndex);
                        } finally {
                            c.close();
                        }

                        File file = new File(AddImageUtilities.pickedImagePath(this, selectedImage, imagePath));
                        Intent intent = new Intent(CartDetailsActivity.this, AddPrescriptionActivity.class);
                        intent.putExtra("imageFile", file);
                        intent.putExtra(AddPrescriptionActivity.ISFROMCART, true);
                        startActivityForResult(intent, PRESCRIPTION);
                    }
                } else if (requestCode == PRESCRIPTION) {
                    // After a prescription is added, the list is cleared and the view refreshed.
                    // The onResume that follows refills the list from LocalSettings.
                    if ((localSettings.getPrescriptions() != null))
                        prescriptionArrayList.clear();
                    cartPrescriptionAdapter.notifyDataSetChanged();
                    setData();

                } else if (requestCode == ALTERNATIVE) {

                    // Products may have been swapped on the alternative screen, so they are
                    // reloaded first. The returned comment then replaces the text field, or the
                    // stored comment does when it is missing or empty.
                    onContentChanged();
                    setData();
                    String comment = data.getStringExtra(Comment);
                    if (comment != null) {
                        if (comment.equals("")) {
                            commentsContent.setText(localSettings.getComment());
                        } else {
                            commentsContent.setText(comment);
                        }

                    } else {
                        commentsContent.setText(localSettings.getComment());
                    }

                } else if (requestCode == PRODUCTDETAils) {

                    // Quantity or product changes made on the details screen are picked up from
                    // LocalSettings.
                    onContentChanged();
                    setData();

                } else if (requestCode == COMMENT) {

                    // Added or edited comments are picked up from LocalSettings.
                    onCommentChanged();
                    setData();
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Presenter callback for a valid code. It fills the success panel inside the open promo
     * dialog, applies the active coupon look, dismisses the dialog after a delay and recomputes
     * the price.
     */
    @Override
    public void showSucessCode(CuponResponse cuponResponse) {

        try {
            Bundle bundle = new Bundle();
            // The promo-dialog views are assigned only in showAddPromotionDialog, so this callback
            // relies on that dialog having been opened.
            Log.d("promocode", cuponResponse.Code + "");
            bundle.putString("promocode", cuponResponse.Code);

            Utils.setDataInFireBase(CartDetailsActivity.this, "add_promocode_to_cart_success", bundle);
            // Shows the success panel and hides the error panel of the same dialog.
            result_success_layout.setVisibility(View.VISIBLE);
            error_content_layout.setVisibility(View.GONE);
            if (cuponResponse.Description == null) {
                sucess_content.setText(getResources().getString(R.string.success_msg_code));
                descrption_promo_sticky.setText(getResources().getString(R.string.success_msg_code));
            } else {
                sucess_content.setText(cuponResponse.Description);
                descrption_promo_sticky.setText(cuponResponse.Description);
            }
            sticky_desc_promo.setVisibility(View.VISIBLE);
            add_code_btn.setBackground(getResources().getDrawable(R.drawable.active_btn));
            promoImage.setImageResource(R.drawable.promocode_active_ic);
            add_codetxt.setText(getResources().getString(R.string.active_code));
            add_codetxt.setTextColor(getResources().getColor(R.color.pastel_orange));
            // The success message stays visible for 1800 ms before setHandler dismisses the
            // dialog.
            setHandler();
            setPrice();
        } catch (Exception ex) {
        }
    }

    /**
     * Presenter callback for a rejected code. It shows the error panel, reports promstr with the
     * reason, and drops any stored coupon, including one applied earlier. It then resets the
     * button and recomputes the price.
     */
    @Override
    public void showWrongResponse(String msg) {
        try {

            error_content_layout.setVisibility(View.VISIBLE);
            result_success_layout.setVisibility(View.GONE);
            sticky_desc_promo.setVisibility(View.GONE);
            // promstr holds the code sent by the last confirm, so the report names the rejected
            // code.
            Bundle bundle = new Bundle();
            bundle.putString("promocode", promstr);
            bundle.putString("reason", msg);


            Utils.setDataInFireBase(CartDetailsActivity.this, "add_promocode_to_cart_fail", bundle);
            // A failed check also removes a coupon that was already active, so the user ends up
            // with no coupon.
            localSettings.removeCupon();
            add_code_btn.setBackground(getResources().getDrawable(R.drawable.orange_btn));
            promoImage.setImageResource(R.drawable.promocode_ic);

            add_codetxt.setText(getResources().getString(R.string.add_promo_btn));
            add_codetxt.setTextColor(getResources().getColor(R.color.white));
            result_error_text.setText(getResources().getString(R.string.error_msg_code));
            setPrice();
        } catch (Exception ex) {
        }
    }


    /**
     * Hides the spinner inside the promo dialog. progressDialougView exists only after
     * showAddPromotionDialog.
     */
    @Override
    public void hideDialougLoading() {

        progressDialougView.setVisibility(View.GONE);

    }

    /**
     * Shows the spinner inside the promo dialog while the code is being checked.
     */
    @Override
    public void showDialougLoading() {

        progressDialougView.setVisibility(View.VISIBLE);

    }


    /**
     * Reloads products from LocalSettings into the shared list. Activity also calls a method with
     * this name when setContentView runs, which happens before initView, so the adapter is still
     * null then and the refresh is skipped.
     */
    @Override
    public void onContentChanged() {
        try {


            // A null stored array empties the list. Otherwise the list is refilled in place so
            // that the adapter keeps its reference.
            if (this.localSettings.getProducts() != null) {
                medicationsProducts.clear();
                ArrayList<DrugModel> presecription2 = new ArrayList<DrugModel>(Arrays.asList(this.localSettings.getProducts()));
                medicationsProducts.addAll(presecription2);
            } else {
                medicationsProducts.clear();
            }

            // setData runs only once the adapter exists, because it relies on views that initView
            // binds.
            if ((cartProductAdapter != null)) {
                cartProductAdapter.notifyDataSetChanged();

                setData();

            }
        } catch (Exception ex) {
        }
    }

    /**
     * Adapter callback. Deleting a product always goes through a confirmation dialog first.
     */
    @Override
    public void onDeleteProductCartClicked(DrugModel drugModel) {
        try {
            showDeleteProductConfirmationDialog(drugModel);
        } catch (Exception ex) {
        }
    }

    /**
     * Adapter callback. Deleting a prescription always goes through a confirmation dialog first.
     */
    @Override
    public void onDeletePrescrptiontCartClicked(AttatchmentModel prescription) {
        try {
            showDeletePrescrptionConfirmationDialog(prescription);

        } catch (Exception ex) {
        }
    }


    /**
     * The last computed product total, kept between setPrice calls.
     */
    float totalPrice = 0;

    /**
     * Writes the price line. A numeric total is shown only for a cart of products alone with no
     * coupon. A coupon, a prescription or a comment shows the generic totalCost text instead,
     * because those items carry no price here.
     */
    private void setPrice() {

        for (int i = 0; i < medicationsProducts.size(); i++) {


        }
        // An active coupon always shows the generic text, whatever the cart holds.
        if (localSettings.getCurrentCupon() != null) {
            priceTotal.setText(getResources().getString(R.string.totalCost));
        } else {


            // totalPrice is reset before summing, so repeated calls do not add up.
            if ((prescriptionArrayList.size() == 0) && (commentsArr.size() == 0)) {
                totalPrice = 0;
                for (int i = 0; i < medicationsProducts.size(); i++) {
                    // Price must parse as a number and Quantity as int; a Quantity like "1.5" throws
                    // NumberFormatException. Example: Price "25" × Quantity "2" plus Price "10" ×
                    // Quantity "1" gives 60, shown as "60.00" followed by R.string.egp.
                    totalPrice = totalPrice + (Float.parseFloat(medicationsProducts.get(i).Price) * Integer.parseInt(medicationsProducts.get(i).Quantity));
                }
                priceTotal.setText(String.format(Locale.ENGLISH, "%.2f", totalPrice) + " " + getString(R.string.egp));

            } else {
                priceTotal.setText(getResources().getString(R.string.totalCost));
            }
        }
    }

    /**
     * Retries the camera or gallery once permission is granted, matched by the same GALLERY and
     * CAMERA codes. An interrupted request can return an empty grantResults, and the catch absorbs
     * the resulting index error.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            if (requestCode == CAMERA) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    AddImageUtilities.openGalleryOrCameraIntent(CAMERA, CartDetailsActivity.this);
            } else if (requestCode == GALLERY) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    AddImageUtilities.openGalleryOrCameraIntent(GALLERY, CartDetailsActivity.this);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Adapter callback for deleting a comment. It asks for confirmation first.
     */
    @Override
    public void onCommentChanged(String msg, int position) {
        try {
            showDeleteCommentConfirmationDialog(msg, position);
        } catch (Exception ex) {
        }
    }

    /**
     * Reloads comment lines from LocalSettings into the shared list, then refreshes the adapter
     * and setData. It runs from onResume, after the COMMENT result and after a delete.
     */
    public void onCommentChanged() {
        cartCommentAdapter.notifyDataSetChanged();
        // A null stored array empties the list. Otherwise the list is refilled in place.
        if (localSettings.getCommentsProduct() != null) {
            commentsArr.clear();
            ArrayList<String> presecription2 = new ArrayList<String>(Arrays.asList(localSettings.getCommentsProduct()));
            commentsArr.addAll(presecription2);
        } else {
            commentsArr.clear();
        }

        if ((cartCommentAdapter != null)) {
            cartCommentAdapter.notifyDataSetChanged();

            setData();

        }
    }

    /**
     * Opens AddCommentActivity with the text and its position in the list, and reloads the
     * comments from the COMMENT result.
     */
    @Override
    public void onEditCommentChanged(String msg, int position) {
        Intent intent = new Intent(this, AddCommentActivity.class);
        intent.putExtra(AddCommentActivity.Comment, msg);
        intent.putExtra(AddCommentActivity.POSITION, position);
        startActivityForResult(intent, COMMENT);
    }


    /**
     * The confirm button deletes the product through Utils, logs an analytics event with an empty
     * bundle, and reloads the products through onContentChanged.
     */
    private void showDeleteProductConfirmationDialog(final DrugModel Model) {
        AlertDialog alert = new AlertDialog.Builder(this)
                .setTitle("")
                .setMessage(getResources().getString(R.string.AreYouSure) + " " + Model.Name + " " + getResources().getString(R.string.RemoveProduct))
                .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The deletion happens in LocalSettings, so onContentChanged must run
                        // afterwards to pull the new list into the adapter.
                        Utils.deleteProductsLocality(CartDetailsActivity.this, Model);
                        Bundle bundle = new Bundle();


                        Utils.setDataInFireBase(CartDetailsActivity.this, "remove_product_from_cart_success", bundle);
                        onContentChanged();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create();


        // Fonts are set in onShow because the message view and buttons are only available once the
        // dialog is shown.
        alert.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

                TextView messageText = (TextView) alert.findViewById(android.R.id.message);
                Button btnPositive = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                Button btnNegative = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
                Fonts fonts = MApplication.getInstance().getFonts();

                messageText.setTypeface(fonts.customFont());
                btnPositive.setTypeface(fonts.customFont());
                btnNegative.setTypeface(fonts.customFont());

            }
        });
        alert.show();
    }


    /**
     * The confirm button deletes the prescription through Utils, logs it, and then reloads the
     * list through onContentprescrptionChanged.
     */
    private void showDeletePrescrptionConfirmationDialog(final AttatchmentModel prescriptionShow) {
        AlertDialog alert = new AlertDialog.Builder(this)
                .setTitle("")
                .setMessage(getResources().getString(R.string.AreYouSureDeletePresc))
                .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The removal happens in LocalSettings first, and the reload that follows
                        // reads the result.
                        Utils.deletePrescrptionLocality(CartDetailsActivity.this, prescriptionShow);
                        Bundle bundle = new Bundle();

                        Utils.setDataInFireBase(CartDetailsActivity.this, "remove_image_from_the_cart_successfully ", bundle);
                        onContentprescrptionChanged();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create();
        alert.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

                TextView messageText = (TextView) alert.findViewById(android.R.id.message);
                Button btnPositive = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                Button btnNegative = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
                Fonts fonts = MApplication.getInstance().getFonts();

                messageText.setTypeface(fonts.customFont());
                btnPositive.setTypeface(fonts.customFont());
                btnNegative.setTypeface(fonts.customFont());

            }
        });

        alert.show();
    }

    /**
     * Deletes by text and position, so the position from the adapter has to match the stored
     * comment order.
     */
    private void showDeleteCommentConfirmationDialog(final String msg, final int postion) {

        AlertDialog alert = new AlertDialog.Builder(this)
                .setTitle("")
                .setMessage(getResources().getString(R.string.AreYouSureDeleteComment))
                .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The comment is removed from LocalSettings before onCommentChanged reads
                        // the list back.
                        Utils.deleteCommentLocality(CartDetailsActivity.this, msg, postion);
                        Bundle bundle = new Bundle();
                        bundle.putString("comment", msg);

                        Utils.setDataInFireBase(CartDetailsActivity.this, "remove_cart_comment_success", bundle);
                        onCommentChanged();

                    }
                })
                .setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create();
        alert.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

                TextView messageText = (TextView) alert.findViewById(android.R.id.message);
                Button btnPositive = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                Button btnNegative = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
                Fonts fonts = MApplication.getInstance().getFonts();

                messageText.setTypeface(fonts.customFont());
                btnPositive.setTypeface(fonts.customFont());
                btnNegative.setTypeface(fonts.customFont());

            }
        });

        alert.show();
    }


    /**
     * Inflates the promo-code dialog and points the shared panel fields at its views, so the
     * presenter callbacks can update this dialog. The confirm button sends the code for checking.
     */
    private void showAddPromotionDialog() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        // Get the layout inflater
        LayoutInflater inflater = getLayoutInflater();
        final   View dialogView = inflater.inflate(R.layout.dialog_add_promo_code, null);
        alertDialog.setView(dialogView);

         // Reassigned on every opening, so the presenter's spinner calls always refer to the
         // newest dialog.
         progressDialougView = (ProgressView) dialogView.findViewById(R.id.pv_load);


        EditText promo_code = dialogView.findViewById(R.id.promo_code);

        // A stored coupon pre-fills the field, so reopening the dialog shows the code that is
        // already applied.
        if (localSettings.getCurrentCupon() != null) {
            promo_code.setText(localSettings.getCurrentCupon().Code);
        }

        // Captures the field's text when the dialog opens: the stored coupon code, or empty. Each
        // confirm updates promstr with the code sent, which showWrongResponse reports.
        promstr = promo_code.getText().toString();

        // These fields are shared with showSucessCode and showWrongResponse, which switch between
        // the two panels.
        result_success_layout = (LinearLayout) dialogView.findViewById(R.id.result_success_layout);
        sucess_content = dialogView.findViewById(R.id.sucess_content);
        error_content_layout = (LinearLayout) dialogView.findViewById(R.id.error_content_layout);
        result_error_text = dialogView.findViewById(R.id.result_error_text);
        RelativeLayout confirmPromoLayout = dialogView.findViewById(R.id.confirm_Promo_layout);
        RelativeLayout cancelPromoLayout = dialogView.findViewById(R.id.cancel_promo_layout);

        TextView continueButton = dialogView.findViewById(R.id.continue_btn);
        TextView cancelButton = dialogView.findViewById(R.id.cancel_btn);
        TextView titleTextView = dialogView.findViewById(R.id.title);


        confirmPromoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // An empty field shows a toast and sends nothing. Otherwise the code is recorded
                // in promstr before checkCupon.
                if (!promo_code.getText().toString().equals("")) {


                    promstr = promo_code.getText().toString();
                    // checkCupon receives the locale, the code and the token. The answer arrives
                    // in showSucessCode or showWrongResponse.
                    cartDetailsPresenter.checkCupon(localSettings.getLocal(), promo_code.getText().toString(), localSettings.getToken());
                } else {
                    Utils.showToast(CartDetailsActivity.this, getResources().getString(R.string.no_promo_code));

                }


            }
        });


        cancelPromoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field at click time. By then it holds the dialog assigned at the end
                // of this method.
                dialog.dismiss();


            }
        });

        continueButton.setTypeface(fonts.customFont());
        cancelButton.setTypeface(fonts.customFont());
        sucess_content.setTypeface(fonts.customFont());
        promo_code.setTypeface(fonts.customFont());
        result_error_text.setTypeface(fonts.customFont());
        titleTextView.setTypeface(fonts.customFontBD());
        alertDialog.setCancelable(true);

        // show() returns the dialog. Storing it lets the cancel button and setHandler dismiss it.
        dialog = alertDialog.show();

    }

    private void showStatusDialog(ArrayList<DrugModel> list, int status) {
        AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(this);

        // Get the layout inflater
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_status_product, null);
        alertDialog2.setView(dialogView);

        TextView updateTv = dialogView.findViewById(R.id.updateAppMsg);
        updateTv.setText(getResources().getString(R.string.error_in_order));

        Button update = dialogView.findViewById(R.id.update);


        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status == 0) {
                    removeDisabledProducts(list);
                    showInvalidCupon();
                } else if (status == 1) {
                    removeDisabledProducts(list);
                } else {
                    showInvalidCupon();
                }
                setData();
                dialog_Update.dismiss();

            }
        });


        updateTv.setTypeface(fonts.customFont());
        update.setTypeface(fonts.customFont());


        alertDialog2.setCancelable(false);
        dialog_Update = alertDialog2.show();

    }


    /**
     * Dismisses the dialog field after 1800 ms on the main thread.
     */
    private void setHandler() {
        // The field is read when the runnable runs, not when it is posted, so it dismisses
        // whichever dialog the field holds at that moment.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (dialog != null)
                    dialog.dismiss();

            }
        }, 1800);
    }

    /**
     * Parses an "HH:mm" string into a Date that carries only hour and minute, for the night-hours
     * check in initView.
     */
    private Date parseDate(String date) {

        final String inputFormat = "HH:mm";
        // Locale.US fixes the parsing rules, whatever the device language.
        SimpleDateFormat inputParser = new SimpleDateFormat(inputFormat, Locale.US);
        try {
            return inputParser.parse(date);
        } catch (ParseException e) {
            // A string that does not parse gives Date(0) instead of an exception, so callers
            // always receive a non-null Date.
            return new Date(0);
        }
    }

    /**
     * Asks for a new phone number. The number is saved into the stored user model, and then the
     * presenter sends a PIN code.
     */
    private void showCancelDialog() {
        // This local dialog hides the promo-dialog field, so setHandler and the promo cancel
        // button do not affect it.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable: only the save button or the close icon dismisses it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.edit_mobile_dialog);
        final EditText phone_EditText = (EditText) dialog.findViewById(R.id.phone_EditText);
        ImageView closeImage = dialog.findViewById(R.id.close);
        RelativeLayout save_layout = dialog.findViewById(R.id.save_layout);

        save_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty number shows a toast and keeps the dialog open.
                if (phone_EditText.getText().toString().isEmpty()) {
                    Toast.makeText(getApplicationContext(), "" + getResources().getString(R.string.phone_error), Toast.LENGTH_SHORT).show();
                } else {
                    // The trimmed number is written into the stored user model before sendPinCode
                    // is called.
                    UserModel model = localSettings.getUserModel();
                    model.PhoneNo = phone_EditText.getText().toString().trim();
                    localSettings.setUserModelEdit(model);
                    // The dialog closes right after the request is started. The presenter reports
                    // errors such as an existing number through showPhoneExistError.
                    cartDetailsPresenter.sendPinCode();
                    dialog.dismiss();

                }


            }
        });

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.show();


    }

}
