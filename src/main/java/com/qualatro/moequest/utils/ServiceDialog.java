/*
 * Dialog that inflates its layout only in onCreate and, at that point, attaches itself as the
 * click listener of each id in listenedItems. Each click is forwarded, together with the dialog,
 * to the listener given to setOnCenterItemClickListener.
 */
package com.qualatro.moequest.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * A dialog of the given layout that reports clicks on the listened views.
 */
public class ServiceDialog extends Dialog implements View.OnClickListener {

    private int layoutResID;
    private int[] listenedItems;
    private OnCenterItemClickListener listener;

    public interface OnCenterItemClickListener {
        void OnCenterItemClick(ServiceDialog dialog, View view);
    }

    public ServiceDialog(Context context, int layoutResID, int[] listenedItems, boolean isDismiss) {
        super(context);
        this.layoutResID = layoutResID;
        this.listenedItems = listenedItems;
        // isDismiss decides whether a touch outside the dialog closes it.
        setCanceledOnTouchOutside(isDismiss);
    }

    public void setOnCenterItemClickListener(OnCenterItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutResID);
        for (int id : listenedItems) {
            // Every id must exist in the layout; otherwise findViewById returns null and
            // setOnClickListener throws.
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // The listener is read at click time, so it may be set before or after show; clicks that
        // arrive while no listener is set are ignored.
        if (listener != null) {
            listener.OnCenterItemClick(this, view);
        }
    }
}
