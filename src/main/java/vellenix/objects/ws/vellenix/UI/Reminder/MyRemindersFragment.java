/*
 * Lists the reminders kept in local settings, or shows a no-data panel when there are none, and
 * opens AddReminderActivity when the add-reminder area is tapped. onCreateView inflates the
 * layout, binds the views and applies fonts. onResume runs after that each time the fragment comes
 * back to the foreground, reads the reminders again and builds a fresh RemindersAdapter over them.
 * The fragment also adjusts the host activity's shared toolbar. It creates its presenter when the
 * base class reports one available and registers itself as that presenter's view.
 */
package vellenix.objects.ws.vellenix.UI.Reminder;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import vellenix.objects.ws.vellenix.Adapters.RemindersAdapter;
import vellenix.objects.ws.vellenix.BaseFragment;
import vellenix.objects.ws.vellenix.Data.Models.ReminderModel;
import vellenix.objects.ws.vellenix.Injection.Injection;
import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;
import vellenix.objects.ws.vellenix.Presenters.PresenterFactory;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.Utilities.Fonts;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;

import java.util.Arrays;

public class MyRemindersFragment extends BaseFragment implements MyRemindersPresenter.MyReminderView, View.OnClickListener {

    private LocalSettings localSettings;
    private Fonts fonts;
    private TextView noDataText, noDataSecText, title_reminders;
    private MyRemindersPresenter myRemindersPresenter;
    private Toolbar toolbar;
    private Button cofirm_order_btn;
    private RelativeLayout add_reminder_layout;
    private Boolean firstTime = true;
    private FrameLayout backLayout;
    private RelativeLayout loaderLayout, noData;

    private RecyclerView my_reminder_list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_reminders, container, false);

        try {
            // initView must run first, since setFonts styles the text views and button that
            // initView binds.
            initView(v);
            setFonts();
        } catch (Exception ex) {
        }

        return v;
    }

    private void initView(View v) {
        localSettings = new LocalSettings(getActivity());

        my_reminder_list = (RecyclerView) v.findViewById(R.id.my_reminder_list);
        // The list is vertical and not reversed, so reminders appear top to bottom in array order.
        my_reminder_list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        loaderLayout = (RelativeLayout) v.findViewById(R.id.loader_layout);

        noDataText = (TextView) v.findViewById(R.id.txt1);
        noDataSecText = (TextView) v.findViewById(R.id.txt2);
        title_reminders = (TextView) v.findViewById(R.id.title_reminders);

        noData = (RelativeLayout) v.findViewById(R.id.noData);

        add_reminder_layout = (RelativeLayout) v.findViewById(R.id.add_reminder_layout);
        cofirm_order_btn = (Button) v.findViewById(R.id.cofirm_order_btn);

        add_reminder_layout.setOnClickListener(this);

        // The toolbar belongs to the host activity, so it is looked up through getActivity and
        // must exist in that activity's layout.
        toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        // The application's language flag picks which of two side-menu drawables is shown as the
        // navigation icon.
        if (MApplication.getInstance().isArabic) {
            toolbar.setNavigationIcon(R.drawable.sidemenu_act);
        } else {
            toolbar.setNavigationIcon(R.drawable.sidemenu_en_act);
        }

        backLayout = (FrameLayout) toolbar.findViewById(R.id.back_layout);
        // The back layout sits inside the shared toolbar and is hidden while this screen is shown.
        backLayout.setVisibility(View.GONE);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on each return, so a reminder just added on AddReminderActivity is listed.
        ReminderModel[] reminders = localSettings.getReminders();
        // Null and an empty array are treated alike. For example, with zero stored reminders the
        // panel is made visible and no adapter is set.
        if (reminders == null || reminders.length == 0) {
            noData.setVisibility(View.VISIBLE);
        } else {
            noData.setVisibility(View.GONE);
            // Each resume wraps the current array in a new fixed-size list and a new adapter, so
            // the list matches what is stored now.
            my_reminder_list.setAdapter(new RemindersAdapter(getActivity(), Arrays.asList(reminders)));
        }
    }

    private void setFonts() {
        fonts = MApplication.getInstance().getFonts();
        noDataSecText.setTypeface(fonts.customFont());
        noDataText.setTypeface(fonts.customFontBD());
        cofirm_order_btn.setTypeface(fonts.customFont());
        title_reminders.setTypeface(fonts.customFontBD());
    }

    @Override
    public PresenterFactory.PresenterType getPresenterType() {
        return PresenterFactory.PresenterType.MyProducts;
    }

    @Override
    public void onPresenterAvailable(BasePresenter presenter) {
        // Builds its own presenter over the user repository from Injection. The presenter keeps
        // this fragment only through a weak reference.
        myRemindersPresenter = new MyRemindersPresenter(Injection.provideUserRepository());
        myRemindersPresenter.setView(this);
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.rlData:
                    break;
                case R.id.add_reminder_layout:
                    // When the user returns from AddReminderActivity, onResume reloads the list.
                    startActivity(new Intent(getActivity(), AddReminderActivity.class));
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
        }
    }
}
