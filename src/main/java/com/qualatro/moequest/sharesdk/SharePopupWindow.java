/*
 * Popup built from the share_popup layout, full width and as tall as its content, and focusable so
 * it takes input while shown. The constructor stores the share data and hooks both entries to
 * onClick. onClick first dismisses the popup; then, only for the share entry, it builds an
 * ACTION_SEND intent and starts it through a chooser titled with title.
 */
package com.qualatro.moequest.sharesdk;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.hdll.zaoan.R;

import java.io.File;

/**
 * The share menu: its share entry hands the picture at imagePath (type 2), or else the text and
 * url, to the system share sheet; its cancel entry closes it.
 */
public class SharePopupWindow extends PopupWindow implements View.OnClickListener {

    private Context context;
    private String title, text, imagePath, url;
    private int type;

    public SharePopupWindow(Context context, String title, String text, String imagePath, String url, int type) {
        super(LayoutInflater.from(context).inflate(R.layout.share_popup, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.context = context;
        this.title = title;
        this.text = text;
        this.imagePath = imagePath;
        this.url = url;
        this.type = type;
        // A background drawable of color 0 keeps the area around the content transparent.
        setBackgroundDrawable(new ColorDrawable(0));
        getContentView().findViewById(R.id.share_tv).setOnClickListener(this);
        getContentView().findViewById(R.id.cancel_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.share_tv) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            // Only type 2 shares a file. Any other type shares text and url joined by one space;
            // for example, text "A" and url "B" give "A B".
            if (type == 2) {
                intent.setType("image/*");
                // imagePath must not be null here, because new File(null) throws a
                // NullPointerException.
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
            } else {
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, text + " " + url);
            }
            context.startActivity(Intent.createChooser(intent, title));
        }
    }
}
