/*
 * Shows a text built from saved preferences under a "制作画报" title, with a back icon that closes the
 * screen. The first line is the saved "sp_pictorial0" value. The second line is the
 * "sp_pictorial2" label followed by the day count from PictorialActivity.
 */
package com.qualatro.moequest.module.pictorial;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hdll.zaoan.R;
import com.qualatro.moequest.base.RxBaseActivity;
import com.qualatro.moequest.utils.SPUtil;

import butterknife.Bind;

/**
 * The pictorial made from the settings: the saved title and its day count.
 */
public class PictorialMakeActivity extends RxBaseActivity implements View.OnClickListener {

    @Bind(R.id.tool_title_tv)
    TextView titleTv;

    @Bind(R.id.ivLeftIv)
    ImageView leftTv;

    @Bind(R.id.tv_content)
    TextView contentTv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_text;
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        titleTv.setText("制作画报");
        leftTv.setBackgroundResource(R.mipmap.icon_back);
        leftTv.setOnClickListener(this);
        // With nothing saved, the first line is empty and the label defaults to "倒计时". A day count
        // of 12 would then read "倒计时 12天".
        contentTv.setText(SPUtil.get(this, "sp_pictorial0", "") + "\n"
                + SPUtil.get(this, "sp_pictorial2", "倒计时") + " " + PictorialActivity.dayCount(this) + "天");
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
