package com.qualatro.moequest.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The round avatar of the drawer's header: the library's CircleImageView under the app's name.
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
