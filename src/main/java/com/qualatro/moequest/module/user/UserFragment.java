/*
 * Bare fragment with no view of its own; newInstance just returns a new one.
 */
package com.qualatro.moequest.module.user;

import android.support.v4.app.Fragment;

public class UserFragment extends Fragment {

    public static UserFragment newInstance() {
        return new UserFragment();
    }
}
