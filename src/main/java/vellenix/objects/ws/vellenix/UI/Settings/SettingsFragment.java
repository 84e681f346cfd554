/*
 * Drives the settings screen, which sits inside MainActivity and restyles that activity's toolbar.
 * onCreateView inflates the layout, binds views and listeners in initView, then applies fonts.
 * onPresenterAvailable makes a SettingsPresenter whose results come back through the SettingView
 * callbacks. Choosing a language from the spinner or either language label stores the locale, sets
 * the app-wide isArabic flag and switches the locale. If a token exists, it also sends the choice
 * through the presenter, then restarts MainActivity on a cleared task at the home fragment. The
 * other rows open screens, share, rate, or sign in and out depending on whether a token is stored.
 */
package vellenix.objects.ws.vellenix.UI.Settings;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import vellenix.objects.ws.vellenix.Adapters.LanguageSettingsAdapter;
import vellenix.objects.ws.vellenix.BaseFragment;
import vellenix.objects.ws.vellenix.Injection.Injection;
import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;
import vellenix.objects.ws.vellenix.Presenters.PresenterFactory;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.UI.AboutUs.AboutUsActivity;
import vellenix.objects.ws.vellenix.UI.ContactUs.ContactUsActivity;
import vellenix.objects.ws.vellenix.UI.Home.HomeFragment;
import vellenix.objects.ws.vellenix.UI.Home.MainActivity;
import vellenix.objects.ws.vellenix.UI.MyProducts.MedicationsActivity;
import vellenix.objects.ws.vellenix.UI.MyProducts.MyProductsFragment;
import vellenix.objects.ws.vellenix.Utilities.Fonts;
import vellenix.objects.ws.vellenix.Utilities.LanguageUtilities;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;
import vellenix.objects.ws.vellenix.Utilities.Utils;

import java.util.ArrayList;

public class SettingsFragment extends BaseFragment implements AdapterView.OnItemSelectedListener, SettingsPresenter.SettingView, View.OnClickListener {

    private Spinner languageSpinner;
    private RelativeLayout myAddresses, my_account, aboutUs, contactUs, whatsAppShare, shareApp, rate, logOut, myProducts;
    private TextView myAddressesTxt, my_accountTxt, aboutUsTxt, contactUsTxt, whatsAppShareTxt, shareAppTxt, rateTxt, logOutTxt, myProductsTxt,
            appVersionTxt, yearTxt, languageTitle, englishLAnguage, arabicLanguage;
    private ArrayList<String> languages = new ArrayList<>();
    private ImageView logoutImage, arrowBack2, arrowBack3, arrowBack4, notificationIcon, rateImage;
    private Toolbar toolbar;
    private LanguageSettingsAdapter adapter;
    private LocalSettings localSettings;
    private Fonts fonts;
    private SettingsPresenter settingsPresenter;
    private View myProductsView;
    private Button myUploads;
    private FrameLayout backLayout;

    /**
     * Stays true until the first onItemSelected call, which the spinner makes when its adapter is
     * set.
     */
    private boolean isFirst = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Any error in binding or fonts is swallowed, so a partly set up view can still be
        // returned.
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        try {
            initView(view);
            setFonts();
        } catch (Exception Ex) {
        }
        return view;
    }


    @Override
    public PresenterFactory.PresenterType getPresenterType() {
        return PresenterFactory.PresenterType.Settings;
    }


    @Override
    public void onPresenterAvailable(BasePresenter presenter) {
        // Builds its own presenter from the user repository instead of using the one passed in;
        // setView must follow so the presenter can call back into this fragment.
        settingsPresenter = new SettingsPresenter(Injection.provideUserRepository());
        settingsPresenter.setView(this);
    }


    private void initView(View view) {
        // The toolbar and notification icon belong to the host activity, so these changes stay on
        // its toolbar after this fragment is gone.
        toolbar = getActivity().findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(0);
        backLayout = toolbar.findViewById(R.id.back_layout);
        backLayout.setVisibility(View.GONE);
        notificationIcon = getActivity().findViewById(R.id.notification_icon);

        // Only the navigation icon depends on the language; the notification icon is the same in
        // both branches.
        if (MApplication.getInstance().isArabic) {
            toolbar.setNavigationIcon(R.drawable.sidemenu_act);
            notificationIcon.setImageResource(R.drawable.notification);
        } else {
            toolbar.setNavigationIcon(R.drawable.sidemenu_en_act);
            notificationIcon.setImageResource(R.drawable.notification);

        }
        languageTitle = view.findViewById(R.id.language_title);
        rateImage = view.findViewById(R.id.rateImage);
        languageSpinner = view.findViewById(R.id.language_spinner);
        myAddresses = view.findViewById(R.id.my_addressLayout);
        my_account = view.findViewById(R.id.my_accountLayout);
        aboutUs = view.findViewById(R.id.aboutUsLayout);
        contactUs = view.findViewById(R.id.contactusLayout);
        whatsAppShare = view.findViewById(R.id.whatsAppShareLayout);
        shareApp = view.findViewById(R.id.shareAppLayout);
        rate = view.findViewById(R.id.rateLayout);
        logOut = view.findViewById(R.id.logoutLayout);
        myProducts = view.findViewById(R.id.my_products_layout);
        arabicLanguage = view.findViewById(R.id.arabicLanguage);
        englishLAnguage = view.findViewById(R.id.englishLanguage);
        arabicLanguage.setOnClickListener(this);
        englishLAnguage.setOnClickListener(this);

        myAddressesTxt = view.findViewById(R.id.my_addresstxt);
        my_accountTxt = view.findViewById(R.id.my_accounttxt);
        aboutUsTxt = view.findViewById(R.id.aboutUstxt);
        contactUsTxt = view.findViewById(R.id.contactUstxt);
        whatsAppShareTxt = view.findViewById(R.id.sharetxt);
        shareAppTxt = view.findViewById(R.id.shareApptxt);
        rateTxt = view.findViewById(R.id.ratetxt);
        logOutTxt = view.findViewById(R.id.logouttxt);
        myProductsTxt = view.findViewById(R.id.my_products_text);
        appVersionTxt = view.findViewById(R.id.app_version);
        yearTxt = view.findViewById(R.id.year);
        logoutImage = view.findViewById(R.id.logout_ic);
        arrowBack2 = view.findViewById(R.id.arrowBack2);
        arrowBack3 = view.findViewById(R.id.arrowBack3);
        arrowBack4 = view.findViewById(R.id.arrowBack4);
        // Must be set before initLanguageList and the token checks below, which all read it.
        localSettings = new LocalSettings(getActivity());

        initLanguageList();

        adapter = new LanguageSettingsAdapter(getActivity(),
                android.R.layout.simple_spinner_item, languages);
        languageSpinner.setAdapter(adapter);
        languageSpinner.setOnItemSelectedListener(this);
        myAddresses.setOnClickListener(this);
        my_account.setOnClickListener(this);
        aboutUs.setOnClickListener(this);
        contactUs.setOnClickListener(this);
        whatsAppShare.setOnClickListener(this);
        shareApp.setOnClickListener(this);
        rate.setOnClickListener(this);
        logOut.setOnClickListener(this);
        myProducts.setOnClickListener(this);
        // The arrow images follow the language, and the sign in or sign out image follows whether
        // a token is stored.
        if (MApplication.getInstance().isArabic) {
            if (localSettings.getToken() == null) {
                logoutImage.setImageResource(R.drawable.sidemenu_signin_en);
            } else {
                logoutImage.setImageResource(R.drawable.sidemenu_signout_en);
            }
            arrowBack2.setImageResource(R.drawable.grey_back_ic_ar);
            arrowBack3.setImageResource(R.drawable.grey_back_ic_ar);
            arrowBack4.setImageResource(R.drawable.grey_back_ic_ar);
            rateImage.setImageResource(R.drawable.rating_nr_en);
        } else {
            if (localSettings.getToken() == null) {
                logoutImage.setImageResource(R.drawable.sidemenu_signin_en);
            } else {
                logoutImage.setImageResource(R.drawable.sidemenu_signout_en);
            }
            arrowBack2.setImageResource(R.drawable.grey_back_ic_en);
            arrowBack3.setImageResource(R.drawable.grey_back_ic_en);
            arrowBack4.setImageResource(R.drawable.grey_back_ic_en);
            rateImage.setImageResource(R.drawable.rating_nr_ar);


        }

        // A null token means no signed-in user, so the row reads login. onClick makes the same
        // check, so the label matches the action.
        if (localSettings.getToken() == null) {
            logOutTxt.setText(getString(R.string.login));
        } else {
            logOutTxt.setText(getString(R.string.log_out));
        }
        myUploads = view.findViewById(R.id.my_uploads);
        myUploads.setOnClickListener(this);

    }

    /**
     * Needs every text view that initView bound, so it has to run after it.
     */
    private void setFonts() {
        fonts = MApplication.getInstance().getFonts();
        languageTitle.setTypeface(fonts.customFontBD());
        myAddressesTxt.setTypeface(fonts.customFont());
        my_accountTxt.setTypeface(fonts.customFont());
        whatsAppShareTxt.setTypeface(fonts.customFont());
        shareAppTxt.setTypeface(fonts.customFont());
        aboutUsTxt.setTypeface(fonts.customFont());
        contactUsTxt.setTypeface(fonts.customFont());
        rateTxt.setTypeface(fonts.customFont());
        logOutTxt.setTypeface(fonts.customFont());
        myProductsTxt.setTypeface(fonts.customFont());
        appVersionTxt.setTypeface(fonts.customFont());
        yearTxt.setTypeface(fonts.customFont());
        arabicLanguage.setTypeface(fonts.customFont());
        englishLAnguage.setTypeface(fonts.customFont());

    }


    /**
     * Highlights the stored locale, where "ar" colours the Arabic label and any other value
     * colours the English one. It does not add entries to languages.
     */
    private void initLanguageList() {
        if (localSettings.getLocal().equals("ar")) {
            arabicLanguage.setTextColor(getResources().getColor(R.color.app_color));
            englishLAnguage.setTextColor(getResources().getColor(R.color.black));
        } else {
            englishLAnguage.setTextColor(getResources().getColor(R.color.app_color));
            arabicLanguage.setTextColor(getResources().getColor(R.color.black));
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        try {
            if (!isFirst) {
                // Compares against the localized English label, so any other entry is taken as
                // Arabic.
                if (adapter.getStringAt(position).equals(getString(R.string.english))) {
                    // The locale is stored and the global flag set before switching, so the
                    // restarted activity reads the new language.
                    localSettings.setLocal("en");
                    MApplication.getInstance().isArabic = false;
                    LanguageUtilities.switchToEnglishLocale(getActivity());
                    if (localSettings.getToken() != null) {
                        // Sent only for signed-in users. The answer arrives later through
                        // showSucessEditLangauge or showAnotherError, which check that the
                        // fragment is still attached.
                        settingsPresenter.setLangauge(localSettings.getToken(), "en");
                    }
                    ((MainActivity) getActivity()).refreshActivity();

                    // NEW_TASK with CLEAR_TASK replaces the whole back stack, so no screen in the
                    // old language stays behind. OPEN_VIEW asks MainActivity to open HomeFragment.
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    intent.putExtra(MainActivity.OPEN_VIEW, HomeFragment.class.getName());//Home Page
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    getActivity().finish();
                    startActivity(intent);

                } else {
                    localSettings.setLocal("ar");
                    MApplication.getInstance().isArabic = true;
                    LanguageUtilities.switchToArabicLocale(getActivity());
                    if (localSettings.getToken() != null) {
                        settingsPresenter.setLangauge(localSettings.getToken(), "ar");
                    }
                    ((MainActivity) getActivity()).refreshActivity();


                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    intent.putExtra(MainActivity.OPEN_VIEW, HomeFragment.class.getName());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    getActivity().finish();
                    startActivity(intent);
                }
            } else {
                // the spinner fires once on setup; skip that first selection
                isFirst = false;
            }
        } catch (Exception Ex) {

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    /**
     * Shows a generic toast and logs two analytics events: a language-change failure and a failure
     * screen named settings_update_language.
     */
    @Override
    public void showAnotherError() {
        try {
            if (!isDetached() && getActivity() != null) {


                Utils.showToast(getActivity(), getResources().getString(R.string.something_wrong));
                Utils.setDataInFireBase(getActivity(), "Change_language_failure", new Bundle());
                Bundle bundle = new Bundle();
                bundle.putString("screenName", "settings_update_language");
                Utils.setDataInFireBase(getActivity(), "Failure_screens", bundle);

            }
        } catch (Exception Ex) {
        }


    }

    /**
     * Uses the same generic message as showAnotherError but logs nothing.
     */
    @Override
    public void showAuthError() {
        try {
            if (!isDetached() && getActivity() != null) {

                Utils.showToast(getActivity(), getResources().getString(R.string.something_wrong));

            }
        } catch (Exception Ex) {
        }

    }

    /**
     * Unlike the other callbacks, this one has no try block, so an exception thrown while showing
     * the toast is not caught here.
     */
    @Override
    public void showNetworkError() {
        if (!isDetached() && getActivity() != null) {


            Utils.showToast(getActivity(), getResources().getString(R.string.no_connection));

        }
    }

    /**
     * Only logs the success event; the screen is not changed.
     */
    @Override
    public void showSucessEditLangauge() {
        try {
            if (!isDetached() && getActivity() != null) {

                Bundle bundle = new Bundle();
                Utils.setDataInFireBase(getActivity(), "Change_language_successfully", bundle);
            }
        } catch (Exception Ex) {
        }


    }

    @Override
    public void onClick(View v) {
        // Each row's id picks its action. Most branches first check that the fragment still has an
        // activity, because they use it as a context or cast it to MainActivity.
        switch (v.getId()) {
            // Casts the host without the attachment check the other rows use.
            case R.id.my_uploads:
                ((MainActivity) getActivity()).switchToMyUploadActivity();
                break;
            case R.id.my_products_layout:
                if (!isDetached() && getActivity() != null) {

                    Intent intent = new Intent(getActivity(), MedicationsActivity.class);
                    // Passes the simple class name here, while the language restarts pass the
                    // fully qualified name of HomeFragment.
                    intent.putExtra(MainActivity.OPEN_VIEW, MyProductsFragment.class.getSimpleName());
                    startActivity(intent);
                }
                break;

            case R.id.rateLayout:
                try {
                    if (!isDetached() && getActivity() != null) {
                        openRate();

                    }
                } catch (Exception ex) {
                }

                break;
            case R.id.logoutLayout:
                try {
                    if (!isDetached() && getActivity() != null) {

                        // Asks for confirmation only when a token exists; otherwise it goes
                        // straight to sign in.
                        if (localSettings.getToken() != null) {
                    showLogoutDialog();

                        } else {

                     ((MainActivity) getActivity()).login();
                        }


                    }
                } catch (Exception Ex) {
                }
                break;
            case R.id.contactusLayout:
                if (!isDetached() && getActivity() != null) {
                    startActivity(new Intent(getActivity(), ContactUsActivity.class));
                }
                break;
            case R.id.aboutUsLayout:
                if (!isDetached() && getActivity() != null) {
                    startActivity(new Intent(getActivity(), AboutUsActivity.class));
                }
                break;
            case R.id.shareAppLayout:
                try {
                    if (!isDetached() && getActivity() != null) {

                        // The share event is logged when the row is tapped, before the popup
                        // opens.
                        Bundle bundle = new Bundle();
                        Utils.setDataInFireBase(getActivity(), "share_successfully", bundle);
                        ((MainActivity)getActivity()).openSharePopup();

                    }
                } catch (Exception Ex) {


                }
                break;
            case R.id.whatsAppShareLayout:
                try {
                    if (!isDetached() && getActivity() != null) {

                        openWatsApp();
                    }
                } catch (Exception ex) {
                }

                break;
            case R.id.my_addressLayout:
                try {
                    if (!isDetached() && getActivity() != null) {
                        ((MainActivity) getActivity()).switchToMyAddressesFragment();
                    }
                } catch (Exception ex) {
                }

                break;
            case R.id.my_accountLayout:
                try {
                    if (!isDetached() && getActivity() != null) {
                        ((MainActivity) getActivity()).switchToProfileFragment();
                    }

                } catch (Exception Ex) {
                }
                break;
            // Does the same work as the spinner path, but also recolours the labels first, just
            // before the activity is replaced.
            case R.id.arabicLanguage:
                if (!isDetached() && getActivity() != null) {

                    localSettings.setLocal("ar");
                    MApplication.getInstance().isArabic = true;
                    LanguageUtilities.switchToArabicLocale(getActivity());
                    if (localSettings.getToken() != null) {
                        settingsPresenter.setLangauge(localSettings.getToken(), "ar");
                    }
                    arabicLanguage.setTextColor(getResources().getColor(R.color.app_color));
                    englishLAnguage.setTextColor(getResources().getColor(R.color.black));
                    ((MainActivity) getActivity()).refreshActivity();
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    intent.putExtra(MainActivity.OPEN_VIEW, HomeFragment.class.getName());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    getActivity().finish();
                    startActivity(intent);


                }
                break;
            case R.id.englishLanguage:
                if (!isDetached() && getActivity() != null) {
                    localSettings.setLocal("en");
                    MApplication.getInstance().isArabic = false;
                    LanguageUtilities.switchToEnglishLocale(getActivity());
                    if (localSettings.getToken() != null) {
                        settingsPresenter.setLangauge(localSettings.getToken(), "en");
                    }
                    englishLAnguage.setTextColor(getResources().getColor(R.color.app_color));
                    arabicLanguage.setTextColor(getResources().getColor(R.color.black));
                    ((MainActivity) getActivity()).refreshActivity();

                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    intent.putExtra(MainActivity.OPEN_VIEW, HomeFragment.class.getName());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    getActivity().finish();
                    startActivity(intent);
                }
                break;


        }
    }


    /**
     * Tries the store app through a market URI. If no app can handle it, startActivity throws
     * ActivityNotFoundException and the web store page opens instead.
     */
    private void openRate() {
        Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // To count with Play market backstack, After pressing back button,
        // to taken back to our application, we need to add following flags to intent.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // If this second launch also fails, the exception reaches the try block around
            // openRate in onClick.
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
        }


    }

    /**
     * The dialog only asks for confirmation; signing out is left to MainActivity.
     */
    private void showLogoutDialog() {
        if (!isDetached() && getActivity() != null) {
            final AlertDialog alert = new AlertDialog.Builder(getActivity())
                    .setTitle("")
                    .setMessage(getResources().getString(R.string.logout_message))
                    .setPositiveButton(getResources().getString(R.string.yes),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        DialogInterface dialog, int which) {

                                    // The server ends the session, then the host activity clears
                                    // the local state and opens login.
                                    ((MainActivity) getActivity()).logOut();

                                }
                            })
                    .setNegativeButton(getResources().getString(R.string.no),
                            new DialogInterface.OnClickListener() {

                                // Empty on purpose; the dialog closes by itself when a button is
                                // pressed.
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {

                                }
                            }).create();
            // Fonts are applied when the dialog is shown, because the message view and buttons are
            // looked up at that point.
            alert.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface arg0) {
                    TextView message = alert.findViewById(android.R.id.message);
                    Button posButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    Button negButton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                    Fonts fonts = MApplication.getInstance().getFonts();
                    message.setTypeface(fonts.customFont());
                    posButton.setTypeface(fonts.customFont());
                    negButton.setTypeface(fonts.customFont());

                }
            });

            alert.show();
        }

    }


    /**
     * Logs the share event before the launch, so it is recorded even if the launch fails.
     */
    private void openWatsApp() {
        try {
            if (!isDetached() && getActivity() != null) {


                Bundle bundle = new Bundle();
                Utils.setDataInFireBase(getActivity(), "share_via_whatsapp_successfully", bundle);
                Intent waIntent = new Intent();
                waIntent.setAction(Intent.ACTION_SEND);
                waIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.whatsappmsg) + " https://share-link.example/invite");
                waIntent.setType("text/plain");
                // Limits the share to WhatsApp. If it is not installed, no activity matches, and
                // the catch shows whatsapp_error.
                waIntent.setPackage("com.whatsapp");
                startActivity(waIntent);
            }
        } catch (Exception e) {
            Toast.makeText(getActivity(), getString(R.string.whatsapp_error), Toast.LENGTH_SHORT)
                    .show();
        }
    }


}
