package com.qualatro.moequest.module.meizitu;

import com.qualatro.moequest.module.pictorial.PastPictorialActivity;

/**
 * 语录: the quotations, listed as the past good-night entries are.
 */
public class QuotationActivity extends PastPictorialActivity {

    @Override
    protected String getTitleText() {
        return "语录";
    }

    @Override
    protected String getType() {
        return "1";
    }
}
