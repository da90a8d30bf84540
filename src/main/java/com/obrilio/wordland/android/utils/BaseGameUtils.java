package com.obrilio.wordland.android.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.IntentSender;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Helpers for the Play Games sign-in flow.
 */
public class BaseGameUtils {

    /**
     * Starts the resolution of a failed connection for requestCode and returns true. When there is
     * none, or it can't be started, the user is shown fallbackErrorMessage and false is returned.
     */
    public static boolean resolveConnectionFailure(Activity activity, GoogleApiClient client,
                                                   ConnectionResult result, int requestCode,
                                                   String fallbackErrorMessage) {
        // Without a resolution there is nothing to start, so the dialog below is the only
        // feedback.
        if (result.hasResolution()) {
            try {
                result.startResolutionForResult(activity, requestCode);
                return true;
            } catch (IntentSender.SendIntentException e) {
                // A failed start falls through to the same dialog as having no resolution, so the
                // caller gets false either way.
                e.printStackTrace();
            }
        }
        // The OK button has no listener; it only dismisses the dialog.
        new AlertDialog.Builder(activity).setMessage(fallbackErrorMessage)
                .setNeutralButton(android.R.string.ok, null).create().show();
        return false;
    }
}
