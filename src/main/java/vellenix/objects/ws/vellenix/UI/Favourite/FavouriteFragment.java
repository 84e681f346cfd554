/*
 * Runs a list screen backed by FavouritePresenter, with a back button, a cart summary bar and
 * panels for loading, no data and connection errors. onCreateView builds the views, fonts and a
 * broadcast receiver. When the presenter arrives through onPresenterAvailable, it is bound to this
 * fragment and asked for the list with the stored token, and it answers through the FavouriteView
 * callbacks. While the fragment is resumed, a local "REGISTRATION_COUNT" broadcast resets the
 * presenter and reloads the list. The cart summary is refreshed from Utils when the views are
 * built and again on every resume.
 */
package vellenix.objects.ws.vellenix.UI.Favourite;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import vellenix.objects.ws.vellenix.BaseFragment;
import vellenix.objects.ws.vellenix.Data.Models.Notification;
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

import com.rey.material.widget.ProgressView;

import java.util.ArrayList;

import me.grantland.widget.AutofitTextView;

public class FavouriteFragment extends BaseFragment implements FavouritePresenter.FavouriteView, View.OnClickListener {

    private ProgressView progressView;
    private Fonts fonts;
    private ImageView back;
    private FrameLayout backLayout;
    private RecyclerView notificationsRecycleView;
    private ProgressBar loadMore;
    private TextView title;
    private TextView cart_tit, countOfprodCart, opencart, retryBtn;
    private RelativeLayout opencart_layout;
    private AutofitTextView total_price;
    private TextView costTit;
    private RelativeLayout cartCountLay;
    private RelativeLayout loaderLayout;
    private ImageView mImgData;
    private TextView mTvData;
    private RelativeLayout mRlData;
    private FavouritePresenter favouritePresenter;
    /**
     * Created in setBroadCast, registered in onResume and unregistered in onPause, so it only
     * reacts while the fragment is resumed.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    /**
     * Static, so every instance of this fragment shares it; the receiver reloads only while it is
     * true, and onResume sets it back to true.
     */
    private static boolean firstConnect = true;
    /**
     * Set to true by the receiver just before it reloads the list.
     */
    private boolean refresh = false;
    private Notification selectedNotification;
    private LocalSettings localSettings;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated outside the try, so the view is returned even when a later setup step throws.
        View view = inflater.inflate(R.layout.fragment_favourite, container, false);
        // Order matters: localSettings must exist before setLanguage reads the locale, and
        // initialization must find the views before setFonts styles them. Any exception silently
        // skips the remaining steps.
        try {
            localSettings = new LocalSettings(getActivity());
            setLanguage();
            initialization(view);
            setFonts();
            setBroadCast();
        } catch (Exception ignored) {
        }
        return view;
    }

    @Override
    public void onResume() {
        try {
            // The locale is applied again on every resume, before super.onResume runs.
            setLanguage();
            super.onResume();
            // This registration pairs with the unregister in onPause, so broadcasts arrive only
            // between resume and pause.
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mRegistrationBroadcastReceiver,
                    new IntentFilter("REGISTRATION_COUNT"));
            // Re-arms the receiver's guard each time the screen comes back.
            firstConnect = true;
            setCountCartAndVisibility();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mRegistrationBroadcastReceiver);
    }

    private void initialization(View view) {
        title = (TextView) view.findViewById(R.id.title);
        backLayout = (FrameLayout) view.findViewById(R.id.back_layout);
        backLayout.setOnClickListener(this);

        notificationsRecycleView = (RecyclerView) view.findViewById(R.id.notifications_list);
        fonts = MApplication.getInstance().getFonts();
        back = (ImageView) view.findViewById(R.id.back);
        // Arabic gets its own back arrow drawable; every other language uses the English one.
        if (MApplication.getInstance().isArabic) {
            back.setImageResource(R.drawable.back_ar);
        } else {
            back.setImageResource(R.drawable.back_en);
        }
        loadMore = (ProgressBar) view.findViewById(R.id.load_more);
        cart_tit = (TextView) view.findViewById(R.id.cart_tit);
        countOfprodCart = (TextView) view.findViewById(R.id.countOfprodCart);
        opencart = (TextView) view.findViewById(R.id.opencart);
        opencart_layout = (RelativeLayout) view.findViewById(R.id.opencart_layout);
        cartCountLay = (RelativeLayout) view.findViewById(R.id.cart_count_lay);
        // Tapping the cart summary opens CartDetailsActivity.
        cartCountLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent cart = new Intent(getActivity(), CartDetailsActivity.class);
                startActivity(cart);
            }
        });
        // Runs here because it needs cartCountLay and countOfprodCart, which have just been found
        // above.
        setCountCartAndVisibility();
        loaderLayout = (RelativeLayout) view.findViewById(R.id.loader_layout);
        // A vertical list that is not reversed, so the first item sits at the top.
        notificationsRecycleView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRlData = (RelativeLayout) view.findViewById(R.id.rlData);
        mImgData = (ImageView) view.findViewById(R.id.img1);
        mTvData = (TextView) view.findViewById(R.id.txt1);
        retryBtn = (TextView) view.findViewById(R.id.retry_btn);
        retryBtn.setOnClickListener(this);
    }

    /**
     * Shows the summary only when Utils reports at least one product; for example, a count of 3
     * shows "3". A count of zero or less hides it with GONE, so it takes no space.
     */
    private void setCountCartAndVisibility() {
        int countCart = Utils.getCountOfProductItem(getActivity());
        if (countCart > 0) {
            cartCountLay.setVisibility(View.VISIBLE);
            countOfprodCart.setText(String.valueOf(countCart));
        } else {
            cartCountLay.setVisibility(View.GONE);
        }
    }

    private void setFonts() {
        title.setTypeface(fonts.customFont());
        mTvData.setTypeface(fonts.customFont());
        retryBtn.setTypeface(fonts.customFont());
        cart_tit.setTypeface(fonts.customFontBD());
        countOfprodCart.setTypeface(fonts.customFontBD());
        opencart.setTypeface(fonts.customFontBD());
    }

    /**
     * Only switches to Arabic; any other stored locale leaves the current locale as it is. Needs
     * localSettings to be set first.
     */
    private void setLanguage() {
        if (localSettings.getLocal().equals("ar")) {
            LanguageUtilities.switchToArabicLocale(getActivity());
        }
    }

    /**
     * Only builds the receiver; onResume does the registering.
     */
    public void setBroadCast() {
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Reloading needs favouritePresenter, which is set in onPresenterAvailable. reset
                // clears the presenter's offset and cached list first, so the request starts again
                // from the beginning rather than adding to old results.
                if (intent.getAction().equals("REGISTRATION_COUNT") && firstConnect) {
                    Log.e("onreceive", "onreceive");
                    refresh = true;
                    favouritePresenter.reset();
                    favouritePresenter.getNotificationList(localSettings.getToken());
                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        // Back finishes the host activity. Retry asks for the list again without reset, so the
        // presenter's paging state is kept.
        switch (v.getId()) {
            case R.id.back_layout:
                getActivity().finish();
                break;
            case R.id.retry_btn:
                try {
                    favouritePresenter.getNotificationList(localSettings.getToken());
                } catch (Exception ignored) {
                }
                break;
        }
    }

    //presenter methods
    @Override
    public void showLoading() {
        loaderLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loaderLayout.setVisibility(View.GONE);
    }

    @Override
    public void showNetworkError(int errorType) {
        // errorType 0 fills the screen with the no-connection panel and shows the retry button.
        // Any other value only shows a toast and leaves the current content in place.
        if (errorType == 0) {
            mRlData.setVisibility(View.VISIBLE);
            mTvData.setText(getResources().getText(R.string.no_connection_tap_to_try));
            mTvData.setTextSize(18);
            mImgData.setImageResource(R.drawable.noconnection);
            mTvData.setTextColor(getResources().getColor(R.color.black));
            retryBtn.setVisibility(View.VISIBLE);
        } else {
            Utils.showToast(getActivity(), getResources().getString(R.string.no_connection));
        }
    }

    @Override
    public void showAnotherError() {
        // After the toast, two events are recorded: a fixed failure event with an empty bundle,
        // and a generic failure event tagged with the screen name. Exceptions are swallowed, so a
        // reporting failure cannot crash the screen.
        try {
            Utils.showToast(getActivity(), getResources().getString(R.string.something_wrong));
            Utils.setDataInFireBase(getActivity(), "Notification_list_loaded_failure", new Bundle());
            Bundle bundle = new Bundle();
            bundle.putString("screenName", "Notification_list");
            Utils.setDataInFireBase(getActivity(), "Failure_screens", bundle);
        } catch (Exception ignore) {
        }
    }

    @Override
    public void showLoginError() {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        // Together these flags clear the existing task, so MainActivity becomes the root of a
        // fresh task and Back cannot return to this screen. finish also ends the current host.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void showNoData() {
        // In the no-data state the panel is shown and disabled, and the retry button is hidden.
        mRlData.setVisibility(View.VISIBLE);
        mTvData.setText(getResources().getText(R.string.no_data));
        mImgData.setImageResource(R.drawable.nodata_ic);
        mRlData.setEnabled(false);
        mTvData.setTextColor(getResources().getColor(R.color.app_color));
        retryBtn.setVisibility(View.GONE);
    }

    @Override
    public PresenterFactory.PresenterType getPresenterType() {
        // Names the presenter kind this fragment needs: Favourite.
        return PresenterFactory.PresenterType.Favourite;
    }

    @Override
    public void onPresenterAvailable(BasePresenter presenter) {
        try {
            // The cast assumes a FavouritePresenter. A mismatch throws ClassCastException, which
            // is ignored and leaves favouritePresenter null. The view is attached before the
            // request, so callbacks have a target.
            favouritePresenter = (FavouritePresenter) presenter;
            favouritePresenter.setView(this);
            favouritePresenter.getNotificationList(localSettings.getToken());
        } catch (Exception ignored) {
        }
    }

    @Override
    public void setNotifications(ArrayList<Notification> notifications, int resultCount) {
    }

    @Override
    public void isMoreDataAvaliable(Boolean isMoreData) {
    }
}
