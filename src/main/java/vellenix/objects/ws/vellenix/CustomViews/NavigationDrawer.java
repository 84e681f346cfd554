/*
 * Builds the app's side menu as a LinearLayout and routes taps on its rows to screens of the
 * hosting MainActivity. The constructor inflates the nav_drawer layout into this view and wires
 * each row to this object as its click listener. It then shows or hides rows by whether a login
 * token is stored, and paints every row from its selected flag through setRowsData. On a tap,
 * onClick clears the flags, marks the chosen row, repaints, closes the drawer through the host and
 * posts the screen change on a shared Handler 500 ms later. Rows that need an account show a login
 * dialog when no token is stored, and public methods refresh the header name, picture and the
 * intercom badge.
 */
package vellenix.objects.ws.vellenix.CustomViews;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.UI.Home.MainActivity;
import vellenix.objects.ws.vellenix.UI.NearbyPharmacies.NearbyPharmaciesActivity;
import vellenix.objects.ws.vellenix.Utilities.Fonts;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Every wired row reports to this single listener, so onClick tells them apart by view id. The
 * context is cast to Activity and to MainActivity in click handlers and dialogs, so the drawer
 * must be built with a MainActivity as its context.
 */
public class NavigationDrawer extends LinearLayout implements View.OnClickListener {

    private final int GALLERY = 1;
    private final int CAMERA = 2;
    /**
     * Kept from the constructor for string lookups, Picasso, dialog builders and the casts to the
     * host; it is the same object View.getContext() returns, since it was also passed to super.
     */
    private Context context;
    /**
     * Row views found by id in the inflated layout; each row's selected flag is the only state
     * setRowsData reads to choose its icon and font.
     */
    private NavigationDrawerItem home, logIn, settings, my_account, myOrders, my_addresses, help, terms_condition, privacy_policy, alternativeSearch, my_uploads, intercom, my_affiliates, prom, nearby_pharmacies;
    /**
     * Found by id but given no click listener; its flag changes only through selectReminders and
     * resetSelection, and setRowsData does not draw it.
     */
    private NavigationDrawerItem my_reminders;
    private TextView userName, capturePrescription;
    private LocalSettings localSettings;
    /**
     * Created on the first click and then reused, so a later click can cancel actions still
     * waiting from an earlier one.
     */
    private Handler mHandler;
    private Fonts fonts;
    private ImageView userImage;
    private LinearLayout profile, captionLayout;

    /**
     * initialization must run first, because setRowsData reads the row fields and the home flag
     * that initialization sets, so the first paint shows home as the active row.
     */
    public NavigationDrawer(Context context) {
        super(context);
        this.context = context;

        initialization();

        setRowsData();
    }

    /**
     * Looks up and wires the views, then sets visibility by login state; it sets no row text or
     * icons, which are left to setRowsData.
     */
    private void initialization() {
        // Inflating with this as root and attachToRoot true makes the layout's views children of
        // this LinearLayout, which is what lets the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.nav_drawer, this, true);

        // Fonts must be fetched before capturePrescription is styled a few lines down, and before
        // setRowsData uses them.
        fonts = MApplication.getInstance().getFonts();
        userName = (TextView) findViewById(R.id.userName);
        userImage = (CircleImageView) findViewById(R.id.userImage);
        profile = (LinearLayout) findViewById(R.id.profile);
        profile.setOnClickListener(this);
        home = (NavigationDrawerItem) findViewById(R.id.home);
        // Home starts as the selected row, so it is drawn active when the drawer first appears.
        home.setSelected(true);
        home.setOnClickListener(this);
        nearby_pharmacies = (NavigationDrawerItem) findViewById(R.id.nearby_pharmacies);
        nearby_pharmacies.setOnClickListener(this);
        myOrders = (NavigationDrawerItem) findViewById(R.id.my_orders);
        myOrders.setOnClickListener(this);
        prom = (NavigationDrawerItem) findViewById(R.id.prom);
        prom.setOnClickListener(this);
        my_addresses = (NavigationDrawerItem) findViewById(R.id.my_addresses);
        my_addresses.setOnClickListener(this);
        settings = (NavigationDrawerItem) findViewById(R.id.settings);
        settings.setOnClickListener(this);
        my_account = (NavigationDrawerItem) findViewById(R.id.my_account);
        my_account.setOnClickListener(this);
        my_reminders = (NavigationDrawerItem) findViewById(R.id.my_reminders);
        alternativeSearch = (NavigationDrawerItem) findViewById(R.id.alternatives_search);
        alternativeSearch.setOnClickListener(this);
        logIn = (NavigationDrawerItem) findViewById(R.id.log_in);
        logIn.setOnClickListener(this);
        help = (NavigationDrawerItem) findViewById(R.id.help);
        help.setOnClickListener(this);
        my_affiliates = (NavigationDrawerItem) findViewById(R.id.my_affiliates);
        my_affiliates.setOnClickListener(this);
        intercom = (NavigationDrawerItem) findViewById(R.id.intercom);
        intercom.setOnClickListener(this);
        privacy_policy = (NavigationDrawerItem) findViewById(R.id.privacy_policy);
        privacy_policy.setOnClickListener(this);
        terms_condition = (NavigationDrawerItem) findViewById(R.id.terms_condition);
        terms_condition.setOnClickListener(this);
        my_uploads = (NavigationDrawerItem) findViewById(R.id.my_uploads);
        my_uploads.setOnClickListener(this);
        captionLayout = (LinearLayout) findViewById(R.id.caption_layout);
        captionLayout.setOnClickListener(this);
        capturePrescription = (TextView) findViewById(R.id.capture_prescription);
        capturePrescription.setTypeface(fonts.customFont());
        // Created before the token check below, which is its first reader; click handlers and the
        // header methods read it again later.
        localSettings = new LocalSettings(getContext());

        // Intercom starts unselected; setRowsData draws it with the same icon and font either way.
        intercom.setSelected(false);


        // A null token counts as signed out: the profile header, addresses, orders and account
        // rows are hidden and the log in row is shown. With a token, the header and addresses are
        // shown and log in hidden, while orders and account keep whatever visibility the layout
        // gives them.
        if (localSettings.getToken() == null) {
            profile.setVisibility(GONE);
            logIn.setVisibility(VISIBLE);
            my_addresses.setVisibility(GONE);
            myOrders.setVisibility(GONE);
            my_account.setVisibility(GONE);
        } else {
            profile.setVisibility(VISIBLE);
            logIn.setVisibility(GONE);
            my_addresses.setVisibility(VISIBLE);
        }

    }

    /**
     * Repaints every listed row from its current selected flag. A selected row gets its active
     * icon and the bold font from customFontBD, any other row its normal icon and the regular
     * font. It changes no flags, so callers set flags first and call this afterwards. Example:
     * after a tap on settings, resetSelection clears all flags and settings is set, so this call
     * draws settings bold with sidemenu_settings_act and home regular with its normal icon.
     */
    public void setRowsData() {
        if (home.isSelected()) {
            // The home icon also depends on the app language: the isArabic flag picks between two
            // drawable sets, and the selected flag picks active or normal within that set.
            if (MApplication.getInstance().isArabic)
                home.setItemData(context.getString(R.string.home), R.drawable.sidemenu_home_act, fonts.customFontBD());
            else
                home.setItemData(context.getString(R.string.home), R.drawable.sidemenu_home_en_act, fonts.customFontBD());
        } else {
            if (MApplication.getInstance().isArabic)
                home.setItemData(context.getString(R.string.home), R.drawable.sidemenu_home_nr, fonts.customFont());
            else
                home.setItemData(context.getString(R.string.home), R.drawable.sidemenu_home_en_nr, fonts.customFont());
        }
        if (myOrders.isSelected())
            myOrders.setItemData(context.getString(R.string.my_orders), R.drawable.sidemenu_orders_act, fonts.customFontBD());
        else
            myOrders.setItemData(context.getString(R.string.my_orders), R.drawable.sidemenu_orders_nr, fonts.customFont());
        if (prom.isSelected())
            prom.setItemData(context.getString(R.string.Promotions), R.drawable.promotion_ac, fonts.customFontBD());
        else
            prom.setItemData(context.getString(R.string.Promotions), R.drawable.promotion_nr, fonts.customFont());
        if (nearby_pharmacies.isSelected())
            nearby_pharmacies.setItemData(context.getString(R.string.nearby_pharmacies), R.drawable.pharmacy_act, fonts.customFontBD());
        else
            nearby_pharmacies.setItemData(context.getString(R.string.nearby_pharmacies), R.drawable.pharmacy_nr, fonts.customFont());
        if (settings.isSelected())
            settings.setItemData(context.getString(R.string.settings), R.drawable.sidemenu_settings_act, fonts.customFontBD());
        else
            settings.setItemData(context.getString(R.string.settings), R.drawable.sidemenu_settings_nr, fonts.customFont());
        if (my_addresses.isSelected())
            my_addresses.setItemData(context.getString(R.string.my_addresses), R.drawable.sidemenu_address_act, fonts.customFontBD());
        else
            my_addresses.setItemData(context.getString(R.string.my_addresses), R.drawable.sidemenu_address_nr, fonts.customFont());
        if (my_account.isSelected())
            my_account.setItemData(context.getString(R.string.my_account), R.drawable.account_act, fonts.customFontBD());
        else
            my_account.setItemData(context.getString(R.string.my_account), R.drawable.account_nr, fonts.customFont());
        if (alternativeSearch.isSelected())
            alternativeSearch.setItemData(context.getString(R.string.alternatives_search), R.drawable.alternative_ac, fonts.customFontBD());
        else
            alternativeSearch.setItemData(context.getString(R.string.alternatives_search), R.drawable.alternative_nr, fonts.customFont());
        // This row is labelled with the my_pharmacies string and reuses the same pharmacy
        // drawables as the nearby pharmacies row.
        if (my_affiliates.isSelected())
            my_affiliates.setItemData(context.getString(R.string.my_pharmacies), R.drawable.pharmacy_act, fonts.customFontBD());
        else
            my_affiliates.setItemData(context.getString(R.string.my_pharmacies), R.drawable.pharmacy_nr, fonts.customFont());
        if (help.isSelected())
            help.setItemData(context.getString(R.string.help), R.drawable.help_act_ic, fonts.customFontBD());
        else
            help.setItemData(context.getString(R.string.help), R.drawable.help_nr_ic, fonts.customFont());
        // Both branches pass chat_icon and the regular font, so the selected flag has no visible
        // effect on this row; its badge count is set only through setNavigationCount.
        if (intercom.isSelected())
            intercom.setItemData(context.getString(R.string.intercom), R.drawable.chat_icon, fonts.customFont());
        else
            intercom.setItemData(context.getString(R.string.intercom), R.drawable.chat_icon, fonts.customFont());
        if (privacy_policy.isSelected())
            privacy_policy.setItemData(context.getString(R.string.privacy_policy), R.drawable.privacy_ac_ic, fonts.customFontBD());
        else
            privacy_policy.setItemData(context.getString(R.string.privacy_policy), R.drawable.privacy_nr_ic, fonts.customFont());
        if (terms_condition.isSelected())
            terms_condition.setItemData(context.getString(R.string.terms_condtion), R.drawable.terms_ac, fonts.customFontBD());
        else
            terms_condition.setItemData(context.getString(R.string.terms_condtion), R.drawable.terms_nr, fonts.customFont());
        if (my_uploads.isSelected())
            my_uploads.setItemData(context.getString(R.string.my_uploads), R.drawable.uploads_ac, fonts.customFontBD());
        else
            my_uploads.setItemData(context.getString(R.string.my_uploads), R.drawable.uploads_nr, fonts.customFont());
        // For log in, isArabic chooses the icon and the selected flag chooses only the font.
        if (logIn.isSelected()) {
            if (MApplication.getInstance().isArabic)
                logIn.setItemData(context.getString(R.string.login), R.drawable.sidemenu_signin_en, fonts.customFontBD());
            else
                logIn.setItemData(context.getString(R.string.login), R.drawable.sidemenu_signout_en, fonts.customFontBD());
        } else {
            if (MApplication.getInstance().isArabic)
                logIn.setItemData(context.getString(R.string.login), R.drawable.sidemenu_signin_en, fonts.customFont());
            else
                logIn.setItemData(context.getString(R.string.login), R.drawable.sidemenu_signout_en, fonts.customFont());
        }
    }

    /**
     * Dispatches on the clicked view's id. Removing all callbacks and messages with a null token
     * drops any action still waiting from an earlier tap, so two quick taps run only the last one.
     * Most cases follow one order: resetSelection, set the tapped row, setRowsData, close the
     * drawer on the host, then post the host call 500 ms later. Ids not listed here do nothing.
     */
    @Override
    public void onClick(View v) {
        // Actions are posted with a delay so they run after the drawer has closed
        if (mHandler == null)
            mHandler = new Handler();
        else
            mHandler.removeCallbacksAndMessages(null);

        switch (v.getId()) {
            case R.id.home:
                resetSelection();
                home.setSelected(true);
                setRowsData();
                ((MainActivity) context).closeDrawer();
                // The posted action checks isFinishing because the 500 ms wait can outlast the
                // activity; a finishing activity skips the fragment switch.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (!((Activity) context).isFinishing())
                            ((MainActivity) context).switchToHomeFragment();
                    }
                }, 500);
                break;
            // No flags are changed here, so whichever row was highlighted before stays
            // highlighted; the action starts NearbyPharmaciesActivity instead of switching a
            // fragment in the host.
            case R.id.nearby_pharmacies:
                setRowsData();
                ((MainActivity) context).closeDrawer();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!((Activity) context).isFinishing()) {
                            Intent intent = new Intent(getContext(), NearbyPharmaciesActivity.class);
                            getContext().startActivity(intent);
                        }
                    }
                }, 500);
                break;
            // Opens promotions through the host, passing false as switchToPromFragment's argument.
            case R.id.prom:
                resetSelection();
                prom.setSelected(true);
                setRowsData();
                ((MainActivity) context).closeDrawer();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (!((Activity) context).isFinishing())
                            ((MainActivity) context).switchToPromFragment(false);
                    }
                }, 500);
                break;
            // The highlight moves to orders before the token check, so a signed-out user sees
            // orders highlighted while the login dialog shows and the drawer stays open.
            case R.id.my_orders:
                resetSelection();
                myOrders.setSelected(true);
                setRowsData();
                if (localSettings.getToken() != null) {
                    ((MainActivity) context).closeDrawer();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            if (!((Activity) context).isFinishing())
                                ((MainActivity) context).switchToMyOrdersFragment();
                        }
                    }, 500);

                } else {
                    if (!((Activity) context).isFinishing())
                        showLoginDialog();
                }
                break;
            // The header opens the same profile as the my account row.
            case R.id.profile:
            // Here closeDrawer runs before the token check, so the drawer closes whether or not a
            // token is stored; without one the login dialog then appears over the host.
            case R.id.my_account:
                resetSelection();
                my_account.setSelected(true);
                setRowsData();
                ((MainActivity) context).closeDrawer();
                if (localSettings.getToken() != null) {
                    ((MainActivity) context).closeDrawer();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            if (!((Activity) context).isFinishing())
                                ((MainActivity) context).switchToProfileFragment();
                        }
                    }, 500);

                } else {
                    if (!((Activity) context).isFinishing())
                        showLoginDialog();
                }
                break;
            // Same flow as orders: signed-in users reach the addresses screen after the delay, and
            // signed-out users get the login dialog with the drawer still open.
            case R.id.my_addresses:
                resetSelection();
                my_addresses.setSelected(true);
                setRowsData();
                if (localSettings.getToken() != null) {
                    ((MainActivity) context).closeDrawer();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            if (!((Activity) context).isFinishing())
                                ((MainActivity) context).switchToMyAddressesFragment();
                        }
                    }, 500);
                } else {
                    if (!((Activity) context).isFinishing())
                        showLoginDialog();
                }
                break;
            // Opens the terms screen through the host after the usual delay, with terms marked as
            // the active row.
            case R.id.terms_condition:
                resetSelection();
                terms_condition.setSelected(true);
                setRowsData();
                ((MainActivity) context).closeDrawer();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((MainActivity) context).switchToTermsActivity();
                    }
                }, 500);
                break;
            // Opens the affiliates screen through the host and marks this row, which setRowsData
            // draws with the pharmacy icons.
            case R.id.my_affiliates:
                resetSelection();
                my_affiliates.setSelected(true);
                setRowsData();
                ((MainActivity) context).closeDrawer();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((MainActivity) context).switchToMyAffiliatesFragment();
                    }
                }, 500);
                break;
            // Like nearby pharmacies, this case leaves all flags as they were before the tap and
            // only repaints, closes and posts the host's search screen.
            case R.id.alternatives_search:
                setRowsData();
                ((MainActivity) context).closeDrawer();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!((Activity) context).isFinishing())
                            ((MainActivity) context).switchToAlternativesSearch();
                    }
                }, 500);
                break;
            case R.id.privacy_policy:
                resetSelection();
                privacy_policy.setSelected(true);
                setRowsData();
                ((MainActivity) context).closeDrawer();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((MainActivity) context).switchToprivacyActivity();
                    }
                }, 500);
                break;
            case R.id.my_uploads:
                resetSelection();
                my_uploads.setSelected(true);
                setRowsData();
                ((MainActivity) context).closeDrawer();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((MainActivity) context).switchToMyUploadActivity();
                    }
                }, 500);
                break;
            case R.id.settings:
                resetSelection();
                settings.setSelected(true);
                setRowsData();
                ((MainActivity) context).closeDrawer();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (!((Activity) context).isFinishing())
                            ((MainActivity) context).switchToSettingsFragment();
                    }
                }, 500);
                break;
            // Tapping intercom marks home, not intercom, as the active row, so home stays
            // highlighted while the messenger is shown.
            case R.id.intercom:
                resetSelection();
                home.setSelected(true);
                setRowsData();
                ((MainActivity) context).closeDrawer();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((MainActivity) context).switchToIntercomMessanger();
                    }
                }, 500);
                break;
            case R.id.help:
                resetSelection();
                help.setSelected(true);
                setRowsData();
                ((MainActivity) context).closeDrawer();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((MainActivity) context).switchToTakeATourActivity();
                    }
                }, 500);
                break;
            // Log in is highlighted and the host's login runs after the drawer has closed, and
            // only while the activity is not finishing.
            case R.id.log_in:
                resetSelection();
                logIn.setSelected(true);
                setRowsData();
                ((MainActivity) context).closeDrawer();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (!((Activity) context).isFinishing())
                            ((MainActivity) context).login();
                    }
                }, 500);
                break;
            // Taps on the capture prescription area: signed-in users get the gallery or camera
            // choice once the drawer has closed, and signed-out users get the login dialog
            // straight away with the drawer open.
            case R.id.caption_layout:
                setRowsData();
                if (localSettings.getToken() != null) {
                    ((MainActivity) context).closeDrawer();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            if (!((Activity) context).isFinishing())
                                showCameraOrGalleryDialog();
                        }
                    }, 500);
                } else {
                    if (!((Activity) context).isFinishing())
                        showLoginDialog();
                }

                break;
        }
    }

    /**
     * Clears the selected flag on the profile header and the listed rows but does not repaint, so
     * callers run setRowsData afterwards to see the change. alternativeSearch and
     * nearby_pharmacies are not in this list, so their flags are left as they were.
     */
    public void resetSelection() {
        profile.setSelected(false);
        prom.setSelected(false);
        home.setSelected(false);
        myOrders.setSelected(false);
        settings.setSelected(false);
        logIn.setSelected(false);
        my_account.setSelected(false);
        my_addresses.setSelected(false);
        my_reminders.setSelected(false);
        terms_condition.setSelected(false);
        help.setSelected(false);
        privacy_policy.setSelected(false);
        my_uploads.setSelected(false);
        intercom.setSelected(false);
        my_affiliates.setSelected(false);
    }

    /**
     * Only sets the flag: the icon and font change at the next setRowsData call, and other rows
     * keep their flags unless resetSelection ran first.
     */
    public void selectHome() {
        home.setSelected(true);
    }

    /**
     * Sets the reminders flag only; setRowsData does not draw this row, so nothing visible changes
     * from this call alone.
     */
    public void selectReminders() {
        my_reminders.setSelected(true);
    }

    /**
     * Shows the given name first. When a token and a user model exist and ProfilePic is not empty,
     * it loads that picture into the header with the sidemenu logo as placeholder and then
     * replaces the text with the model's NickName. So the passed name stays visible only when
     * signed out, when there is no user model, or when the picture is empty.
     */
    public void setNavigationName(String name) {
        userName.setText(name);
        userName.setTypeface(fonts.customFont());
        if (localSettings.getToken() != null && localSettings.getUserModel() != null && !localSettings.getUserModel().ProfilePic.equals("")) {
            if (localSettings.getUserModel() != null) {
                // Both branches pass ProfilePic to Picasso unchanged, so a value starting with
                // http and any other value are loaded the same way.
                if (localSettings.getUserModel().ProfilePic.startsWith("http")) {
                    Picasso.with(context).load(localSettings.getUserModel().ProfilePic).placeholder(R.drawable.blshfa_logo_sidemenu).into(userImage);
                } else
                    Picasso.with(context).load(localSettings.getUserModel().ProfilePic).placeholder(R.drawable.blshfa_logo_sidemenu).into(userImage);
            } else
                Picasso.with(context).load(localSettings.getUserModel().ProfilePic).placeholder(R.drawable.blshfa_logo_sidemenu).into(userImage);
            userName.setText(localSettings.getUserModel().NickName);
        }
    }

    /**
     * Redraws the intercom row with the four-argument setItemData that also takes the count,
     * keeping the same label, chat_icon and regular font that setRowsData uses.
     */
    public void setNavigationCount(int count) {
        Log.d("va", count + "count");

        intercom.setItemData(context.getString(R.string.intercom), R.drawable.chat_icon, fonts.customFont(), count);
    }

    /**
     * Refreshes the header from the stored user model and takes no fallback name, so nothing
     * changes without a token or model. The NickName is set even when ProfilePic is empty, and in
     * that case the image view keeps what it already showed.
     */
    public void setNavigationImageProfile() {
        if (localSettings.getToken() != null && localSettings.getUserModel() != null) {
            if (!localSettings.getUserModel().ProfilePic.equals(""))
                Picasso.with(context).load(localSettings.getUserModel().ProfilePic).placeholder(R.drawable.blshfa_logo_sidemenu).into(userImage);
            userName.setText(localSettings.getUserModel().NickName);
        }
    }

    /**
     * Asks a signed-out user to log in: the positive button calls the host's login, and the
     * negative button's empty handler only lets the dialog close. Its title is set to an empty
     * string.
     */
    private void showLoginDialog() {
        final AlertDialog alert = new AlertDialog.Builder(context)
                .setTitle("")
                .setMessage(getResources().getString(R.string.logoin_message))
                .setPositiveButton(getResources().getString(R.string.login), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((MainActivity) context).login();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create();
        // Fonts are applied in the show listener because the message view and buttons can be
        // looked up only once the dialog is showing.
        alert.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                TextView textView = (TextView) alert.findViewById(android.R.id.message);
                Button b1 = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                Button b2 = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
                Fonts fonts = MApplication.getInstance().getFonts();
                textView.setTypeface(fonts.customFont());
                b1.setTypeface(fonts.customFont());
                b2.setTypeface(fonts.customFont());
            }
        });

        // The dialog is shown only while the activity is not finishing, since a dialog needs a
        // live window to attach to.
        if (!((Activity) context).isFinishing())
            alert.show();
    }

    /**
     * Lets a signed-in user pick the source of a prescription image: the positive button calls the
     * host's openGallery and the negative button its openCamera.
     */
    private void showCameraOrGalleryDialog() {
        final AlertDialog popDialog = new AlertDialog.Builder(context)
                .setMessage(context.getString(R.string.upload_image_dialog_message))
                .setPositiveButton(context.getString(R.string.upload_gallery_image), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((MainActivity) context).openGallery();
                    }
                })
                .setNegativeButton(context.getString(R.string.upload_camera_image), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((MainActivity) context).openCamera();
                    }
                })
                .create();
        // As in the login dialog, the message and both buttons are styled when the dialog is
        // shown, once they exist.
        popDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                TextView textView = (TextView) popDialog.findViewById(android.R.id.message);
                Button b1 = popDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                Button b2 = popDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                Fonts fonts = MApplication.getInstance().getFonts();
                textView.setTypeface(fonts.customFont());
                b1.setTypeface(fonts.customFont());
                b2.setTypeface(fonts.customFont());
            }
        });
        // Reached from a runnable posted 500 ms after the tap, so the activity is checked again
        // here before showing.
        if (!((Activity) context).isFinishing())
            popDialog.show();
    }
}
