/*
 * Shows a four-tab product browser and puts the fragment for the chosen tab into content_layout.
 * It also runs header actions for the cart, search, notifications and uploading a prescription
 * image. onCreate builds the settings, reads the intent data, applies the language, finds the
 * views, builds the tabs, sets fonts and creates a badge receiver, in that order. onResume
 * refreshes the cart badges and registers that receiver for "REGISTRATION_COUNT", and onPause
 * unregisters it. The camera button asks the user to log in when there is no token. Otherwise it
 * starts a gallery or camera pick, and onActivityResult turns the picked image into a File and
 * hands it to AddPrescriptionActivity.
 */
package vellenix.objects.ws.vellenix.UI.MyProducts;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import vellenix.objects.ws.vellenix.Data.Models.AllCategoriesModel;
import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.UI.AddPrescription.AddPrescriptionActivity;
import vellenix.objects.ws.vellenix.UI.AlphabeticalProducts.AlphabeticalProductsFragment;
import vellenix.objects.ws.vellenix.UI.CartDetails.CartDetailsActivity;
import vellenix.objects.ws.vellenix.UI.Categories.CategoriesFragment;
import vellenix.objects.ws.vellenix.UI.Home.MainActivity;
import vellenix.objects.ws.vellenix.UI.Login.LoginActivity;
import vellenix.objects.ws.vellenix.UI.Manufacturer.ManufacturerFragment;
import vellenix.objects.ws.vellenix.UI.Search.SearchActivity;
import vellenix.objects.ws.vellenix.Utilities.AddImageUtilities;
import vellenix.objects.ws.vellenix.Utilities.Fonts;
import vellenix.objects.ws.vellenix.Utilities.LanguageUtilities;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;
import vellenix.objects.ws.vellenix.Utilities.Utils;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import me.grantland.widget.AutofitTextView;

import org.parceler.Parcels;

/**
 * Implements both listener interfaces, so tab selection and header clicks both arrive at this
 * activity's own onTabSelected and onClick.
 */
public class MedicationsActivity extends AppCompatActivity implements TabLayout.OnTabSelectedListener, View.OnClickListener {
    private TabLayout tabs;
    private FrameLayout backLayout;
    private TextView categories,costTit,notificationNumber,cart_tit,manufacturers, myProducts, alphabetics, search,countOfprodCart,opencart;
    private ImageView backImg, notificationImg,cart;
    private RelativeLayout notificationLayout , opencart_layout,cartCountLay;
    private LinearLayout searchLayout;
    private LocalSettings localSettings;
    private String openView;
    /**
     * Static, so every instance of this activity shares it; the receiver updates the notification
     * badge only while it is true.
     */
    private static boolean firstConnect = true;
    private AllCategoriesModel category;
    private Fonts fonts;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    private Utils utils;
    private AutofitTextView total_price;
    private AlertDialog popDialoug;
    private  TextView cart_Count;
    private ArrayList<AllCategoriesModel> cosmeticsList, sub_categories;
    /**
     * Extra keys; CATEGRY is the key under which the caller puts the Parceler-wrapped category
     * read in getDataFromIntent.
     */
    public static String  CATEGRY = "category", SUBCATS = "sub_category" ;
    /**
     * GALLERY and CAMERA are used both as activity request codes and as permission request codes,
     * so onActivityResult and onRequestPermissionsResult branch on the same two values.
     */
    private final int GALLERY = 1;
    private final int CAMERA = 2;
    /**
     * Request code used when handing the picked image to AddPrescriptionActivity.
     */
    private final int PRESCRIPTION = 3;
    /**
     * Filled from the picked image's path in onActivityResult.
     */
    private String extension = "";
    private Button cameraBtn;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medications);
        // The order matters: localSettings must exist before getDataFromIntent and setLanguage
        // read it, initialization must find the tab layout before initializeTabs uses it, and
        // initializeTabs creates the tab text views that setFonts styles. An exception here skips
        // every later step.
        try {
            localSettings = new LocalSettings(this);
            getDataFromIntent();
            setLanguage();
            initialization();
            initializeTabs();
            setFonts();
            setBroadCast();
        } catch (Exception ex) {

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        try {

            // The locale and both cart badges are re-applied on every resume, so changes made in
            // other screens show up when the user returns.
            setLanguage();
            setCartCount();
            setCountCartAndVisibility();
            // Registered here and unregistered in onPause, so the badge receiver is active only
            // while the activity is in the foreground.
            LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver, new IntentFilter("REGISTRATION_COUNT"));

        } catch (Exception e) {

        }
    }

    @Override
    protected void onPause() {
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
            super.onPause();
        } catch (Exception e) {
        }
    }

    private void initialization() {
        backLayout = findViewById(R.id.back_layout);
        backLayout.setOnClickListener(this);
        backImg = findViewById(R.id.back);
        cart = findViewById(R.id.cart);

        notificationLayout = findViewById(R.id.notification_layout);
        notificationLayout.setOnClickListener(this);
        notificationImg = findViewById(R.id.notification_icon);
        notificationNumber = findViewById(R.id.notification_number);

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        toolbar.setNavigationIcon(R.drawable.blue_arrow_left);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MedicationsActivity.this.finish();
            }
        });



        // An "ar" locale turns the navigation arrow to point right and uses the Arabic cart image.
        // Any other locale value gets the left arrow and the English image.
        if (localSettings.getLocal().equals("ar")) {
            toolbar.setNavigationIcon(R.drawable.blue_arrow_right);
            cart.setImageResource(R.drawable.cart_arabic);
        }else{
            toolbar.setNavigationIcon(R.drawable.blue_arrow_left);
            cart.setImageResource(R.drawable.cart_english);
        }

        opencart_layout = findViewById(R.id.opencart_layout);
        cartCountLay = findViewById(R.id.cart_count_lay);
        cart_tit = findViewById(R.id.cart_tit);
        countOfprodCart = findViewById(R.id.countOfprodCart);
        opencart = findViewById(R.id.opencart);
        // Tapping the cart count bar opens the cart details, the same screen the cart icon opens
        // in onClick.
        cartCountLay.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(MedicationsActivity.this, CartDetailsActivity.class);
                        startActivity(intent);
                    }
                });
        // Must run after cartCountLay and countOfprodCart are found, because it writes to both.
        setCountCartAndVisibility();
        // The notification badge starts from the stored count and is then kept current by the
        // broadcast receiver.
        if (localSettings.getcount() > 0) {
            notificationNumber.setText(String.valueOf(localSettings.getcount()));
            notificationNumber.setVisibility(View.VISIBLE);
        } else {
            notificationNumber.setVisibility(View.GONE);
        }


        search = findViewById(R.id.search);
        search.setText(getResources().getString(R.string.categories));
        searchLayout = findViewById(R.id.search_layout);
        cart_Count = findViewById(R.id.cart_number);
        // Runs only after cart_Count is found, because setCartCount writes to it.
        setCartCount();
        cameraBtn=findViewById(R.id.cameraBtn);
        searchLayout.setOnClickListener(this);
        cameraBtn.setOnClickListener(this);

        cart.setOnClickListener(this);

        tabs = findViewById(R.id.tabs);
    }

    /**
     * Shows the cart count bar only when the cart holds items; for example, a count of 3 shows
     * "3", while 0 hides the whole bar.
     */
    private void setCountCartAndVisibility() {
        int count = Utils.getCountOfProductItem(this);
        if (count > 0) {
            cartCountLay.setVisibility(View.VISIBLE);
            countOfprodCart.setText(String.valueOf(count));
        } else {
            cartCountLay.setVisibility(View.GONE);
        }
    }

    private void initializeTabs() {
        /**Create tabs*/
        myProducts = (TextView) LayoutInflater.from(this).inflate(R.layout.item_tab, null, false);
        myProducts.setText(getResources().getString(R.string.my_products));

        manufacturers = (TextView) LayoutInflater.from(this).inflate(R.layout.item_tab, null, false);
        manufacturers.setText(getResources().getString(R.string.manufacturer));

        categories = (TextView) LayoutInflater.from(this).inflate(R.layout.item_tab, null, false);
        categories.setText(getResources().getString(R.string.categories));

        alphabetics = (TextView) LayoutInflater.from(this).inflate(R.layout.item_tab, null, false);
        alphabetics.setText(getResources().getString(R.string.alphabetics));

        /**Add tabs*/
        tabs.addTab(tabs.newTab().setCustomView(alphabetics));
        tabs.addTab(tabs.newTab().setCustomView(categories));
        tabs.addTab(tabs.newTab().setCustomView(manufacturers));

        tabs.addTab(tabs.newTab().setCustomView(myProducts));
        // The listener is attached after the tabs are added. TabLayout selects the first tab added
        // to an empty layout, and that selection reaches no listener, so the code below commits
        // the alphabetical fragment directly when tab 0 is already selected.
        tabs.addOnTabSelectedListener(this);

        /**Select proper tab*/
        if (openView != null) {
            // openView holds a fragment's simple class name. For example, "CategoriesFragment"
            // selects position 1, which fires onTabSelected and then switchToCategories. Any other
            // value, or null, falls back to the alphabetical tab.
            if (openView.equals(CategoriesFragment.class.getSimpleName())) {
                tabs.getTabAt(1).select();
            } else if (openView.equals(MyProductsFragment.class.getSimpleName())) {
                tabs.getTabAt(3).select();
            } else {
                if (tabs.getTabAt(0).isSelected())
                    switchToAlphabeticalProducts(-1);
                else
                    tabs.getTabAt(0).select();
            }
        } else {
            if (tabs.getTabAt(0).isSelected())
                switchToAlphabeticalProducts(-1);
            else
                tabs.getTabAt(0).select();
        }
        // The first child of the TabLayout is the strip that holds the tab views, and child 1 is
        // the categories tab. It is hidden when neither a category nor a stored drug list is
        // available to show.
        if (sub_categories == null && category == null) {
            ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).setVisibility(View.GONE);
        } else {
            ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).setVisibility(View.VISIBLE);
        }

    }


    /**
     * Needs the tab text views built in initializeTabs and the header views found in
     * initialization.
     */
    private void setFonts() {
        fonts = MApplication.getInstance().getFonts();

        search.setTypeface(fonts.customFontBD());
        myProducts.setTypeface(fonts.customFont());
        manufacturers.setTypeface(fonts.customFont());
        categories.setTypeface(fonts.customFont());
        alphabetics.setTypeface(fonts.customFont());
        cart_tit.setTypeface(fonts.customFontBD());
        countOfprodCart.setTypeface(fonts.customFontBD());
        opencart.setTypeface(fonts.customFontBD());
    }

    public  void setBroadCast() {
        // Only creates the receiver; registering it is left to onResume.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("REGISTRATION_COUNT")) {
                    Log.e("if", "pharmacies null");
                    if (firstConnect) {
                        // A missing count extra defaults to 0, which hides the badge.
                        int count = intent.getIntExtra("count", 0);
                        int status1 = intent.getIntExtra("status", 0);
                        Boolean status = intent.getBooleanExtra("cancelled_by_pharmacy", false);
                        if (status1 == 2) {
                            if(status){
                            }
                        }
                        if (count > 0) {
                            notificationNumber.setText(String.valueOf(count));
                            notificationNumber.setVisibility(View.VISIBLE);
                        } else {
                            notificationNumber.setVisibility(View.GONE);
                        }

                    }
                }
            }
        };
    }




    /**
     * Switches the locale only for "ar"; for any other value the current locale is left as it is.
     */
    private void setLanguage() {
        if (localSettings.getLocal().equals("ar"))
            LanguageUtilities.switchToArabicLocale(this);
    }

    /**
     * Reads the view to open and the category from the intent, and the stored drug and cosmetics lists.
     */
    private void getDataFromIntent() {
        // Names the tab to open first; initializeTabs reads it.
        openView = getIntent().getStringExtra(MainActivity.OPEN_VIEW);

        // The caller wraps the category with Parceler, and unwrapping gives the AllCategoriesModel
        // back for switchToCategories.
        category = Parcels.unwrap(getIntent().getExtras().getParcelable(CATEGRY));

        // The stored arrays are copied into new ArrayLists so the fragments receive resizable
        // lists. Lists Home has not stored yet stay null, which hides the categories tab.
        sub_categories = localSettings.getdrugs() == null ? null : new ArrayList<>(Arrays.asList(localSettings.getdrugs()));

        cosmeticsList = localSettings.getCosmetics() == null ? null : new ArrayList<>(Arrays.asList(localSettings.getCosmetics()));

        //Logging breadcrumb
        Utils.setDataInFireBase(this, "Open_Medicines_Categories_Successfully", new Bundle());
    }

    /**
     * Each switch method replaces whatever fragment is in content_layout without adding to the
     * back stack, so only one tab's fragment is shown at a time.
     */
    private void switchToMyProducts() {
        MyProductsFragment fragment = new MyProductsFragment();
        getFragmentManager().beginTransaction().replace(R.id.content_layout, fragment).commit();
    }

    private void switchToManufacturer() {
        ManufacturerFragment fragment = new ManufacturerFragment();
        getFragmentManager().beginTransaction().replace(R.id.content_layout, fragment).commit();
    }

    private void switchToCategories() {
        CategoriesFragment fragment = new CategoriesFragment();
        // A category passed in the intent takes priority over the stored drug list, which is not
        // handed over in that case. The cosmetics list is passed either way.
        if (category != null) {
            fragment.setCategory(category);
            fragment.setCosmatics(cosmeticsList);
        } else {
            fragment.setSubCategories(sub_categories);
            fragment.setCosmatics(cosmeticsList);
        }
        getFragmentManager().beginTransaction().replace(R.id.content_layout, fragment).commit();
    }

    /**
     * Shows the alphabetical products if the first tab is selected, otherwise selects it.
     *
     * @param position unused
     */
    public void switchToAlphabeticalProducts(int position) {
        // Commits the fragment only when tab 0 is already selected. Otherwise selecting tab 0
        // fires onTabSelected, which calls back here with the tab now selected, so the fragment is
        // committed once.
        if (tabs.getTabAt(0).isSelected()) {
            AlphabeticalProductsFragment fragment = new AlphabeticalProductsFragment();
            getFragmentManager().beginTransaction().replace(R.id.content_layout, fragment).commit();
        } else {
            tabs.getTabAt(0).select();
        }
    }

    private void switchToNotificationActivity() {
        // Opens MainActivity with a "fav" extra, which MainActivity reads to decide its own view.
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("fav", "favorite");
        startActivity(intent);
    }

    /**
     * Does for the cart_number badge what setCountCartAndVisibility does for the cart bar: it
     * shows the item count when it is above zero and hides the badge otherwise.
     */
    public void setCartCount() {
        int count = Utils.getCountOfProductItem(this);
        if (count > 0) {
            cart_Count.setText(String.valueOf(count));
            cart_Count.setVisibility(View.VISIBLE);
        } else {
            cart_Count.setVisibility(View.GONE);
        }
    }

    /**
     * Called when a tab enters the selected state.
     *
     * @param tab The tab that was selected
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Positions follow the order in which initializeTabs added the tabs; each switch is
        // wrapped so that a failing fragment change leaves the current content in place.
        switch (tab.getPosition()) {
            case 0:
                try {
                    switchToAlphabeticalProducts(-1);
                } catch (Exception e) {
                }
                break;
            case 1:
                try {
                    switchToCategories();
                } catch (Exception e) {
                }
                break;
            case 2:
                try {
                    switchToManufacturer();
                } catch (Exception e) {
                }
                break;
            case 3:
                try {
                    switchToMyProducts();
                } catch (Exception e) {
                }
                break;

        }
    }
    @Override
    public void onBackPressed() {
        // Finishes directly instead of using the default back handling.
        this.finish();
    }

    /**
     * Called when a tab exits the selected state.
     *
     * @param tab The tab that was unselected
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    /**
     * Called when a tab that is already selected is chosen again by the user. Some applications may use this action to return to the top level of a category.
     *
     * @param tab The tab that was reselected.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        // Each case matches a view id that initialization registered with this listener.
        switch (v.getId()) {
            case R.id.back_layout:
                this.finish();
                break;

            case R.id.notification_layout:
                try {
                    switchToNotificationActivity();
                } catch (Exception ex) {
                }
                break;

            case R.id.cart:

                startActivity(new Intent(this, CartDetailsActivity.class));
                break;

            case R.id.search_layout:
                startActivity(new Intent(this, SearchActivity.class));

                break;
            case R.id.cameraBtn:
                try {
                    // A null token means the user is not logged in, so the upload cannot start and
                    // the login prompt is shown instead.
                    if(localSettings.getToken() == null){
                        showLoginDialog();
                    }else { showCameraOrGallery(); }
                } catch (Exception ex) {
                }
                break;
        }
    }
    private void showLoginDialog() {
        final AlertDialog alert = new AlertDialog.Builder(this)
                .setTitle("")
                .setMessage(getResources().getString(R.string.logoin_message))
                .setPositiveButton(getResources().getString(R.string.login), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent login = new Intent(MedicationsActivity.this, LoginActivity.class);
                        // These flags clear the existing task so that login starts fresh, and this
                        // activity then finishes itself.
                        login.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(login);
                        MedicationsActivity.this.finish();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                })
                .create();

        // Fonts are applied in onShow because the message view and the buttons exist only once the
        // dialog is shown.
        alert.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                TextView messageText = (TextView) alert.findViewById(android.R.id.message);
                Button positive = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                Button negative = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
                Fonts fonts = MApplication.getInstance().getFonts();
                messageText.setTypeface(fonts.customFont());
                positive.setTypeface(fonts.customFont());
                negative.setTypeface(fonts.customFont());
            }
        });
        alert.show();
    }

    private void showCameraOrGallery() {
        // The positive button starts a gallery pick and the negative button a camera capture; the
        // request code passed here is the one onActivityResult later branches on.
        popDialoug = new AlertDialog.Builder(this).setMessage(getString(R.string.upload_image_dialog_message))
                .setPositiveButton(getString(R.string.upload_gallery_image), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        AddImageUtilities.openGalleryOrCameraIntent(GALLERY, MedicationsActivity.this);
                    }
                }).setNegativeButton(getString(R.string.upload_camera_image), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        AddImageUtilities.openGalleryOrCameraIntent(CAMERA, MedicationsActivity.this);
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
            if (resultCode == Activity.RESULT_OK) {
                // For a camera capture, the image file is read back from localSettings. The
                // extension is the text after the last dot: "/x/img_1.jpg" gives "jpg", and a path
                // with no dot gives the whole path because lastIndexOf returns -1.
                if (requestCode == CAMERA) {
                    File file = localSettings.getImageFromCamera();
                    String path = file.getAbsolutePath();
                    extension = path.substring(path.lastIndexOf(".") + 1);
                    Intent intent = new Intent(this, AddPrescriptionActivity.class);
                    intent.putExtra("imageFile", file);
                    // The image goes to AddPrescriptionActivity as a Serializable File extra,
                    // started with the PRESCRIPTION request code.
                    startActivityForResult(intent, PRESCRIPTION);

                } else if (requestCode == GALLERY) {
                    // The content Uri is resolved to a file path through the MediaStore DATA
                    // column, or copied into the app's folder when that gives no path. Only the
                    // first row is read, and a null cursor skips the upload entirely.
                    Uri selectedImage = data.getData();
                    String[] filePath = {MediaStore.Images.Media.DATA};
                    Cursor c = getContentResolver().query(selectedImage, filePath, null, null, null);
                    if (c != null) {
                        String path;
                        try {
                            // An empty cursor makes moveToFirst return false and getString throw;
                            // the finally block still closes the cursor, and the outer catch ends
                            // the handling with no upload.
                            c.moveToFirst();
                            int columnIndex = c.getColumnIndex(filePath[0]);
                            // getColumnIndex returns -1 when the provider has no DATA column,
                            // which leaves the path null for pickedImagePath to handle.
                            path = columnIndex < 0 ? null : c.getString(columnIndex);
                        } finally {
                            c.close();
                        }

                        path = AddImageUtilities.pickedImagePath(this, selectedImage, path);
                        // Takes the text after the last dot of the path, for example "png" for
                        // "photo.png".
                        extension = MimeTypeMap.getFileExtensionFromUrl(path);
                        File file = new File(path);
                        Intent intent = new Intent(this, AddPrescriptionActivity.class);
                        intent.putExtra("imageFile", file);
                        startActivityForResult(intent, PRESCRIPTION);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            // Permission results reuse the GALLERY and CAMERA codes, so a grant reopens the same
            // pick that asked for it. An empty results array, which Android delivers when the
            // request is interrupted, throws and is absorbed by the catch.
            if (requestCode == CAMERA) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    AddImageUtilities.openGalleryOrCameraIntent(CAMERA, this);
            } else if (requestCode == GALLERY) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    AddImageUtilities.openGalleryOrCameraIntent(GALLERY, this);
            }
        } catch (Exception e) {
        }
    }
}
