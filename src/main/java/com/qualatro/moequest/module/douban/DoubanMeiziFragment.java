/*
 * An empty support Fragment, obtained through its newInstance factory.
 */
package com.qualatro.moequest.module.douban;

import android.support.v4.app.Fragment;

public class DoubanMeiziFragment extends Fragment {

    public static DoubanMeiziFragment newInstance() {
        return new DoubanMeiziFragment();
    }
}
