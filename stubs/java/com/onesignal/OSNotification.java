// Stand-in for OneSignal 3.x's OSNotification: the notification handed to the app's handlers.
package com.onesignal;

public class OSNotification {
    public OSNotificationPayload payload;

    OSNotification(OSNotificationPayload payload) {
        this.payload = payload;
    }
}
