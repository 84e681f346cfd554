// Stand-in for the YouTube Android Player API's YouTubeInitializationResult (not served): the
// player service is missing on this host.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum YouTubeInitializationResult {
    SERVICE_MISSING;

    public boolean isUserRecoverableError() {
        return false;
    }

    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("The YouTube player is not available.")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
