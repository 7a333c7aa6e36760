/*
 * An empty support Fragment, built by its newInstance factory.
 */
package com.qualatro.moequest.module.huaban;

import android.support.v4.app.Fragment;

public class HuaBanMeiziFragment extends Fragment {

    public static HuaBanMeiziFragment newInstance() {
        return new HuaBanMeiziFragment();
    }
}
