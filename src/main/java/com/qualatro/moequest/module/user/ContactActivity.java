/*
 * Shows one of two fixed texts under a back-arrow toolbar, chosen by the launching intent's "type"
 * extra, and closes on any click it listens to.
 */
package com.qualatro.moequest.module.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hdll.zaoan.R;
import com.qualatro.moequest.base.RxBaseActivity;

import butterknife.Bind;

/**
 * The "about" page (关于应用) or, for any other "type" extra, the "contact" page (联系我们).
 */
public class ContactActivity extends RxBaseActivity implements View.OnClickListener {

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
        leftTv.setBackgroundResource(R.mipmap.icon_back);
        leftTv.setOnClickListener(this);
        // equals is called on the literal, so a missing extra (null) falls through to the contact
        // text instead of throwing.
        if ("about".equals(getIntent().getStringExtra("type"))) {
            titleTv.setText("关于应用");
            contentTv.setText("晚安：每晚一张晚安图文卡片，还有往期、语录、短文和大家的独白。");
        } else {
            titleTv.setText("联系我们");
            contentTv.setText("有任何意见或合作意向，请在「意见反馈」中给我们留言，我们会尽快回复。");
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back icon registers this listener, so any click here means close.
        finish();
    }
}
