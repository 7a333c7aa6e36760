/*
 * An empty support Fragment, built by its newInstance factory.
 */
package com.qualatro.moequest.module.meizitu;

import android.support.v4.app.Fragment;

public class MeiziTuFragment extends Fragment {

    public static MeiziTuFragment newInstance() {
        return new MeiziTuFragment();
    }
}
