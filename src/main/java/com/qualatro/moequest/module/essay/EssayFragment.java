/*
 * An empty support Fragment, made through the newInstance factory.
 */
package com.qualatro.moequest.module.essay;

import android.support.v4.app.Fragment;

public class EssayFragment extends Fragment {

    public static EssayFragment newInstance() {
        return new EssayFragment();
    }
}
