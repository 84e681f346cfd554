// Stand-in for OneSignal 3.x's OSNotificationAction: what the user tapped.
package com.onesignal;

public class OSNotificationAction {
    public ActionType type;
    public String actionID;

    OSNotificationAction(ActionType type, String actionID) {
        this.type = type;
        this.actionID = actionID;
    }

    public enum ActionType {
        Opened, ActionTaken
    }
}
