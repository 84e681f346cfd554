/*
 * Covers notifications, the unread badge, push handling, push-token registration, reminders and
 * contact-us screens, run through Robolectric against the test server. call() sends authenticated
 * requests that create orders (each order makes a server notification) and read the unread count.
 * Pushes are fed in through the OneSignal entry points, through the OneSignal extender service, or
 * through FCM's broadcast processor in fcm(). The results are read back from the notification
 * manager, the alarm manager, the settings and the intents each screen starts. english() sets
 * English and resets the local broadcast manager before every test, so receivers left by screens
 * of earlier tests are not reached.
 */
package vellenix.objects.ws.vellenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FcmBroadcastProcessor;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.onesignal.NotificationExtenderService;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;

import vellenix.objects.ws.vellenix.UI.Chat.ChatActivity;
import vellenix.objects.ws.vellenix.UI.ContactUs.ContactUsActivity;
import vellenix.objects.ws.vellenix.UI.ContactUs.SendMsgActivity;
import vellenix.objects.ws.vellenix.UI.Home.MainActivity;
import vellenix.objects.ws.vellenix.UI.Notifications.MyFirebaseMessagingService;
import vellenix.objects.ws.vellenix.UI.Notifications.NotificationFragment;
import vellenix.objects.ws.vellenix.UI.OneSignal.MyNotificationExtenderService;
import vellenix.objects.ws.vellenix.UI.OrderDetails.OrderDetailsActivity;
import vellenix.objects.ws.vellenix.UI.Rate.RateActivity;
import vellenix.objects.ws.vellenix.UI.Reminder.AddReminderActivity;
import vellenix.objects.ws.vellenix.UI.Reminder.MyNewIntentService;
import vellenix.objects.ws.vellenix.UI.Reminder.MyReceiver;
import vellenix.objects.ws.vellenix.UI.Reminder.MyRemindersFragment;
import vellenix.objects.ws.vellenix.UI.Search.SearchActivity;
import vellenix.objects.ws.vellenix.UI.TimeLine.TimeLineActivity;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;

/** Notifications, badge, pushes, push token, reminders, contact us. */
@RunWith(RobolectricTestRunner.class)
public class NotificationAndContactJobsTest extends ServerTest {

    private LocalSettings settings;
    private Application app;

    @Before
    public void english() throws Exception {
        // The settings object and the application context are shared with the app, so tests can
        // seed values (count, push token) and read what the app wrote.
        app = MApplication.getInstance();
        settings = new LocalSettings(app);
        settings.setLocal("en");
        // Screens of earlier tests are never paused: drop their local receivers.
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        // Clearing the static mInstance makes the next getInstance() create a new manager, which
        // drops every receiver the old one held.
        instance.set(null, null);
    }

    // ---- helpers: the seed user's orders (each one makes a server notification) ----

    private static JsonObject call(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/api/" + path).openConnection();
        c.setRequestProperty("api_key", "YOUR_API_KEY");
        // The token is read anew on each call, so calls made after signIn() carry the user's
        // token.
        c.setRequestProperty("token", new LocalSettings(MApplication.getInstance()).getToken());
        // A body makes the request a POST; without one it stays a GET.
        if (body != null) {
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // The response must be a JSON object; getAsJsonObject throws IllegalStateException
        // otherwise, and an error status throws from getInputStream.
        return new JsonParser().parse(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static String order() throws Exception {
        // The new address's id is taken from the response's "Result" field and used in the order.
        String addressId = call("User/AddAddress", "{\"Address\":\"Abbas St\",\"City\":1,\"Region\":11,\"BuildingNo\":\"5\","
                + "\"recipient\":\"Demo\",\"IsDefault\":1,\"Lattitude\":30.05,\"Longitude\":31.3}").get("Result").getAsString();
        // Orders product 101 at quantity 1 and returns the server's "Result" field as the order
        // id.
        return call("Orders/CreateOrderWithAttachments", "{\"PhoneNo\":\"01012345678\",\"AdressId\":\"" + addressId
                + "\",\"Note\":\"\",\"DRUGS\":[{\"DrugId\":\"101\",\"Price\":\"25\",\"Quantity\":1}]}").get("Result").getAsString();
    }

    private static int unread() throws Exception {
        return call("Notifications/GetNotificationCount", null).get("All_notification_Count").getAsInt();
    }

    private static MainActivity main(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Runs work the screen posts on start, such as loading counts, before the caller reads any
        // views.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return main;
    }

    private static Intent bell() {
        return new Intent(MApplication.getInstance(), MainActivity.class).putExtra("fav", "favorite");
    }

    /**
     * Builds a push payload in which the order id fills id, delivery_id and number alike, and the
     * count goes into unseen_notification_count. For example, orderPush(3, "1001", 9) gives an
     * order with status 3 and a badge count of 9.
     */
    private static String orderPush(int status, String orderId, int count) {
        return ("{\"title\":\"Order\",\"body\":\"Your order changed\",\"additionalData\":{\"unseen_notification_count\":"
                + count + ",\"cancelled_by_pharmacy\":false,\"notification\":{\"_id\":\"n1\",\"order\":{\"status\":" + status
                + ",\"id\":\"" + orderId + "\",\"delivery_id\":\"" + orderId + "\",\"number\":\"" + orderId + "\",\"pharmacy\":\"p1\",\"canceled_by\":1}}}}");
    }

    // ---- my notifications; a tap opens the order and marks it seen ----

    @Test
    public void notificationListOpensOrderAndMarksItSeen() throws Exception {
        signIn();
        // Two orders give at least two notifications, and the later order is the one expected at
        // the top.
        order();
        String newest = order();
        int before = unread();

        MainActivity main = main(new Intent(app, MainActivity.class));
        main.findViewById(R.id.notification_layout1).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView list = main.findViewById(R.id.notifications_list);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        // MeasureSpec value 0 is UNSPECIFIED; the fixed layout then binds the rows so their
        // holders can be found.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        TextView title = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.notification_title);
        // The newest order's notification is listed first, and its title ends with that order's
        // id.
        assertTrue(title.getText().toString().endsWith(newest));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), opened.getComponent().getClassName());
        // The order is passed under ORDER_NUMBER, not ORDER_ID.
        assertEquals(newest, opened.getStringExtra(OrderDetailsActivity.ORDER_NUMBER));
        // unread() declares a checked exception, so inside the condition it is rethrown unchecked;
        // marking one notification seen lowers the server's count by one.
        waitUntil(() -> {
            try {
                return unread() == before - 1;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    // ---- unread badge, then live from a push ----

    @Test
    public void badgeShowsUnreadCountAndFollowsPushes() throws Exception {
        signIn();
        order();
        order();
        int unread = unread();
        // Setting the stored count to 0 means the badge can only show the real count if it takes
        // it from the server.
        settings.setCount(0);

        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        TextView badge = home.get().findViewById(R.id.notification_number);
        waitUntil(() -> badge.getText().toString().equals(String.valueOf(unread)));
        assertEquals(View.VISIBLE, badge.getVisibility());

        home.pause();
        MainActivity bell = main(bell());
        // A status-3 push carries the count in unseen_notification_count, and the live badge shows
        // it as given; with unread at 2 it would read "6".
        OneSignal.deliverReceived(new JSONObject(orderPush(3, "1001", unread + 4)));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TextView liveBadge = bell.findViewById(R.id.notification_number);
        assertEquals(String.valueOf(unread + 4), liveBadge.getText().toString());
        assertEquals(View.VISIBLE, liveBadge.getVisibility());

        // An order that needs the user's action brings up the notice.
        OneSignal.deliverReceived(new JSONObject(orderPush(2, "1001", unread + 5)));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertEquals("Order Needs your action", ((TextView) notice.findViewById(android.R.id.message)).getText().toString());
    }

    // ---- a Firebase push is shown and opens the notifications; a new token is stored ----

    @Test
    public void firebasePushOpensNotificationsAndNewTokenIsStored() throws Exception {
        signIn();
        // A NEW_TOKEN intent makes the service store the token in the settings as the push token.
        fcm(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "fcm-token-11"));
        waitUntil(() -> "fcm-token-11".equals(settings.getPushToken()));

        fcm(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("title", "Vellenix").putExtra("message", "Your order is on the way"));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The data message with title and message is shown under notification id 0.
        waitUntil(() -> shadowOf(manager).getNotification(0) != null);
        Notification shown = shadowOf(manager).getNotification(0);
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        MainActivity main = main(tap);
        // Tapping that notification opens MainActivity with the notifications fragment in the
        // content area.
        assertTrue(main.getFragmentManager().findFragmentById(R.id.content_fragment) instanceof NotificationFragment);
    }

    /** Hands an intent over as FCM's receiver does (a high-priority one is started, not bound), then runs the started service. */
    private void fcm(Intent push) throws Exception {
        // FLAG_RECEIVER_FOREGROUND marks the broadcast high priority, which makes the processor
        // start the service instead of binding it.
        Task<Integer> handed = new FcmBroadcastProcessor(app).process(push.addFlags(Intent.FLAG_RECEIVER_FOREGROUND));
        waitUntil(handed::isComplete);
        // The started intent is taken from the app's shadow, and one service instance handles it
        // through create() and one startCommand.
        Intent start = shadowOf(app).getNextStartedService();
        Robolectric.buildService(MyFirebaseMessagingService.class, start).create().startCommand(0, 1);
    }

    // ---- OneSignal order-status push: display, badge, rate prompt, taps ----

    @Test
    public void oneSignalPushesAreShownCountedAndOpened() throws Exception {
        signIn();
        String orderId = order();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        int shownBefore = shadowOf(manager).getAllNotifications().size();

        // The payload goes in under NotificationExtenderService.EXTRA_PAYLOAD, as the library
        // would hand it to the extender service.
        Robolectric.buildService(MyNotificationExtenderService.class,
                new Intent().putExtra(NotificationExtenderService.EXTRA_PAYLOAD, orderPush(7, orderId, 6)))
                .create().startCommand(0, 1);
        // One more notification is shown, and the count from the payload, 6, is stored in the
        // settings.
        assertEquals(shownBefore + 1, shadowOf(manager).getAllNotifications().size());
        assertEquals(6, settings.getcount());
        // Status 7 also starts the rate screen for that order.
        Intent rate = shadowOf(app).getNextStartedActivity();
        assertEquals(RateActivity.class.getName(), rate.getComponent().getClassName());
        assertEquals(orderId, rate.getStringExtra(MainActivity.ORDER_ID));

        // Opening a status-7 push leads to order details; opening a status-3 one leads to the
        // timeline.
        OneSignal.deliverOpened(new JSONObject(orderPush(7, orderId, 6)), null);
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(orderId, details.getStringExtra(OrderDetailsActivity.ORDER_ID));

        OneSignal.deliverReceived(new JSONObject(orderPush(3, orderId, 7)));
        // Receiving a status-3 push starts no screen.
        assertNull(shadowOf(app).getNextStartedActivity());
        OneSignal.deliverOpened(new JSONObject(orderPush(3, orderId, 7)), null);
        Intent timeLine = shadowOf(app).getNextStartedActivity();
        assertEquals(TimeLineActivity.class.getName(), timeLine.getComponent().getClassName());
        assertEquals(orderId, timeLine.getStringExtra(TimeLineActivity.ORDER_ID));

        // A tap on an older notification opens its own order, not the last one received.
        String laterOrderId = order();
        OneSignal.deliverReceived(new JSONObject(orderPush(3, laterOrderId, 8)));
        // A later order's push is received first, and opening the older push still leads to the
        // older order's id.
        OneSignal.deliverOpened(new JSONObject(orderPush(3, orderId, 7)), null);
        assertEquals(orderId, shadowOf(app).getNextStartedActivity().getStringExtra(TimeLineActivity.ORDER_ID));

        // A payload whose additionalData type is "chat_msg" opens the chat screen.
        OneSignal.deliverOpened(new JSONObject("{\"additionalData\":{\"type\":\"chat_msg\"}}"), null);
        assertEquals(ChatActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // A launch URL with a promocode parameter stores that code as the current coupon.
        OneSignal.deliverOpened(new JSONObject("{\"launchURL\":\"vellenix://promocode?promocode=SAVE10&desc=Ten%20off\"}"), null);
        assertEquals("SAVE10", settings.getCurrentCupon().Code);
    }

    // ---- the push token is registered with the server ----

    @Test
    public void pushTokenIsRegisteredOnceLoggedIn() throws Exception {
        signIn();
        // A token stored before the screen opens is sent to the server once a signed-in screen has
        // started.
        settings.setPushToken("device-token-1");
        main(bell());
        waitUntil(() -> "device-token-1".equals(server.pushToken("demo@vellenix.test")));

        // A new FCM token reaches the server without opening another screen.
        fcm(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "device-token-2"));
        waitUntil(() -> "device-token-2".equals(server.pushToken("demo@vellenix.test")));
    }

    // ---- add a reminder; the alarm fires and opens the reminders ----

    @Test
    public void reminderIsScheduledFiresAndOpensReminders() throws Exception {
        signIn();
        // The "REMINDER" extra opens MainActivity on the reminders fragment.
        MainActivity reminders = main(new Intent(app, MainActivity.class).putExtra("REMINDER", true));
        assertTrue(reminders.getFragmentManager().findFragmentById(R.id.content_fragment) instanceof MyRemindersFragment);
        reminders.findViewById(R.id.add_reminder_layout).performClick();
        Intent addIntent = shadowOf(reminders).getNextStartedActivity();
        AddReminderActivity add = Robolectric.buildActivity(AddReminderActivity.class, addIntent).setup().get();

        // Pressing next with no medicine chosen shows the medicine error and schedules no alarm.
        add.findViewById(R.id.next_btn).performClick();
        TextView error = add.findViewById(R.id.error_medicine_name);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(add.getString(R.string.please_enter_medicine), error.getText().toString());
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertNull(shadowOf(alarms).getNextScheduledAlarm());

        add.findViewById(R.id.open_search_view).performClick();
        Intent searchIntent = shadowOf(add).getNextStartedActivity();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, searchIntent).setup().get();
        ((EditText) search.findViewById(R.id.search)).setText("Panadol");
        // click_here returns the typed text as the search result, which is then fed back to the
        // add screen by hand.
        search.findViewById(R.id.click_here).performClick();
        shadowOf(add).receiveResult(searchIntent, Activity.RESULT_OK, shadowOf(search).getResultIntent());

        add.findViewById(R.id.dateLayout).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The chosen date and time must match the alarm's first trigger exactly, down to the
        // minute.
        date.updateDate(2030, Calendar.MARCH, 4);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        add.findViewById(R.id.firstDoseLayout).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(21, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        add.findViewById(R.id.next_btn).performClick();

        assertEquals(add.getString(R.string.reminder_done), ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(2030, first.get(Calendar.YEAR));
        assertEquals(Calendar.MARCH, first.get(Calendar.MONTH));
        assertEquals(4, first.get(Calendar.DAY_OF_MONTH));
        assertEquals(21, first.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, first.get(Calendar.MINUTE));
        // The reminder repeats every 8 hours: 8 × AlarmManager.INTERVAL_HOUR = 28,800,000 ms.
        assertEquals(8 * AlarmManager.INTERVAL_HOUR, alarm.getIntervalMs());

        // The alarm fires: the host broadcasts the PendingIntent, then runs the enqueued work.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        // The alarm's PendingIntent is aimed at MyReceiver, and its "sub_title" extra carries the
        // medicine name.
        assertEquals(MyReceiver.class.getName(), fired.getComponent().getClassName());
        assertTrue(fired.getStringExtra("sub_title").contains("Panadol"));
        new MyReceiver().onReceive(app, fired);
        MyNewIntentService work = Robolectric.buildService(MyNewIntentService.class).create().get();
        // onHandleWork cannot be called from the test directly, so it is found and invoked by
        // reflection with a copy of the fired extras.
        Method onHandleWork = MyNewIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
        onHandleWork.setAccessible(true);
        onHandleWork.invoke(work, new Intent().putExtras(fired));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification reminder = null;
        // Keeps the last notification on the "belshifareminder" channel, which separates the
        // reminder from any other notification shown.
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            if ("belshifareminder".equals(n.getChannelId())) reminder = n;
        }
        assertNotNull(reminder);
        assertTrue(shadowOf(reminder).getContentText().toString().contains("Panadol"));
        // Tapping the reminder notification opens the reminders fragment.
        MainActivity opened = main(shadowOf(reminder.contentIntent).getSavedIntent());
        assertTrue(opened.getFragmentManager().findFragmentById(R.id.content_fragment) instanceof MyRemindersFragment);
    }

    @Test
    public void addedRemindersAreListed() throws Exception {
        signIn();
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("REMINDER", true)).setup();
        MainActivity main = screen.get();
        // The noData view is visible while no reminder exists.
        assertEquals(View.VISIBLE, main.findViewById(R.id.noData).getVisibility());
        String[] names = {"Panadol", "Augmentin"};
        for (int i = 0; i < 2; i++) {
            main.findViewById(R.id.add_reminder_layout).performClick();
            AddReminderActivity add = Robolectric.buildActivity(AddReminderActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
            add.findViewById(R.id.open_search_view).performClick();
            shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK,
                    new Intent().putExtra(AddReminderActivity.MEDICINENAME, names[i]));
            ((android.widget.Spinner) add.findViewById(R.id.filter_intervals)).setSelection(3 - i);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            add.findViewById(R.id.next_btn).performClick();
            // Pausing and resuming the screen makes the reminders list load again after each
            // addition.
            screen.pause().resume();
        }
        // A short looper advance lets the reloaded list bind its rows before they are counted.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertEquals(View.GONE, main.findViewById(R.id.noData).getVisibility());
        RecyclerView list = main.findViewById(R.id.my_reminder_list);
        assertEquals(2, list.getChildCount());
        String today = new java.text.SimpleDateFormat("MM-dd-yyyy").format(new java.util.Date());
        for (int i = 0; i < 2; i++) {
            View row = list.getChildAt(i);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.reminder_name)).getText().toString());
            assertEquals("Every " + (24 - 12 * i) + " hours", ((TextView) row.findViewById(R.id.reminder_interval)).getText().toString());
            // When no date or time is picked, the reminder starts today at 12:00 PM, shown in the
            // format "MM-dd-yyyy hh: mm a".
            assertEquals(today + " 12: 00 PM", ((TextView) row.findViewById(R.id.reminder_start)).getText().toString());
        }
    }

    // ---- contact us rows ----

    @Test
    public void contactUsRowsWork() throws Exception {
        signIn();
        // The contact screen's badge shows the stored count, here "3".
        settings.setCount(3);
        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        assertEquals("3", ((TextView) contact.findViewById(R.id.notification_number)).getText().toString());

        contact.findViewById(R.id.call_us_layout).performClick();
        Intent dial = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Calling goes through ACTION_DIAL with a tel URI, which opens the dialer without placing
        // the call.
        assertEquals("tel", dial.getData().getScheme());

        contact.findViewById(R.id.request_call_layout).performClick();
        // Requesting a call opens a dialog that holds the confirm_call_en view.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog.findViewById(R.id.confirm_call_en));

        contact.findViewById(R.id.intercom_c_layout).performClick();
        assertEquals(ChatActivity.class.getName(), nextActivity(contact));
        contact.findViewById(R.id.send_msg_layout).performClick();
        assertEquals(SendMsgActivity.class.getName(), nextActivity(contact));
    }

    // ---- send a message to the admin ----

    @Test
    public void messageToAdminIsCheckedThenSent() throws Exception {
        signIn();
        SendMsgActivity send = Robolectric.buildActivity(SendMsgActivity.class).setup().get();
        EditText name = send.findViewById(R.id.user_name);
        EditText phone = send.findViewById(R.id.phone);
        // The email is filled in from the signed-in user, and the name field is not empty.
        assertEquals("demo@vellenix.test", ((EditText) send.findViewById(R.id.email)).getText().toString());
        assertTrue(name.getText().length() > 0);

        // A five-digit phone gets the mobile error, and the still empty message gets its own
        // error.
        phone.setText("12345");
        send.findViewById(R.id.send_layout).performClick();
        TextView phoneError = send.findViewById(R.id.error_phone);
        assertEquals(send.getString(R.string.mobile_error), phoneError.getText().toString());
        assertEquals(View.VISIBLE, send.findViewById(R.id.error_message).getVisibility());

        // An eleven-digit phone together with a message passes the checks.
        phone.setText("01012345678");
        ((EditText) send.findViewById(R.id.user_message)).setText("Please add more pharmacies in Giza");
        // Clearing earlier toasts means only this send can produce the success toast the wait
        // looks for.
        ShadowToast.reset();
        send.findViewById(R.id.send_layout).performClick();
        waitUntil(() -> send.getString(R.string.success_send).equals(ShadowToast.getTextOfLatestToast()));
    }
}
