/*
 * Decides what to open when the user taps a OneSignal notification. A payload with additional data
 * is routed by its content. An order update, marked by unseen_notification_count, is first written
 * into the "SHARED_PREF" slot and then read back by openIntent, which picks order details or the
 * timeline from the saved status. A chat message opens ChatActivity, and anything else opens the
 * home screen. Without additional data, the launch URL decides: promo-code links store a coupon or
 * send the user to login first, other links open through ACTION_VIEW, and no link opens the home
 * screen. The saved keys must match MyNotificationReceivedHandler.
 */
package vellenix.objects.ws.vellenix.UI.OneSignal;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import vellenix.objects.ws.vellenix.Data.Models.Response.CuponResponse;
import vellenix.objects.ws.vellenix.Data.Models.Response.DeleteAddressesResponse;
import vellenix.objects.ws.vellenix.Data.Repositories.NetworkOrderRepository;
import vellenix.objects.ws.vellenix.Listeners.OnAdressDeleteResponse;
import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.UI.Chat.ChatActivity;
import vellenix.objects.ws.vellenix.UI.Home.HomeFragment;
import vellenix.objects.ws.vellenix.UI.Home.MainActivity;
import vellenix.objects.ws.vellenix.UI.Login.LoginActivity;
import vellenix.objects.ws.vellenix.UI.OrderDetails.OrderDetailsActivity;
import vellenix.objects.ws.vellenix.UI.TimeLine.TimeLineActivity;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcels;

public class MyNotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {

    NotificationCompat.Builder mBuilder;
    /**
     * Set by openIntent to the same "SHARED_PREF" file that saveTappedOrder and the received
     * handler write to.
     */
    SharedPreferences pref;
    private LocalBroadcastManager broadcaster;

    private Boolean force_update_notification;
    /**
     * Built fresh on each tap. Used for the login token and to store a coupon from a promo-code
     * link.
     */
    LocalSettings localSettings;
    private FirebaseAnalytics mFirebaseAnalytics;
    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
        // Tells a plain tap apart from a tap on one of the notification's action buttons.
        OSNotificationAction.ActionType type = result.action.type;
        JSONObject data = result.notification.payload.additionalData;
        // When additional data is present, the route comes from those fields and the launch URL is
        // not consulted.
        if (data != null) {
            System.out.println("notification data in tapping "+ data);

            broadcaster = LocalBroadcastManager.getInstance(MApplication.getInstance());
            localSettings = new LocalSettings(MApplication.getInstance());
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(MApplication.getInstance());

            // Stays empty when the payload has no "type", so the chat check fails and routing
            // falls through to the home screen.
            String type0 = "";

            if (data.has("type")) {
                try {
                    type0 = data.get("type").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // unseen_notification_count is checked before type, so an order payload that also has
            // type "chat_msg" still opens the order. The order is saved first because "model" ends
            // in openIntent, which reads only the saved slot.
            if (data.has("unseen_notification_count")) {
                saveTappedOrder(data);
                showNotificationMessage("model");
                System.out.println("notification data in tapping model");

            } else if (type0.equals("chat_msg")) {
                showNotificationMessage("chat");
                System.out.println("notification data in tapping cat");
            } else {
                showNotificationMessage("string");
                System.out.println("notification data in tapping string");
            }


            data.optString("activityToBeOpened", null);
        }
        else {
            broadcaster = LocalBroadcastManager.getInstance(MApplication.getInstance());
            localSettings = new LocalSettings(MApplication.getInstance());
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(MApplication.getInstance());

            // A null launch URL and an empty one both fall to the home screen below.
            if (result.notification.payload.launchURL != null && !result.notification.payload.launchURL.equals("")) {
                if (result.notification.payload.launchURL.contains("vellenix://promocode")) {
                    Uri myUri = Uri.parse(result.notification.payload.launchURL);
                    String code = myUri.getQueryParameter("promocode");
                    String desc = myUri.getQueryParameter("desc");

                    CuponResponse cuponResponse = new CuponResponse();
                    if (code != null) {
                        cuponResponse.Code = code;
                        if (desc != null)
                            cuponResponse.Description = desc;

                        // A stored token is taken as signed in: the coupon is saved and the same
                        // link is handed to the system. Otherwise the coupon goes to LoginActivity
                        // as a Parcels-wrapped extra with IS_FROM_CUPON set, and nothing is saved
                        // yet.
                        if (localSettings.getToken() != null) {
                            localSettings.setCuponCode(cuponResponse);
                            startNewActivityFromNotificationLink(result.notification.payload.launchURL);
                        } else {
                            Intent mainIntent = new Intent(MApplication.getInstance().getApplicationContext(), LoginActivity.class);
                            // NEW_TASK together with CLEAR_TASK drops whatever the app had open,
                            // so login becomes the only screen in the task.
                            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            mainIntent.putExtra(LoginActivity.IS_FROM_CUPON, true);
                            mainIntent.putExtra("CuponResponse", Parcels.wrap(cuponResponse));
                            MApplication.getInstance().getApplicationContext().startActivity(mainIntent);
                        }
                    } else {
                        // A promo-code link with no code restarts the app on MainActivity with its
                        // task cleared.
                        Intent mainIntent = new Intent(MApplication.getInstance().getApplicationContext(), MainActivity.class);
                        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        MApplication.getInstance().getApplicationContext().startActivity(mainIntent);
                    }
                } else {
                    // Any other link is opened by whichever activity handles it, which may belong
                    // to another app.
                    startNewActivityFromNotificationLink(result.notification.payload.launchURL);
                }
            }  else {
                showNotificationMessage("string");
            }
        }


        if (type == OSNotificationAction.ActionType.ActionTaken) {
            if (result.action.actionID.equals("ActionOne")) {

            } else if (result.action.actionID.equals("ActionTwo")) {

            }
        }


    }

    /**
     * Puts the tapped notification's own order into the "SHARED_PREF" slot that openIntent reads,
     * with the keys and rules of MyNotificationReceivedHandler, so a tap on an older notification
     * opens its own order and not the last one received. A payload without a full order leaves
     * the slot as it was.
     */
    private void saveTappedOrder(JSONObject data) {
        try {
            // The notification and the order are re-parsed from their string forms, so each works
            // whether it arrives as a nested object or as JSON text.
            JSONObject notObject = new JSONObject(data.get("notification").toString());
            JSONObject order = new JSONObject(notObject.get("order").toString());
            // Each required field is read before commit. A missing key throws JSONException before
            // commit is reached, so the pending edits are never applied and the slot keeps its
            // earlier values.
            int status = order.getInt("status");
            SharedPreferences.Editor editor = MApplication.getInstance().getApplicationContext().getSharedPreferences("SHARED_PREF", 0).edit();
            editor.putString("orderId", order.getString("id"));
            editor.putString("delivery_id", order.getString("delivery_id"));
            editor.putString("orderNumber", order.getString("number"));
            editor.putString("notId", notObject.getString("_id"));
            editor.putInt("status", status);
            // Follows the same rules as at receipt: pharmacy is read only for status 2 and
            // canceled_by only for status 5; otherwise "" and -1 are stored. "count" and
            // "cancel_msg" are not written here and keep what the last received notification
            // stored.
            editor.putString("pharmacy_id", status == 2 ? order.getString("pharmacy") : "");
            editor.putInt("cancelled_by", status == 5 ? order.getInt("canceled_by") : -1);
            // commit writes synchronously, so openIntent, which is called right after this, reads
            // these values.
            editor.commit();
        } catch (JSONException e) {
        }
    }

    /**
     * Opens the URL with ACTION_VIEW in a new task that replaces the app's current one. If no
     * installed activity handles it, the ActivityNotFoundException is caught and nothing opens.
     */
    private void startNewActivityFromNotificationLink(String url) {

        Uri webpage = Uri.parse(url);

        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        try {
            MApplication.getInstance().getApplicationContext().startActivity(intent);
        } catch (ActivityNotFoundException activityF) {

        }
    }


    /**
     * Routes by a fixed word: "string" opens MainActivity on HomeFragment, "chat" opens
     * ChatActivity with FROM_CHAT set, and any other value, such as "model", goes to openIntent.
     * The notification channel is registered first on every call.
     */
    public void showNotificationMessage(String type) {
        initChannels(MApplication.getInstance());
        if(type.equals("string")) {
            System.currentTimeMillis();
            Intent mainIntent = new Intent(MApplication.getInstance().getApplicationContext(), MainActivity.class);
            // NEW_TASK is required because the start comes from the application context rather
            // than an activity. REORDER_TO_FRONT brings an existing MainActivity forward instead
            // of stacking a second one.
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            mainIntent.putExtra(MainActivity.OPEN_VIEW, HomeFragment.class.getName());
            MApplication.getInstance().getApplicationContext().startActivity(mainIntent);
        } else if(type.equals("chat")) {
            Intent mainIntent = new Intent(MApplication.getInstance().getApplicationContext(), ChatActivity.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            mainIntent.putExtra(ChatActivity.FROM_CHAT, true);
            MApplication.getInstance().getApplicationContext().startActivity(mainIntent);
        }
        else
        {
            openIntent();
        }
    }

    /**
     * Reads the order fields that MyNotificationReceivedHandler, or saveTappedOrder for the tapped
     * notification, saved under "SHARED_PREF". The key names must stay in step with that class. If
     * nothing was saved, status defaults to 0.
     */
    public void openIntent() {
        // get shared preference
        pref = MApplication.getInstance().getApplicationContext().getSharedPreferences("SHARED_PREF", 0); // 0 - for private mode
        // All values come from the last save, so they describe the most recently saved
        // notification. The string values stay null if nothing was ever saved.
        String orderId = pref.getString("orderId", null);
        String orderDeliveryId = pref.getString("delivery_id", null);
        String orderNumber = pref.getString("orderNumber", null);
        int status = pref.getInt("status", 0);
        String pharmacy_id = pref.getString("pharmacy_id", null);
        // Defaults to 0 here, while a saved value for an order that was not cancelled is -1.
        int cancelled_by_pharmacy = pref.getInt("cancelled_by", 0);
        String not_id = pref.getString("notId", null);

        // check not is force update
        if (force_update_notification != null) {
            // open app
            Intent mainIntent = new Intent(MApplication.getInstance(), MainActivity.class);

            mainIntent.putExtra(MainActivity.OPEN_VIEW, HomeFragment.class.getName());
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            MApplication.getInstance().startActivity(mainIntent);
        } else if (status == 5 && cancelled_by_pharmacy == 1 || status == 7 || status == 8) {
            // open order details
            if (!orderDeliveryId.equals("")) {
                // This branch covers status 7 or 8, or status 5 with cancelled_by 1, because &&
                // binds tighter than ||. The details screen is keyed by the delivery id, and
                // nothing opens when that id is "".
                Intent intent = new Intent(MApplication.getInstance(), OrderDetailsActivity.class)
                        .putExtra(OrderDetailsActivity.ORDER_ID, orderDeliveryId)
                        .putExtra(OrderDetailsActivity.ORDER_NUMBER, orderNumber)
                        .putExtra(OrderDetailsActivity.Pending, "pending")
                        .putExtra(OrderDetailsActivity.Not_Id, not_id);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                MApplication.getInstance().startActivity(intent);

            }
        } else if (status == 5 && cancelled_by_pharmacy != 1) {
            // Status 5 with any other cancelled_by, for example 2, also opens order details, but
            // only NEW_TASK is set.
            if (!orderDeliveryId.equals("")) {
                Intent intent = new Intent(MApplication.getInstance(), OrderDetailsActivity.class)
                        .putExtra(OrderDetailsActivity.Pending, "pending")
                        .putExtra(OrderDetailsActivity.ORDER_ID, orderDeliveryId)
                        .putExtra(OrderDetailsActivity.ORDER_NUMBER, orderNumber)
                        .putExtra(OrderDetailsActivity.Pending, "pending")
                        .putExtra(OrderDetailsActivity.Not_Id, not_id);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MApplication.getInstance().startActivity(intent);
            }
        } else {
            // Every other status, including the 0 read when nothing was saved, opens the timeline
            // keyed by the order id rather than the delivery id.
            if (status == 2) {
                Intent intent = new Intent(MApplication.getInstance(), TimeLineActivity.class)
                        .putExtra(TimeLineActivity.ORDER_ID, orderId)
                        .putExtra(TimeLineActivity.ORDER_NUM, orderNumber)
                        .putExtra(TimeLineActivity.Not_Id, not_id)
                        .putExtra(TimeLineActivity.Pending, "pending");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MApplication.getInstance().startActivity(intent);
            } else {
                Intent intent = new Intent(MApplication.getInstance(), TimeLineActivity.class)
                        .putExtra(TimeLineActivity.ORDER_ID, orderId)
                        .putExtra(TimeLineActivity.ORDER_NUM, orderNumber)
                        .putExtra(TimeLineActivity.Not_Id, not_id)
                        .putExtra(TimeLineActivity.Pending, "pending");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MApplication.getInstance().startActivity(intent);
            }
        }
    }

    /**
     * Returns true when the app's package appears in any process currently at foreground
     * importance.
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
        // A process can host several packages, so every package of each foreground process is
        // collected. The set removes duplicates.
        for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                activePackages.addAll(Arrays.asList(processInfo.pkgList));
            }
        }
        return activePackages.toArray(new String[activePackages.size()]);

    }
    /**
     * Notification channels exist only from API 26, so older versions return at once. Android
     * keeps one channel per id, so repeating this on each tap does not add channels.
     */
    public void initChannels(Context context) {
        if (Build.VERSION.SDK_INT < 26) {
            return;
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String  CHANNEL_ID = "vellenix";
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                "vellenix",
                NotificationManager.IMPORTANCE_DEFAULT);

        channel.setDescription("vellenix");
        notificationManager.createNotificationChannel(channel);
    }

    /**
     * Reports a notification as seen to the server. Every callback is empty, so the outcome is not
     * checked and nothing changes locally.
     */
    public void seenNotification(String token, String notId) {


        NetworkOrderRepository network = new NetworkOrderRepository();

        network.seenNotification(token, notId, new OnAdressDeleteResponse() {
            @Override
            public void onSuccess(DeleteAddressesResponse addresses) {

            }

            @Override
            public void onFailure() {

            }

            @Override
            public void onAuthError() {

            }

            @Override
            public void onServerError() {

            }
        });

    }

}
