/*
 * An empty support Fragment, built by its newInstance factory.
 */
package com.qualatro.moequest.module.gank;

import android.support.v4.app.Fragment;

public class GankMeiziFragment extends Fragment {

    public static GankMeiziFragment newInstance() {
        return new GankMeiziFragment();
    }
}
