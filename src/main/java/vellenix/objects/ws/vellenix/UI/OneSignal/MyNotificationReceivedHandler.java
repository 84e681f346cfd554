/*
 * Reacts to OneSignal notifications as they arrive, before any tap. An order update, marked by
 * unseen_notification_count, sets the launcher badge and stores the order's fields under
 * "SHARED_PREF" for the tap handler. It also broadcasts REGISTRATION_COUNT within the app and logs
 * an analytics event for the new status. For status 7 or 8, or status 5 with cancelled_by 1, it
 * opens the rate screen when the app is in front. A chat message sets the live chat count and
 * broadcasts CHAT_LIVE. The preference keys must stay in step with MyNotificationOpenedHandler.
 */
package vellenix.objects.ws.vellenix.UI.OneSignal;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.UI.Home.MainActivity;
import vellenix.objects.ws.vellenix.UI.OrderDetails.OrderDetailsActivity;
import vellenix.objects.ws.vellenix.UI.Rate.RateActivity;
import vellenix.objects.ws.vellenix.Utilities.BadgeUtils;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.onesignal.OSNotification;
import com.onesignal.OneSignal;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class MyNotificationReceivedHandler implements OneSignal.NotificationReceivedHandler {

    /**
     * Set to true only when a payload carries force_update. It belongs to this handler and is
     * separate from the field of the same name in MyNotificationOpenedHandler.
     */
    private Boolean force_update_notification;
    SharedPreferences pref;

    LocalSettings localSettings;
    private FirebaseAnalytics mFirebaseAnalytics;
    @Override
    public void notificationReceived(OSNotification notification) {
        JSONObject data = notification.payload.additionalData;

        // Both are created on each notification before handleDataMessage runs, and that method and
        // setStatusInFirebase rely on them being set.
        localSettings = new LocalSettings(MApplication.getInstance());
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(MApplication.getInstance());

        System.out.println("notification data  here");
        if (data != null) {
            System.out.println("notification data  "+ data);

            handleDataMessage(data);
            String customKey = data.optString("customkey", null);
            if (customKey != null) {
                Log.i("OneSignalExample", "customkey set with value: " + customKey);
}
        }
    }

    private void handleDataMessage(JSONObject json) {
        Log.e("Tag", "push json: " + json.toString());

        try {
            int count;
            String type = "";

            if (json.has("type")) {
                try {
                    type = json.get("type").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Tested before type, as in the tap handler, so an order payload never takes the chat
            // path.
            if (json.has("unseen_notification_count")) {
                // Read through toString so that both a number and numeric text work: 3 and "3"
                // both give a count of 3.
                count = Integer.parseInt(json.get("unseen_notification_count").toString());
                BadgeUtils.setBadge(MApplication.getInstance(), count);

                // This field is required: a payload without cancelled_by_pharmacy throws
                // JSONException here, after the badge is already set, and nothing else is saved or
                // broadcast. The value is only passed on in the broadcast; the rate-screen test
                // uses the order's canceled_by.
                Boolean cancelled_by_pharmacy = json.getBoolean("cancelled_by_pharmacy");

                String notification = json.get("notification").toString();
                Boolean force_update = false;
                // parse force update
                JSONObject notObject = new JSONObject(notification);
                // force_update is optional. When present, its value is stored in LocalSettings.
                if (notObject.has("force_update")) {
                    force_update = notObject.getBoolean("force_update");
                    localSettings.setIsForceUpdate(force_update);
                    force_update_notification = true;
                }

                String orderObject = notObject.get("order").toString();
                String not_id= notObject.getString("_id");

                // parse status
                JSONObject order = new JSONObject(orderObject);
                int status = order.getInt("status");

                // Statuses 5, 7 and 8 flag the order as just updated in LocalSettings.
                if (status == 5 || status == 7 || status == 8){
                    localSettings.setIsJustUpdated(true);
                }

                String orderId = order.getString("id");
                String delivery_id = order.getString("delivery_id");
                String orderNumber = order.getString("number");
                String pharmacy_id = "";
                // The pharmacy key is read only for status 2, so other statuses may omit it.
                if (status == 2) {

                    pharmacy_id = order.getString("pharmacy");
                }

                // -1 is stored when the status is not 5, and canceled_by is then not read from the
                // order.
                int cancelled_by = -1;
                if (status == 5) {
                    cancelled_by = order.getInt("canceled_by");
                }

                // save preference
                pref = MApplication.getInstance().getApplicationContext().getSharedPreferences("SHARED_PREF", 0); // 0 - for private mode
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("orderId", orderId);
                editor.putString("delivery_id", delivery_id);
                editor.putString("orderNumber", orderNumber);
                editor.putString("notId", not_id);
                // cancel_msg is reset to "" on every order update.
                editor.putString("cancel_msg", "");
                editor.putInt("status", status);
                editor.putString("pharmacy_id", pharmacy_id);
                editor.putInt("cancelled_by", cancelled_by);
                editor.putInt("count", count);
                // commit is synchronous, and setStatusInFirebase below reads cancelled_by and
                // cancel_msg back from these preferences, so the save must happen first.
                editor.commit();
                localSettings.setLastOrderStatus(status);
                // Receivers registered with LocalBroadcastManager for "REGISTRATION_COUNT" get the
                // count, the status and both cancellation values. Only receivers in this process
                // see it.
                Intent registrationComplete = new Intent("REGISTRATION_COUNT");
                registrationComplete.putExtra("count", count);
                registrationComplete.putExtra("status", status);
                registrationComplete.putExtra("cancelled_by_pharmacy", cancelled_by_pharmacy);
                registrationComplete.putExtra("cancelled_by", cancelled_by);
                LocalBroadcastManager.getInstance(MApplication.getInstance()).sendBroadcast(registrationComplete);
                localSettings.setUnseenCount(count);
                setStatusInFirebase(status);
                // Example: status 5 with cancelled_by 1 opens RateActivity when the app is in
                // front, while cancelled_by 2 does not. The order id is passed under
                // MainActivity's key names.
                if ((status == 5 && cancelled_by == 1) || status == 7 || status == 8) {
                    if (isAppInForground()) {
                        // open rate screen
                        Intent intent = new Intent(MApplication.getInstance(), RateActivity.class)
                                .putExtra(OrderDetailsActivity.Pending, "pending")
                                .putExtra(MainActivity.ORDER_ID, orderId)
                                .putExtra(MainActivity.ORDER_STATUS, status);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        MApplication.getInstance().startActivity(intent);
                    }
                }
            } else if (type.equals("chat_msg")) {
                Log.e("Tag", "push json: " + "chat_msg");
                // Sets the count to 1 rather than adding to it, so several chat messages still
                // leave it at 1.
                localSettings.setCountOfLiveChat(1);
                Intent registrationComplete = new Intent("CHAT_LIVE");
                registrationComplete.putExtra("type", "chat");
                LocalBroadcastManager.getInstance(MApplication.getInstance()).sendBroadcast(registrationComplete);
            }
        } catch (JSONException e) {
            Log.e("Tag", "vvv " + e.getMessage());
        }
    }
    /**
     * Logs at most one analytics event, with an empty bundle. Statuses 1, 7 and 8 map to fixed
     * events, 5 depends on who cancelled, and any other status logs nothing.
     */
    public void setStatusInFirebase(int status) {

        switch (status) {


            case 1:


                Bundle DeliveredOrder = new Bundle();
                mFirebaseAnalytics.logEvent("Create_Order", DeliveredOrder);
                break;
            case 5:
                pref = MApplication.getInstance().getApplicationContext().getSharedPreferences("SHARED_PREF", 0);
                // Reads back what handleDataMessage just committed. For cancelled_by 0, the event
                // depends on cancel_msg being "automatic" or "x_time_in_x_hrs". Values 2 and 3 log
                // fixed events, and 1 or -1 log nothing.
                int needFB = pref.getInt("cancelled_by", 0);
                String cancel_msg = pref.getString("cancel_msg", "");
                switch (needFB) {
                    case 0:


                        if (cancel_msg.equals("automatic")) {
                            Bundle bundle = new Bundle();
                            mFirebaseAnalytics.logEvent("Expired_Order", bundle);
                            Log.d("Expired_Order", "Expired_Order");

                        } else if (cancel_msg.equals("x_time_in_x_hrs")) {
                            Bundle bundle = new Bundle();
                            mFirebaseAnalytics.logEvent("Automatic_Cancelled_order", bundle);
                        }
                        break;
                    case 2:


                        Bundle bundle = new Bundle();
                        mFirebaseAnalytics.logEvent("Cancelled_Order_by_pharmacy", bundle);

                        break;
                    case 3:


                        Bundle bundle0 = new Bundle();
                        mFirebaseAnalytics.logEvent("Cancelled_Order_by_admin", bundle0);


                        break;
                }
                break;
            case 7:
                Bundle bundle1 = new Bundle();
                mFirebaseAnalytics.logEvent("Returned_Order", bundle1);

                break;
            case 8:


                Bundle bundle2 = new Bundle();
                mFirebaseAnalytics.logEvent("Delivered_Order", bundle2);

                break;

        }
    }

    /**
     * The app counts as in front when its package belongs to a process at foreground importance,
     * the same check as in MyNotificationOpenedHandler.
     */
    private boolean isAppInForground() {
        ActivityManager am = (ActivityManager) MApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        String[] activePackages;
        activePackages = getActivePackages(am);
        if (activePackages != null)
            for (int i = 0; i < activePackages.length; i++) {
                if (activePackages[i].equals("vellenix.objects.ws.vellenix")) {
                    return true;
                }
            }
        return false;
    }

    private String[] getActivePackages(ActivityManager m) {
        final Set<String> activePackages = new HashSet<String>();
        final List<ActivityManager.RunningAppProcessInfo> processInfos = m.getRunningAppProcesses();
        // Each foreground process may list several packages. All of them are added, and the set
        // drops duplicates.
        for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                activePackages.addAll(Arrays.asList(processInfo.pkgList));
            }
        }
        return activePackages.toArray(new String[activePackages.size()]);

    }
}
