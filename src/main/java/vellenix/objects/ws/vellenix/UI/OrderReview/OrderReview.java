/*
 * Activity that shows the review of an order, with address fields, products, prescriptions,
 * promotions and a price total. It gets its OrderReviewPresenter from the base activity's factory
 * through getPresenterType and onPresenterAvailable, and then registers itself as that presenter's
 * view. The presenter callbacks show or hide a loader overlay, show toasts and re-enable the
 * confirm button, or move to another screen: TimeLineActivity after an order is created, or
 * MainActivity on a login error. The backToHome flag changes back navigation from a plain finish
 * into a relaunch of MainActivity on the home fragment, in a cleared task.
 */
package vellenix.objects.ws.vellenix.UI.OrderReview;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import vellenix.objects.ws.vellenix.Adapters.CartCommentAdapter;
import vellenix.objects.ws.vellenix.Adapters.OrderDetailsClassAdapter;
import vellenix.objects.ws.vellenix.Adapters.OrderDetailsPrescriptionAdapter;
import vellenix.objects.ws.vellenix.Adapters.OrderDetailsPrescriptionPreviewAdapter;
import vellenix.objects.ws.vellenix.BaseActivity;
import vellenix.objects.ws.vellenix.Data.Models.AttatchmentModel;
import vellenix.objects.ws.vellenix.Data.Models.CreateOrder;
import vellenix.objects.ws.vellenix.Data.Models.DrugModel;
import vellenix.objects.ws.vellenix.Listeners.OnCommentClickListenner;
import vellenix.objects.ws.vellenix.Listeners.OnPrescriptionShowItemClickListener;
import vellenix.objects.ws.vellenix.Listeners.OnProductClickListenner;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;
import vellenix.objects.ws.vellenix.Presenters.PresenterFactory;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.UI.AddPrescription.ViewPrescriptionActivity;
import vellenix.objects.ws.vellenix.UI.Home.HomeFragment;
import vellenix.objects.ws.vellenix.UI.Home.MainActivity;
import vellenix.objects.ws.vellenix.UI.TimeLine.TimeLineActivity;
import vellenix.objects.ws.vellenix.Utilities.Fonts;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;
import vellenix.objects.ws.vellenix.Utilities.Utils;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Locale;

public class OrderReview extends BaseActivity implements View.OnClickListener, OrderReviewPresenter.OrderReviewView, OnPrescriptionShowItemClickListener, OnProductClickListenner, OnCommentClickListenner {

    /**
     * Public keys that other screens can use as intent extras or view identifiers; the strings are
     * used exactly as written here.
     */
    public static String ORDER = "ORDER";
    public static String PROMOTION = "PROMOTION";
    public static String OPEN_VIEW = "openView";
    public static String ORDER_DETAILS_FRAGMENT = "orderDetails";
    public static String ADDRESS = "address";
    public static String FROM_REORDER = "fromReordre";
    private static String ORDER_ID = "order_id";
    /**
     * Static, so this value is shared by every OrderReview instance rather than kept per screen.
     */
    private static boolean is_min_value;
    private static boolean is_suggest = false;
    private String ORDER_STATUS = "order_status";
    private Button myOrders;
    private LinearLayout dataLayout;
    private LinearLayout notSuportedView;
    private TabLayout tabs;
    private RecyclerView medicines_names;
    private RecyclerView prescriptionsContent;
    private RecyclerView commentProductList;
    private TextView cancel_order;
    private TextView confirmOrder;
    private TextView products_title;
    private TextView title;
    private TextView commentsTitle;
    private TextView commentsContent;
    private TextView street_title;
    private TextView building_title;
    private TextView floor_title;
    private TextView special_sign_Title;
    private TextView street_content;
    private TextView address_title;
    private TextView building_content;
    private TextView floor_content;
    private TextView special_sign_content;
    private TextView current_location;
    private TextView flat_Title;
    private TextView flat_content;
    private TextView welcomeTV;
    private TextView priceTitle;
    private TextView userName;
    private TextView thanksTV;
    private RelativeLayout streetRelative;
    private View streetView;
    private View buildingView;
    private View floorView;
    private View flatView;
    private RelativeLayout buildingRelative;
    private RelativeLayout floorRelative;
    private RelativeLayout flatRelative;
    private RelativeLayout spicialSignRelative;
    private RelativeLayout phoneRelative;
    private RelativeLayout total_cost;
    private TextView donotWoryTV;
    private TextView prescriptions_title;
    private TextView priceTotal;
    private TextView quantity;
    private TextView min_value, suggest_medicine;
    private TextView phone_title;
    private TextView phone_content;
    private TextView addPharmacyLabel;
    private TextView thirdLabelTitle;
    private TextView commentProductTitle;
    private ImageView back;
    private ImageView prod_image;
    private ImageView notificationIcon;
    private FrameLayout backLayout;
    private FrameLayout transpararentLayout;
    private RecyclerView prom_content;
    private Toolbar toolbar;
    private RelativeLayout loaderLayout;
    RelativeLayout notificationLayout, min_value_layout, suggest_medicine_layout;
    private RelativeLayout sticky_desc_promo;
    private RelativeLayout prom_item_layout;
    RelativeLayout confirmOrderLayout;
    RelativeLayout cancel_layout;
    private TextView prom_title;
    private TextView descrption_promo_sticky_txt;
    private DrugModel promotion;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    private Utils utils;
    private LocalSettings localSettings;
    private Fonts fonts;
    private LinearLayout commentsLayout;
    private OrderReviewPresenter orderPresenter;
    private CartCommentAdapter cartCommentAdapter;
    private OrderDetailsClassAdapter classAdapter;
    private OrderDetailsClassAdapter promotionAdapter;
    private OrderDetailsPrescriptionAdapter prescriptionAdapter2;
    private OrderDetailsPrescriptionPreviewAdapter prescriptionAdapter;
    /**
     * These lists feed the price logic: products and promtions_arr are summed, while
     * prescriptions_preview and sugesstedProduct being non-empty switch setPrice to the generic
     * total label.
     */
    private String comment = "";
    private ArrayList<DrugModel> products = new ArrayList<>();
    private ArrayList<AttatchmentModel> prescriptions_preview = new ArrayList<>();

    private ArrayList<DrugModel> promtions_arr = new ArrayList<>();
    private ArrayList<String> sugesstedProduct = new ArrayList<>();

    /**
     * In the code here, only showNoPharmacyAvaliable sets this to true. onBackPressed and the
     * back_layout click both read it.
     */
    private Boolean backToHome = false;

    int quan = 1;

    /**
     * Tells BaseActivity which presenter to create. It has to match the cast in
     * onPresenterAvailable, or that cast throws ClassCastException.
     */
    @Override
    public PresenterFactory.PresenterType getPresenterType() {
        return PresenterFactory.PresenterType.OrderReview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_order);
        // LocalSettings is created here because onClick and setPrice read it, so those paths
        // depend on onCreate having run.
        localSettings = new LocalSettings(this);
    }

    /**
     * The activity passes itself as both the OrderReviewView and the Context the presenter needs.
     */
    @Override
    public void onPresenterAvailable(BasePresenter presenter) {
        orderPresenter = (OrderReviewPresenter) presenter;
        orderPresenter.setView(this, this);

    }

    @Override
    public void onBackPressed() {
        // The superclass handles back first. Then the activity either restarts MainActivity on
        // HomeFragment with NEW_TASK and CLEAR_TASK, which removes every activity in the task, or
        // just finishes. finish() only requests the close, so startActivity after it still takes
        // effect.
        super.onBackPressed();
        try {
            if (backToHome) {
                Intent intent = new Intent(OrderReview.this, MainActivity.class);
                intent.putExtra(MainActivity.OPEN_VIEW, HomeFragment.class.getName());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                finish();
                startActivity(intent);
            } else {
                finish();
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    @Override
    public void onClick(View v) {

        // cancel_layout opens MainActivity with no flags and closes this screen. back_layout
        // behaves like the back button. confirm_order_layout acts only when the force-update
        // setting is on, and then sends the user to the home fragment; otherwise the click does
        // nothing.
        switch (v.getId()) {
            case R.id.cancel_layout:
                Intent intent = new Intent(OrderReview.this, MainActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.back_layout:
                if (backToHome) {
                    Intent intent1 = new Intent(OrderReview.this, MainActivity.class);
                    intent1.putExtra(MainActivity.OPEN_VIEW, HomeFragment.class.getName());
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    finish();
                    startActivity(intent1);
                } else {
                    finish();
                }
                break;
            case R.id.confirm_order_layout:
                try {
                    if (localSettings.getIsForceUpdate()) {
                        Intent intent1 = new Intent(OrderReview.this, MainActivity.class);
                        intent1.putExtra(MainActivity.OPEN_VIEW, HomeFragment.class.getName());
                        startActivity(intent1);
                        finish();
                    }
                } catch (Exception e) {

                }
                break;
        }
    }

    /**
     * The saved order is cleared only when there are no promotion items. Then the first id in
     * response.orders opens TimeLineActivity. If orders is empty, get(0) throws, the catch absorbs
     * it, and the activity stays open.
     */
    @Override
    public void successfullyAdded(CreateOrder response) {
        try {
            if (promtions_arr.size() == 0) {
                Utils.clearOrder(this);
            }
            Intent intent = new Intent(OrderReview.this, TimeLineActivity.class);
            intent.putExtra(TimeLineActivity.ORDER_ID, response.orders.get(0));
            startActivity(intent);
            finish();
        } catch (Exception e) {

        }
    }

    @Override
    public void showPhonealreadyExist() {
        // Re-enabling confirmOrderLayout lets the confirm action be pressed again after this
        // result. The other error callbacks below do the same before their toast.
        confirmOrderLayout.setEnabled(true);
        Utils.showToast(this, getResources().getString(R.string.alreadyPhoneExest));
    }

    /**
     * Swaps the order data for the unsupported-area view, and sets backToHome so that leaving this
     * state goes back to the home screen instead of an earlier activity.
     */
    @Override
    public void showNoPharmacyAvaliable() {
        confirmOrderLayout.setEnabled(true);
        dataLayout.setVisibility(View.GONE);
        backToHome = true;
        notSuportedView.setVisibility(View.VISIBLE);
    }


    @Override
    public void showLoading() {
        // The loader and the transparent overlay always change visibility together, and
        // hideLoading undoes both.
        loaderLayout.setVisibility(View.VISIBLE);
        transpararentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loaderLayout.setVisibility(View.GONE);
        transpararentLayout.setVisibility(View.GONE);
    }

    @Override
    public void showNetworkError() {
        confirmOrderLayout.setEnabled(true);
        Utils.showToast(this, getResources().getString(R.string.no_connection));

    }

    @Override
    public void showAnotherError() {
        confirmOrderLayout.setEnabled(true);
        Utils.showToast(this, getResources().getString(R.string.something_wrong));

    }

    @Override
    public void showNotAllowed() {
        confirmOrderLayout.setEnabled(true);
        Utils.showToast(this, getResources().getString(R.string.notValidToAddorderToast));
    }

    @Override
    public void showLoginError() {
        // NEW_TASK together with CLEAR_TASK empties the current task before MainActivity starts,
        // so back cannot return to this screen.
        Intent i = new Intent(OrderReview.this, MainActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }

    /**
     * Titles and labels get the regular face, while values get the bold one. street_content is set
     * twice, and the later bold face is the one that stays.
     */
    private void setFonts() {
        cancel_order.setTypeface(fonts.customFont());
        confirmOrder.setTypeface(fonts.customFont());
        street_content.setTypeface(fonts.customFont());
        street_title.setTypeface(fonts.customFont());

        street_content.setTypeface(fonts.customFontBD());
        building_title.setTypeface(fonts.customFont());
        building_content.setTypeface(fonts.customFontBD());
        floor_content.setTypeface(fonts.customFontBD());
        floor_title.setTypeface(fonts.customFont());
        flat_content.setTypeface(fonts.customFontBD());
        flat_Title.setTypeface(fonts.customFont());
        special_sign_content.setTypeface(fonts.customFontBD());
        special_sign_Title.setTypeface(fonts.customFont());
        prescriptions_title.setTypeface(fonts.customFontTitleBD());
        products_title.setTypeface(fonts.customFontBD());
        commentsContent.setTypeface(fonts.customFont());
        current_location.setTypeface(fonts.customFont());
        commentsTitle.setTypeface(fonts.customFontBD());
        title.setTypeface(fonts.customFontBD());
        suggest_medicine.setTypeface(fonts.customFont());
        min_value.setTypeface(fonts.customFont());

        address_title.setTypeface(fonts.customFontBD());
        phone_title.setTypeface(fonts.customFont());
        phone_content.setTypeface(fonts.customFontBD());
        donotWoryTV.setTypeface(fonts.customFontBD());
        welcomeTV.setTypeface(fonts.customFontBD());
        thanksTV.setTypeface(fonts.customFontBD());
        addPharmacyLabel.setTypeface(fonts.customFont());
        userName.setTypeface(fonts.customFont());
        thirdLabelTitle.setTypeface(fonts.customFont());
        prom_title.setTypeface(fonts.customFontTitleBD());
        priceTotal.setTypeface(fonts.customFont());
        priceTitle.setTypeface(fonts.customFont());
        commentProductTitle.setTypeface(fonts.customFontTitleBD());
        descrption_promo_sticky_txt.setTypeface(fonts.customFont());

    }

    @Override
    public void onPrescriptionItemClicked(AttatchmentModel prescription) {
        // The image is passed as its base64 string under the extra key imageString, and its file
        // name under imageCaption.
        Intent intent = new Intent(OrderReview.this, ViewPrescriptionActivity.class);
        intent.putExtra("imageString", prescription.base64Key);
        intent.putExtra("imageCaption", prescription.Filename);
        startActivity(intent);
    }


    private void setPrice() {
        // A numeric total is shown only when there is no current coupon, no prescriptions and no
        // suggested products. Any of these shows the generic totalCost text instead, because the
        // sum of product prices would not be the full amount.
        if (localSettings.getCurrentCupon() == null) {
            if (prescriptions_preview.size() == 0 && sugesstedProduct.size() == 0) {
                float price = 0;
                for (int i = 0; i < products.size(); i++) {
                    // Price must be a number and Quantity an integer string; "" throws
                    // NumberFormatException. For example Price "25" × Quantity "3" adds 75, and
                    // Price "12.5" × Quantity "2" adds 25.
                    price = price + (Float.parseFloat(products.get(i).Price) * Integer.parseInt(products.get(i).Quantity));
                }
                // Locale.ENGLISH keeps a dot decimal separator and Latin digits on any device
                // locale. For example, a sum of 87.5 shows as "87.50" followed by the egp string.
                priceTotal.setText(String.format(Locale.ENGLISH, "%.2f", price) + " " + getString(R.string.egp));
            } else {
                priceTotal.setText(getResources().getString(R.string.totalCost));
            }
        } else {
            priceTotal.setText(getResources().getString(R.string.totalCost));
        }

    }

    /**
     * Sums the promotion items with the same parsing as setPrice. It applies no coupon or
     * prescription check.
     */
    private void setPricePromotion() {
        float price = 0;
        for (int i = 0; i < promtions_arr.size(); i++) {
            price = price + (Float.parseFloat(promtions_arr.get(i).Price) * Integer.parseInt(promtions_arr.get(i).Quantity));
        }
        // This writes the same priceTotal view as setPrice, so whichever of the two runs last
        // decides what is displayed.
        priceTotal.setText(String.format(Locale.ENGLISH, "%.2f", price) + " " + getString(R.string.egp));
    }

    /**
     * This screen takes no action on these listener callbacks; they are implemented only to
     * satisfy the adapter listener interfaces.
     */
    @Override
    public void onProductItemClicked(DrugModel product, boolean isAddCart) {

    }

    @Override
    public void onCommentChanged(String txt, int pos) {

    }

    @Override
    public void onAddCartClicked(DrugModel product) {

    }

    @Override
    public void onEditCommentChanged(String comment, int pos) {

    }

    @Override
    public void onAlternativeClicked(DrugModel product) {

    }

    @Override
    public void onContentprescrptionChanged() {

    }


}
