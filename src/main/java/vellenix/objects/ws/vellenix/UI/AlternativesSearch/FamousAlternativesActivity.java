/*
 * Hosts a two-tab screen: tab 0 shows an AlternativesSearchFragment in fl_current_tab and tab 1
 * shows a FamousAlternativesFragment in fl_famous_tab. Selecting a tab makes its frame visible,
 * hides the other frame, and replaces the fragment with a new instance. The screen also shows a
 * cart badge whose count comes from Utils and which opens CartDetailsActivity when tapped.
 * SearchActivity is started for a result, and that result is passed on to the search fragment. The
 * YouTube callbacks cue a video whose id is cut from a stored URL.
 */
package vellenix.objects.ws.vellenix.UI.AlternativesSearch;

import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.UI.CartDetails.CartDetailsActivity;
import vellenix.objects.ws.vellenix.UI.FamousAlternatives.FamousAlternativesFragment;
import vellenix.objects.ws.vellenix.UI.Home.MainActivity;
import vellenix.objects.ws.vellenix.UI.Search.SearchActivity;
import vellenix.objects.ws.vellenix.Utilities.Fonts;
import vellenix.objects.ws.vellenix.Utilities.LanguageUtilities;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;
import vellenix.objects.ws.vellenix.Utilities.Utils;

import com.google.android.material.tabs.TabLayout;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

import me.grantland.widget.AutofitTextView;

/**
 * the activity that contain FamousAlternativesFragment.
 */

public class FamousAlternativesActivity extends AppCompatActivity implements View.OnClickListener,
        TabLayout.OnTabSelectedListener , YouTubePlayer.OnInitializedListener {
    /**
     * Request code passed to the YouTube error dialog in onInitializationFailure.
     */
    private int YOUTUBE_ERROR = 10;

    public static final String FAMOUS_ALTERNATIVE = "famous_alternative";
    /**
     * Request code used by switchToSearch; onActivityResult passes on only results that carry this
     * code.
     */
    public static final int SEARCH_FOR_PRODUCT = 20 ;
    private TabLayout tabsTl;
    private FamousAlternativesFragment famousAlternativesFragment;
    private AlternativesSearchFragment alternativesSearchFragment;
    private TextView alternativesSearchTv ,famousAlternativesTv;
    private FrameLayout fl_current_tab,fl_famous_tab;
    private ImageView closeIv;
    private LocalSettings localSettings;
    /**
     * Simple class name of the fragment to open first, read from the MainActivity.OPEN_VIEW extra;
     * null opens the search tab.
     */
    private String openView;
    private TextView cart_tit , countOfprodCart , opencart;
    private RelativeLayout cartCountLay;
    private TextView costTit;
    private AutofitTextView total_price;
    private Fonts fonts;
    private YouTubePlayerSupportFragment youTubeView;

    /**
     * Order matters: localSettings must exist before setLanguage and initialization read it,
     * tabsTl must be found before initializeTabs, and setFonts styles the tab views that
     * initializeTabs inflates. The try block covers all of these steps, so an exception stops the
     * remaining steps without any error being reported.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alternatives_search);
        try {
            localSettings = new LocalSettings(this);
            setLanguage();
            getDataFromIntent();
            initialization();
            initializeTabs();
            setFonts();
            setCountCartAndVisibility();
        }catch (Exception e){}
    }

    /**
     * Reapplies the locale and refreshes the badge, so a count changed on the cart screen shows on
     * return.
     */
    @Override
    protected void onResume() {
        try {
            super.onResume();
            setLanguage();
            setCountCartAndVisibility();
        }catch (Exception e){}
    }

    private void initialization() {
        closeIv = findViewById(R.id.iv_close_search);
        closeIv.setOnClickListener(this);
        tabsTl = findViewById(R.id.tl_tabs);
        fl_current_tab=findViewById(R.id.fl_current_tab);
        fl_famous_tab=findViewById(R.id.fl_famous_tab);

        if(localSettings.getAlternativeVideo() == null || localSettings.getAlternativeVideo().isEmpty()){
            hideVideo();
        }

        cartCountLay = findViewById(R.id.rl_cart_count);
        cartCountLay.setOnClickListener(this);

        cart_tit = (TextView) findViewById(R.id.cart_tit);
        countOfprodCart = (TextView) findViewById(R.id.countOfprodCart);
        opencart = (TextView) findViewById(R.id.opencart);
    }

    /**
     * initialize tabs
     */
    private void initializeTabs(){
        // Each tab gets its own inflated TextView as a custom view; no parent is given because
        // TabLayout attaches it.
        alternativesSearchTv=(TextView) LayoutInflater.from(this).inflate(R.layout.item_alternatives_tab,null,false);
        alternativesSearchTv.setText(getResources().getString(R.string.findAlt));
        famousAlternativesTv=(TextView) LayoutInflater.from(this).inflate(R.layout.item_alternatives_tab,null,false);
        famousAlternativesTv.setText(getResources().getString(R.string.famousAlt));
        tabsTl.addTab(tabsTl.newTab().setCustomView(alternativesSearchTv));
        tabsTl.addTab(tabsTl.newTab().setCustomView(famousAlternativesTv));
        tabsTl.addOnTabSelectedListener(this);
        // TabLayout selects the first tab added, and that happens before this listener is
        // registered. Selecting tab 0 again would only count as a reselect, so the fragment is
        // switched in directly. Selecting tab 1 fires onTabSelected and onTabUnselected normally.
        // An openView value that matches neither fragment name leaves both frames empty.
        if(openView != null) {
            if (openView.equals(AlternativesSearchFragment.class.getSimpleName())) {
                if (tabsTl.getTabAt(0).isSelected()) {
                    switchToAlternativesSearch();
                } else {
                    tabsTl.getTabAt(0).select();
                }
            } else if (openView.equals(FamousAlternativesFragment.class.getSimpleName())) {
                tabsTl.getTabAt(1).select();
            }
        }else {
            if (tabsTl.getTabAt(0).isSelected()) {
                switchToAlternativesSearch();
            } else {
                tabsTl.getTabAt(0).select();
            }
        }
    }

    /**
     * Hides the whole cart layout when the count is zero; for example, a count of 3 shows the
     * layout with "3". Compare updateCartCount, which hides only the number.
     */
    private void setCountCartAndVisibility() {
        int count = Utils.getCountOfProductItem(this);
        if (count > 0){
            cartCountLay.setVisibility(View.VISIBLE);
            countOfprodCart.setText(String.valueOf(count));
        }else {
            cartCountLay.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the bold custom font for the cart texts and the regular custom font for the two tab
     * labels.
     */
    private void setFonts() {
        fonts= MApplication.getInstance().getFonts();
        cart_tit.setTypeface(fonts.customFontBD());
        countOfprodCart.setTypeface(fonts.customFontBD());
        opencart.setTypeface(fonts.customFontBD());
        alternativesSearchTv.setTypeface(fonts.customFont());
        famousAlternativesTv.setTypeface(fonts.customFont());
    }

    /**
     * Switches only to Arabic; any other stored value leaves the current locale unchanged.
     */
    private void setLanguage(){
        if (localSettings.getLocal().equals("ar")) LanguageUtilities.switchToArabicLocale(this);
    }

    private void getDataFromIntent(){
        openView = getIntent().getStringExtra(MainActivity.OPEN_VIEW);
    }

    /**
     * switch to search for alternatives
     */
    private void switchToAlternativesSearch(){
        // A fresh fragment is created on every switch, so earlier search state is not kept. This
        // field is the instance that onActivityResult forwards to.
        alternativesSearchFragment=new AlternativesSearchFragment();
            // Highlights the active tab label; onTabUnselected resets it to smoky_black.
            alternativesSearchTv.setTextColor(ContextCompat.getColor(this,R.color.app_color));
        FragmentManager fragmentManager=getFragmentManager();
        fl_famous_tab.setVisibility(View.GONE);
        fl_current_tab.setVisibility(View.VISIBLE);
        // Uses the framework FragmentManager from android.app, so the fragments must be framework
        // fragments.
        fragmentManager.beginTransaction().replace(R.id.fl_current_tab,alternativesSearchFragment).commit();
    }



    /**
     * switch to famous alternatives
     */
    private void switchToFamousAlternatives(){
        // Like switchToAlternativesSearch, this builds a new fragment on each selection and swaps
        // frame visibility before replacing.
        famousAlternativesFragment=new FamousAlternativesFragment();
        fl_famous_tab.setVisibility(View.VISIBLE);
        fl_current_tab.setVisibility(View.GONE);
        famousAlternativesTv.setTextColor(ContextCompat.getColor(this,R.color.app_color));
        getFragmentManager().beginTransaction().replace(R.id.fl_famous_tab,famousAlternativesFragment).commit();
    }

    private void switchToCartDetails(){
        Intent intent=new Intent(this, CartDetailsActivity.class);
        startActivity(intent);
    }

    /**
     * Flags the search as coming from this screen and waits for a result under SEARCH_FOR_PRODUCT.
     */
    public void switchToSearch(){
        Intent intent = new Intent(FamousAlternativesActivity.this , SearchActivity.class);
        intent.putExtra(SearchActivity.FROM_ALTERNATIVE_SEARCH,true);
        startActivityForResult(intent ,SEARCH_FOR_PRODUCT);
    }

    /**
     * Unlike setCountCartAndVisibility, this toggles only the count text and leaves cartCountLay
     * visible.
     */
    public void updateCartCount() {
        int count = Utils.getCountOfProductItem(this);
        if (count > 0){
            countOfprodCart.setText(String.valueOf(count));
            countOfprodCart.setVisibility(View.VISIBLE);
        }else {
            countOfprodCart.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // The close icon ends the activity, and the cart layout opens the cart details screen.
        switch (view.getId()){
            case R.id.iv_close_search :
                finish();
                break;
            case R.id.rl_cart_count :
                try {
                    switchToCartDetails();
                }catch (Exception e){}
                break;
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The video is shown only for the search tab and hidden for the famous tab. Exceptions
        // from switching are swallowed.
        switch (tab.getPosition()){
            case 0:
                try {
                    showVideo();
                    switchToAlternativesSearch();
                }catch (Exception e){}
                break;
            case 1:
                try {
                    hideVideo();
                    switchToFamousAlternatives();
                }catch (Exception e){}
                break;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Resets the label color of the tab being left, undoing the highlight set by the switch
        // methods.
        switch (tab.getPosition()){
            case 0:
                alternativesSearchTv.setTextColor(ContextCompat.getColor(this, R.color.smoky_black));
                break;
            case 1:
                famousAlternativesTv.setTextColor(ContextCompat.getColor(this, R.color.smoky_black));
                break;
        }
    }

    /**
     * Tapping the current tab again does nothing, so its fragment is not recreated.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    public void showVideo(){
    }

    public void hideVideo(){
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the search result to the current search fragment. If the search tab was never
        // shown, the field is null and the resulting exception is caught.
        if (requestCode == SEARCH_FOR_PRODUCT){
            try {
                alternativesSearchFragment.onActivityResult(requestCode,resultCode,data);
            }catch (Exception e){}
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        // Recoverable errors show the library's resolution dialog under YOUTUBE_ERROR; other
        // errors show the result text in a long toast.
        if (result.isUserRecoverableError()) {
            result.getErrorDialog(FamousAlternativesActivity.this, YOUTUBE_ERROR).show();
        } else {
            Toast.makeText(this, result.toString(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean b) {
        // b is the wasRestored flag, so the video is cued only on a fresh initialization and a
        // restored player keeps its state.
        if (!b) {
            try {
                if(localSettings.getAlternativeVideo() != null &&
                        !localSettings.getAlternativeVideo().isEmpty()){
                    // The video id is the text after the last "/". For example, "a/b/XYZ" gives
                    // "XYZ". A URL with no "/" is used whole, because lastIndexOf returns -1 and
                    // -1 + 1 is 0.
                    String videoId = localSettings.getAlternativeVideo()
                            .substring(localSettings.getAlternativeVideo().lastIndexOf("/") + 1);
                    player.cueVideo(videoId);
                }
                player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
            }catch (Exception e){}
        }
    }

}
