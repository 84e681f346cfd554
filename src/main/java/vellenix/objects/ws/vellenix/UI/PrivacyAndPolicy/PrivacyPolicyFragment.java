/*
 * Loads a web page, whose address is the privacy string resource, into a WebView and restyles the
 * host activity's toolbar for this screen. onCreateView inflates the layout, then initView looks
 * up the toolbar, back layout and notification icon through the activity, not through the
 * fragment's own view. The fragment therefore depends on an activity whose layout holds those ids.
 * If setup throws, the exception is caught and the inflated view is still returned, possibly only
 * partly configured.
 */
package vellenix.objects.ws.vellenix.UI.PrivacyAndPolicy;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.R;

public class PrivacyPolicyFragment extends Fragment {


    private Toolbar toolbar ;
    private FrameLayout backLayout;
    private ImageView notificationIcon ;
    private WebView webView;


    @Override
     public View onCreateView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_policy, container, false);

        try {
            initView(rootView);
            setFonts();
        }catch (Exception e){

        }
        return rootView;
    }

    private void initView(View view){

        // The toolbar belongs to the activity's layout, so it is found with getActivity() rather
        // than with the inflated view.
        toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar) ;
        // Colour 0 is ARGB 0x00000000, which makes the toolbar fully transparent.
        toolbar.setBackgroundColor(0);
        backLayout = (FrameLayout) toolbar.findViewById(R.id.back_layout);
        backLayout.setVisibility(View.GONE);
        webView = (WebView) view.findViewById(R.id.webview) ;

        notificationIcon = (ImageView) getActivity().findViewById(R.id.notification_icon) ;
        // The language flag only changes the navigation icon, because both branches set the same
        // notification image.
        if (MApplication.getInstance().isArabic) {
            toolbar.setNavigationIcon(R.drawable.sidemenu_act);
            notificationIcon.setImageResource(R.drawable.notification);

        } else {
            toolbar.setNavigationIcon(R.drawable.sidemenu_en_act);
            notificationIcon.setImageResource(R.drawable.notification);
        }

        webView.getSettings().setJavaScriptEnabled(true);
        // Overview mode together with the wide viewport scales the page down to fit the screen
        // width.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.loadUrl(getResources().getString(R.string.privacy));

    }

    private void setFonts(){

    }


    @Override
    public void onResume() {
        super.onResume();

    }

}
