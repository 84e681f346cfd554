/*
 * Fragment that lists affiliated pharmacies, with a loader, an error/empty panel and a retry
 * button. initView binds the views and adjusts the host activity's toolbar. onPresenterAvailable
 * then builds its own MyAffiliatesPresenter and requests the list with the locale and token from
 * LocalSettings. The presenter's callbacks land in the show methods. Each one returns early once
 * the fragment is detached or has no activity, and otherwise toggles the loader, the error panel
 * and the title. Retry reuses the same presenter, so it works only after onPresenterAvailable has
 * run.
 */
package vellenix.objects.ws.vellenix.UI.AffiliatePharmacy;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import vellenix.objects.ws.vellenix.Adapters.AffiliatesAdapter;
import vellenix.objects.ws.vellenix.BaseFragment;
import vellenix.objects.ws.vellenix.Data.Models.PharmacyModel;
import vellenix.objects.ws.vellenix.Injection.Injection;
import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;
import vellenix.objects.ws.vellenix.Presenters.PresenterFactory;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.UI.Home.MainActivity;
import vellenix.objects.ws.vellenix.Utilities.Fonts;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;
import vellenix.objects.ws.vellenix.Utilities.Utils;

import java.util.List;

public class AffiliatesFragment extends BaseFragment implements MyAffiliatesPresenter.MyAfilliateView, View.OnClickListener{

    private RecyclerView affiliate_list;
    private Fonts fonts;
    private MyAffiliatesPresenter myAffiliatesPresenter;
    private RelativeLayout loaderLayout;
    private LocalSettings localSettings;
    private TextView title_affiliates;
    private Toolbar toolbar;
    private FrameLayout backLayout;
    private RelativeLayout errorLayout;
    private ImageView errorImage;
    private TextView errorText,retry_btn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_affiliates, container, false);
        try
        {
            initView(view);
            setFonts();
        }
        catch (Exception e)
        {
            // A failure in view setup is logged and the inflated view is still returned, so the
            // screen can appear partly set up.
            Log.e("AffiliatesFragment", "onCreateView: view setup failed", e);
        }

        return view;
    }

    private void initView(View v) {
        localSettings = new LocalSettings(getActivity());
        affiliate_list = v.findViewById(R.id.affiliate_list);
        affiliate_list.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        loaderLayout=v.findViewById(R.id.loader_layout);
        title_affiliates=v.findViewById(R.id.title_affiliates);
        // The toolbar is looked up in the host activity, not in this fragment's layout, so the
        // host must contain R.id.toolbar.
        toolbar= (Toolbar) getActivity().findViewById(R.id.toolbar);
        if (MApplication.getInstance().isArabic) {
            toolbar.setNavigationIcon(R.drawable.sidemenu_act);
        } else {
            toolbar.setNavigationIcon(R.drawable.sidemenu_en_act);
        }
        backLayout = (FrameLayout) toolbar.findViewById(R.id.back_layout);
        // Hides the host toolbar's back area while this screen is shown.
        backLayout.setVisibility(View.GONE);
        errorLayout=v.findViewById(R.id.rlData);
        // The panel is registered, but onClick only reacts to retry_btn, so taps on the panel
        // itself do nothing.
        errorLayout.setOnClickListener(this);
        errorImage=v.findViewById(R.id.img1);
        errorText=v.findViewById(R.id.txt1);
        retry_btn=v.findViewById(R.id.retry_btn);
        retry_btn.setOnClickListener(this);
        // The title stays hidden until showAffiliates receives data.
        title_affiliates.setVisibility(View.GONE);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void setFonts() {
        fonts=MApplication.getInstance().getFonts();
        errorText.setTypeface(fonts.customFont());
        retry_btn.setTypeface(fonts.customFont());
        title_affiliates.setTypeface(fonts.customFont());

    }

    @Override
    public PresenterFactory.PresenterType getPresenterType() {
        return PresenterFactory.PresenterType.AFFILIATES;
    }

    @Override
    public void onPresenterAvailable(BasePresenter basePresenter) {
       try {
           // Skips the request if the fragment is no longer attached, since the callbacks and
           // localSettings need the activity.
           if (isDetached() || getActivity() == null) {
               return;
           }
           // The presenter passed in is not used. A new one is built over the ads repository, and
           // retry later relies on this instance.
           myAffiliatesPresenter = new MyAffiliatesPresenter(Injection.provideAdsRepository());
           myAffiliatesPresenter.setView(this);
           myAffiliatesPresenter.getAffiliatePharmacies(localSettings.getLocal(), localSettings.getToken());
       } catch (Exception e) {
           // Any exception while starting the request shows the generic "something wrong" toast
           // instead.
           showAnotherError();
       }
    }

    @Override
    public void showLoading() {
        // The same attached check runs at the start of every callback, because a response can
        // arrive after the user has left the screen.
        if (isDetached() || getActivity() == null) {
            return;
        }
        loaderLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        if (isDetached() || getActivity() == null) {
            return;
        }
        loaderLayout.setVisibility(View.GONE);

    }

    @Override
    public void showNetworkError() {
        if (isDetached() || getActivity() == null) {
            return;
        }
        errorLayout.setVisibility(View.VISIBLE);
        errorText.setText(getResources().getText(R.string.no_connection_tap_to_try));
        errorText.setTextColor(getResources().getColor(R.color.black));
        // The single-argument setTextSize is in scaled pixels, so this is 18sp.
        errorText.setTextSize(18);
        errorImage.setImageResource(R.drawable.noconnection);
        retry_btn.setVisibility(View.VISIBLE);
        title_affiliates.setVisibility(View.GONE);

    }

    @Override
    public void showAuthError() {
        if (isDetached() || getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), MainActivity.class);
        // These flags clear the whole task so that MainActivity starts as the only screen, and
        // this activity is then finished as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        getActivity().finish();

    }

    @Override
    public void showAnotherError() {
        if (isDetached() || getActivity() == null) {
            return;
        }
        Utils.showToast(getActivity(), getResources().getString(R.string.something_wrong));

    }

    @Override
    public void showNoData() {
        if (isDetached() || getActivity() == null) {
            return;
        }
        title_affiliates.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        errorText.setText(getResources().getText(R.string.no_pharmacies_yet));
        errorText.setTextColor(getResources().getColor(R.color.app_color));
        retry_btn.setVisibility(View.GONE);
        errorImage.setImageResource(R.drawable.nodata_ic);
        // On the no-data panel retry is hidden and the panel is disabled, so the user has no way
        // to reload from this state.
        errorLayout.setEnabled(false);

    }

    @Override
    public void showNetworkToastError() {
        if (isDetached() || getActivity() == null) {
            return;
        }
        // Toast variant of the network error that leaves the panel as it is; MyAffiliatesPresenter
        // does not call it.
        Utils.showToast(getActivity(), getResources().getString(R.string.no_connection));


    }

    @Override
    public void showAffiliates(List<PharmacyModel> affiliates) {
        if (isDetached() || getActivity() == null) {
            return;
        }
        errorLayout.setVisibility(View.GONE);
        title_affiliates.setVisibility(View.VISIBLE);
        // A new adapter is created on each successful load rather than updating the old one.
        affiliate_list.setAdapter(new AffiliatesAdapter(getActivity(), affiliates));
    }

    @Override
    public void onClick(View view) {
        try{
            if (view.getId() == R.id.retry_btn) {
                // The panel is hidden before the new request; the presenter then shows the loader.
                errorLayout.setVisibility(View.GONE);
                myAffiliatesPresenter.getAffiliatePharmacies(localSettings.getLocal(), localSettings.getToken());
            }
        }catch (Exception e){}
    }
}
