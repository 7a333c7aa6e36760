package com.qualatro.moequest.module.video;

import android.support.v4.app.Fragment;

/**
 * Bare fragment with no view of its own; newInstance just returns a new one.
 */
public class VideoFragment extends Fragment {

    public static VideoFragment newInstance() {
        return new VideoFragment();
    }
}
