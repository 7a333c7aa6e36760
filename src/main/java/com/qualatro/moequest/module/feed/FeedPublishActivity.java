package com.qualatro.moequest.module.feed;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.hdll.zaoan.R;
import com.qualatro.moequest.module.user.SendMessageActivity;
import com.qualatro.moequest.network.RetrofitHelper;

import okhttp3.ResponseBody;
import rx.Observable;

/**
 * Publishes the text as a feed of the logged-in user, as a message is sent; once the server took
 * it, the feed lists are told to reload (the "com.hdll.zaoan.feed" broadcast) and the screen closes.
 */
public class FeedPublishActivity extends SendMessageActivity {

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        ((TextView) findViewById(R.id.tool_title_tv)).setText("发布动态");
    }

    @Override
    protected Observable<ResponseBody> send(String content) {
        return RetrofitHelper.getEssayApi().publishFeedApi(RetrofitHelper.userid, "1322", content);
    }

    @Override
    protected void onSent() {
        sendBroadcast(new Intent("com.hdll.zaoan.feed"));
    }
}
