package com.qualatro.moequest.utils;

import android.content.Context;
import android.support.v7.app.AlertDialog;

/**
 * Asks the user to grant the permissions the app needs: a message and two buttons.
 */
public class PermissionDialog {

    public static class Builder extends AlertDialog.Builder {

        public Builder(Context context) {
            super(context);
        }
    }
}
