/*
 * Keeps at most one progress dialog in a static field. Showing dismisses any earlier dialog first;
 * cancelling dismisses the current one and clears the field.
 */
package com.qualatro.moequest.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * The round progress dialog shown while a screen waits for the server.
 */
public class CircleProgress {

    /**
     * Shared by every caller, so a cancel from any screen dismisses whichever dialog is current.
     */
    private static Dialog mDialog;

    public static void showRoundProcessDialog(Context context) {
        cancelRoundProcessDialog(context);
        mDialog = new Dialog(context);
        mDialog.setContentView(new ProgressBar(context));
        mDialog.show();
    }

    public static void cancelRoundProcessDialog(Context context) {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
