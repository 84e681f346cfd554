/*
 * Shows the alternatives for one cart product and lets the user swap that product for a chosen
 * alternative. The product arrives as a Parcels-wrapped intent extra. Once the presenter is
 * attached, it loads the alternatives and hands them back through showAlternatives, which fills a
 * RecyclerView whose taps record the selection. The add button confirms the choice in a dialog,
 * replaces the cart item through Utils and finishes. Closing, going back and confirming a
 * replacement each finish with RESULT_OK and copy the incoming comment extra into the result, so
 * the cart screen gets its comment back whichever way the user leaves.
 */
package vellenix.objects.ws.vellenix.UI.CheckAlternative;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import vellenix.objects.ws.vellenix.Adapters.ProductAdapter;
import vellenix.objects.ws.vellenix.BaseActivity;
import vellenix.objects.ws.vellenix.Data.Models.DrugModel;
import vellenix.objects.ws.vellenix.Listeners.OnProductClickListenner;
import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;
import vellenix.objects.ws.vellenix.Presenters.PresenterFactory;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.UI.CartDetails.CartDetailsActivity;
import vellenix.objects.ws.vellenix.UI.Home.MainActivity;
import vellenix.objects.ws.vellenix.Utilities.Fonts;
import vellenix.objects.ws.vellenix.Utilities.LanguageUtilities;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;
import vellenix.objects.ws.vellenix.Utilities.Utils;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class CheckAlternativeActivity extends BaseActivity implements View.OnClickListener, CheckAlternativePresenter.Alternativeview,
        OnProductClickListenner {
    private TextView alternative_txt,suggestiontxt,productName, description, addtoCart_text,close_btn;
    private CheckBox suggestionCheck;
    private RelativeLayout add_to_cart, close_layout, data ,loaderLayout ,suggestionLinear ,dialoug_loaderLayout;
    /**
     * Starts as an empty model and is replaced in initialization by the product unwrapped from the
     * intent. Its DrugId is what the presenter queries, and its quantity is copied to the
     * replacement.
     */
    private DrugModel product = new DrugModel();
    private CheckAlternativePresenter checkAlternativePresenter;
    private LocalSettings localSettings;
    private RecyclerView alternativeRV;
    /**
     * The one list instance given to the adapter. showAlternatives clears and refills it, and
     * onPresenterAvailable uses its size to decide whether alternatives still need loading.
     */
    private ArrayList<DrugModel> alternativeProduct;
    /**
     * Stays null until the user taps an alternative, and the add button refuses to open the
     * replace dialog while it is null.
     */
    private DrugModel selected_alternative_product;
    private Fonts fonts;
    private View view,view2;

    @Override
    public PresenterFactory.PresenterType getPresenterType() {
        return PresenterFactory.PresenterType.CheckAlternative;
    }

    @Override
    public void onPresenterAvailable(BasePresenter basePresenter) {

        // Any exception here is swallowed, such as a null field after a failed initialization or a
        // DrugId that Integer.parseInt cannot read, and the screen is then left without a request.
        try {
            checkAlternativePresenter = (CheckAlternativePresenter) basePresenter;
            checkAlternativePresenter.setView(this);
            alternativeRV.setVisibility(View.VISIBLE);
            alternative_txt.setVisibility(View.GONE);
            // An empty list means nothing has been loaded yet, so the stored current product id is
            // updated and the request is sent in the saved language. When a list is already
            // present, the result sections are made visible again without another request.
            if (alternativeProduct.size()==0){
            localSettings.setCurrentIdOfProductDetails(String.valueOf(product.DrugId));
            checkAlternativePresenter.getProductDetails(localSettings.getLocal(), Integer.parseInt(product.DrugId));

            }else {
                data.setVisibility(View.VISIBLE);
                view.setVisibility(View.VISIBLE);
                view2.setVisibility(View.VISIBLE);
                productName.setVisibility(View.VISIBLE);
                productName.setText(getResources().getString(R.string.replacement_dialoug));
                description.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The settings object must exist before setLanguage reads the saved language. The locale
        // is switched before setContentView so the inflated layout picks up Arabic strings and
        // direction, and an exception leaves the later fields unset.
        try {
            localSettings = new LocalSettings(CheckAlternativeActivity.this);
            setLanguage();
            setContentView(R.layout.dialog_alternative);
            initialization();
            setFonts();
        } catch (Exception e) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the Arabic locale each time the screen returns. For any other saved language
        // nothing is switched.
        setLanguage();
    }

    private void initialization() {
        alternative_txt = findViewById(R.id.alternative_txt);
        productName = findViewById(R.id.productName);
        description = findViewById(R.id.description);
        data = findViewById(R.id.data);
        view = findViewById(R.id.view);
        view2 = findViewById(R.id.view2);
        suggestionLinear = findViewById(R.id.suggestionLinear);

        addtoCart_text  = findViewById(R.id.addtoCart_text);
        loaderLayout = findViewById(R.id.loader_layout);

        suggestiontxt = findViewById(R.id.suggestiontxt);
        suggestionCheck = findViewById(R.id.suggestionCheck11);

        alternativeRV = findViewById(R.id.alternativeRV);
        add_to_cart = findViewById(R.id.add_to_cart);
        close_layout = findViewById(R.id.close_layout_inner);
        close_btn = findViewById(R.id.close_btn);
        alternativeProduct =  new ArrayList<>();
        // getExtras returns null when the intent has no extras, so this line expects the caller to
        // have put the product under CartDetailsActivity.PRODUCT.
        product = Parcels.unwrap(getIntent().getExtras().getParcelable(CartDetailsActivity.PRODUCT));
        close_layout.setOnClickListener(this);

        fonts = MApplication.getInstance().getFonts();

        alternativeRV.setLayoutManager(new LinearLayoutManager(CheckAlternativeActivity.this,LinearLayoutManager.VERTICAL,false));
        alternativeProduct.clear();

        suggestionCheck.setOnClickListener(this);

        add_to_cart.setOnClickListener(this);

        // The header, dividers, description and suggestion row start hidden. The header and
        // dividers are revealed only when alternatives are shown or the presenter finds them
        // already loaded.
        view.setVisibility(View.GONE);
        view2.setVisibility(View.GONE);
        productName.setVisibility(View.GONE);
        description.setVisibility(View.GONE);
        suggestionLinear.setVisibility(View.GONE);

    }

    private void setFonts() {
        // Title texts use the bold custom font and the remaining labels the regular one, both from
        // the application-wide Fonts instance.
        alternative_txt.setTypeface(fonts.customFontBD());
        productName.setTypeface(fonts.customFontBD());

        suggestiontxt.setTypeface(fonts.customFont());
        description.setTypeface(fonts.customFont());
        addtoCart_text.setTypeface(fonts.customFont());
        close_btn.setTypeface(fonts.customFont());

    }

    private void setLanguage() {
        if (localSettings.getLocal().equals("ar")) {
            LanguageUtilities.switchToArabicLocale(this);
        }
    }

    @Override
    public void onClick(View v) {

        try {
            // Dispatches on the clicked view's id, and any exception in a handler is swallowed.
            if (v.getId() == R.id.close_layout_inner) {
                Intent intent = new Intent(CheckAlternativeActivity.this, CartDetailsActivity.class);
                // Copying the comment extra from the incoming intent into the result lets the cart
                // screen restore the comment it passed in.
                intent.putExtra(CartDetailsActivity.Comment, getIntent().getStringExtra(CartDetailsActivity.Comment));
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else if (v.getId() == R.id.suggestionCheck11) {
                // Stores the checkbox state against this product as soon as it is tapped.
                Utils.setIsCheckRecomendedAlternative(this, product, suggestionCheck.isChecked());
            } else if (v.getId() == R.id.add_to_cart) {
                if (selected_alternative_product == null) {
                    Utils.showToast(CheckAlternativeActivity.this, getString(R.string.add_generic_toast));
                } else {
                    showReplaceDialoug();
                }
            }
        } catch (Exception e) {

        }
    }

    Dialog dialog_replace;
    /**
     * Asks before the cart item is replaced. The alternative takes the item's place and quantity,
     * and the screen returns to the cart as close does.
     */
    private void showReplaceDialoug() {
        // The negative button has a null listener, so it only dismisses the dialog. The current
        // selection stays, and the user can confirm again or pick another alternative.
        dialog_replace = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.replacement_dialoug))
                .setMessage(selected_alternative_product.Name)
                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        selected_alternative_product.Quantity = product.Quantity;
                        Utils.replaceProductWithAlternative(CheckAlternativeActivity.this, product, selected_alternative_product);
                        Intent intent = new Intent(CheckAlternativeActivity.this, CartDetailsActivity.class);
                        intent.putExtra(CartDetailsActivity.Comment, getIntent().getStringExtra(CartDetailsActivity.Comment));
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                })
                .setNegativeButton(getString(R.string.no), null)
                .show();
    }

    @Override
    public void showAlternatives(List<DrugModel> alternatives) {
        // Clearing before adding keeps a repeated delivery from duplicating rows. An empty list
        // still reveals the header, with no items under it.
        alternativeProduct.clear();
        alternativeProduct.addAll(alternatives);
        data.setVisibility(View.VISIBLE);
        view.setVisibility(View.VISIBLE);
        view2.setVisibility(View.VISIBLE);
        productName.setVisibility(View.VISIBLE);
        productName.setText(getResources().getString(R.string.replacement_dialoug));
        // A new adapter is built on each delivery, with this activity as its click listener so
        // taps reach onProductItemClicked and onAddCartClicked.
        alternativeRV.setAdapter(new ProductAdapter(this, alternativeProduct, this));
    }

    /**
     * Tapping an alternative, or its add button, chooses it for the replacement.
     */
    @Override
    public void onProductItemClicked(DrugModel model, boolean viewCount) {
        selected_alternative_product = model;
    }

    @Override
    public void onAddCartClicked(DrugModel model) {
        selected_alternative_product = model;
    }

    @Override
    public void onAlternativeClicked(DrugModel model) {
    }

    @Override
    public void onContentChanged() {
    }

    /**
     * The default back handling is not called. Instead, back returns the same RESULT_OK and
     * comment as the close button.
     */
    @Override
    public void onBackPressed() {
        try {
            Intent intent = new Intent(CheckAlternativeActivity.this, CartDetailsActivity.class);
            intent.putExtra(CartDetailsActivity.Comment, getIntent().getStringExtra(CartDetailsActivity.Comment));
            setResult(Activity.RESULT_OK, intent);
            finish();
        } catch (Exception e) {

        }
    }

    @Override
    public void showLoading() {
        // The presenter shows loader_layout while requests run and hides it on success or any
        // error.
        loaderLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showDialougLoading() {
        dialoug_loaderLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loaderLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideDialougLoading() {
        dialoug_loaderLayout.setVisibility(View.GONE);
    }

    @Override
    public void showLoginError() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TASK with NEW_TASK clears the whole task, this screen included, so MainActivity
        // starts as the only activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void showNetworkError() {
        Utils.showToast(this,getResources().getString(R.string.no_connection));
    }

    @Override
    public void showAnotherError() {
        try {
            Utils.showToast(CheckAlternativeActivity.this, getResources().getString(R.string.something_wrong));
            // Besides the toast, logs a Failure_screens event through Utils, tagged with this
            // screen's name.
            Bundle params = new Bundle();
            params.putString("screenName", "CheckAlternative");
            Utils.setDataInFireBase(CheckAlternativeActivity.this, "Failure_screens", params);

        } catch (Exception e) {

        }
    }

}
