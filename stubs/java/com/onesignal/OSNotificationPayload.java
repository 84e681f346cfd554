// Stand-in for OneSignal 3.x's OSNotificationPayload: the fields of a notification, read from the
// JSON payload of the same field names.
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationPayload {
    public String title;
    public String body;
    public JSONObject additionalData;
    public String launchURL;

    static OSNotificationPayload fromJson(JSONObject json) {
        OSNotificationPayload payload = new OSNotificationPayload();
        payload.title = json.optString("title", null);
        payload.body = json.optString("body", null);
        payload.additionalData = json.optJSONObject("additionalData");
        payload.launchURL = json.optString("launchURL", null);
        return payload;
    }
}
