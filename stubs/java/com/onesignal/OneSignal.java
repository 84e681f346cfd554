// Stand-in for the OneSignal Android SDK 3.x (com.onesignal:OneSignal), which is not served.
// startInit(..)...init() keeps the app's handlers. There is no push service, so a host (a test)
// delivers a notification itself: deliverReceived / deliverOpened build the OSNotification from a
// JSON payload {"title", "body", "additionalData": {..}, "launchURL"} and call the
// handlers. NotificationExtenderService runs the display path for such a payload.
package com.onesignal;

import android.content.Context;

import org.json.JSONObject;

public final class OneSignal {
    private static NotificationOpenedHandler openedHandler;
    private static NotificationReceivedHandler receivedHandler;

    private OneSignal() {
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    /** Calls the received handler, if one was registered, with the notification for payload. */
    public static void deliverReceived(JSONObject payload) {
        NotificationReceivedHandler handler = receivedHandler;
        if (handler != null) {
            handler.notificationReceived(new OSNotification(OSNotificationPayload.fromJson(payload)));
        }
    }

    /** Calls the opened handler, if one was registered: a tap on the notification when actionId is
     * null, else a tap on its action button actionId. */
    public static void deliverOpened(JSONObject payload, String actionId) {
        NotificationOpenedHandler handler = openedHandler;
        if (handler != null) {
            handler.notificationOpened(new OSNotificationOpenResult(
                    new OSNotification(OSNotificationPayload.fromJson(payload)),
                    new OSNotificationAction(actionId == null ? OSNotificationAction.ActionType.Opened
                            : OSNotificationAction.ActionType.ActionTaken, actionId)));
        }
    }

    public static final class Builder {
        private NotificationOpenedHandler opened;
        private NotificationReceivedHandler received;

        Builder() {
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            opened = handler;
            return this;
        }

        public Builder setNotificationReceivedHandler(NotificationReceivedHandler handler) {
            received = handler;
            return this;
        }

        public void init() {
            openedHandler = opened;
            receivedHandler = received;
        }
    }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public interface NotificationReceivedHandler {
        void notificationReceived(OSNotification notification);
    }
}
