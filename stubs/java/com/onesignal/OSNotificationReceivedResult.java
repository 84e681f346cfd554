// Stand-in for OneSignal 3.x's OSNotificationReceivedResult: the payload given to the extender.
package com.onesignal;

public class OSNotificationReceivedResult {
    public OSNotificationPayload payload;

    OSNotificationReceivedResult(OSNotificationPayload payload) {
        this.payload = payload;
    }
}
