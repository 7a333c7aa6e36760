package com.qualatro.moequest.module.essay;

import com.qualatro.moequest.module.pictorial.PastPictorialActivity;

/**
 * 短文: the essays, listed as the past good-night entries are.
 */
public class EssayActivity extends PastPictorialActivity {

    @Override
    protected String getTitleText() {
        return "短文";
    }

    @Override
    protected String getType() {
        return "2";
    }
}
