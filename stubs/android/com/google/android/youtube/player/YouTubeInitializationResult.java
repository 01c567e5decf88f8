// Stand-in for the YouTube Android Player API's initialisation result.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum YouTubeInitializationResult {
    SUCCESS, SERVICE_MISSING, INVALID_APPLICATION_SIGNATURE;

    public boolean isUserRecoverableError() {
        return this == SERVICE_MISSING;
    }

    public Dialog getErrorDialog(Activity activity, int requestCode) {
        // Shows only the constant's name, unlike the real error dialog.
        return new AlertDialog.Builder(activity).setMessage(name()).create();
    }
}
