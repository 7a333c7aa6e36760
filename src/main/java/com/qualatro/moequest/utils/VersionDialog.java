package com.qualatro.moequest.utils;

import android.content.Context;
import android.support.v7.app.AlertDialog;

/**
 * Offers a newer version of the app: the server's text and two buttons.
 */
public class VersionDialog {

    public static class Builder extends AlertDialog.Builder {

        public Builder(Context context) {
            super(context);
        }
    }
}
