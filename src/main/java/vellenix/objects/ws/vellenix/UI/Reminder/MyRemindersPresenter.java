/*
 * Holds a reminders view through a weak reference, together with a user repository. setView
 * replaces that reference, and the lifecycle callbacks do nothing.
 */
package vellenix.objects.ws.vellenix.UI.Reminder;

import vellenix.objects.ws.vellenix.Data.Repositories.UserRepository;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;

import java.lang.ref.WeakReference;

public class MyRemindersPresenter extends BasePresenter {

    /**
     * Starts as an empty reference, so get returns null until setView is called. Being weak, it
     * does not keep the view alive.
     */
    private WeakReference<MyReminderView> view;
    private UserRepository repository;

    public MyRemindersPresenter(UserRepository repository){
        this.view = new WeakReference<MyReminderView>(null);
        this.repository=repository;
    }

    public void setView(MyReminderView view){
        this.view = new WeakReference<MyReminderView>(view);
    }


    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }


    public  interface MyReminderView {

    }
}
