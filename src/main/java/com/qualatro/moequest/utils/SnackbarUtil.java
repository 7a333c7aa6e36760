/*
 * Shows text as a short Snackbar, which finds its parent layout from the given view.
 */
package com.qualatro.moequest.utils;

import android.support.design.widget.Snackbar;
import android.view.View;

public class SnackbarUtil {

    public static void showMessage(View view, String text) {
        Snackbar.make(view, text, Snackbar.LENGTH_SHORT).show();
    }
}
