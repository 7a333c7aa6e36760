package com.qualatro.moequest.module.user;

import android.os.Bundle;
import android.widget.TextView;

import com.hdll.zaoan.R;
import com.qualatro.moequest.module.feed.FeedActivity;

/**
 * 我的动态: the logged-in user's own feeds, listed as the feed is.
 */
public class MyFeedActivity extends FeedActivity {

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        ((TextView) findViewById(R.id.tool_title_tv)).setText("我的动态");
    }

    @Override
    protected String getOwn() {
        return "1";
    }
}
