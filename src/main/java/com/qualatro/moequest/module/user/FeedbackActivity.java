package com.qualatro.moequest.module.user;

import android.os.Bundle;

import com.qualatro.moequest.network.RetrofitHelper;

import okhttp3.ResponseBody;
import rx.Observable;

/**
 * 意见反馈: the text is sent to the server as feedback, as a message is sent.
 */
public class FeedbackActivity extends SendMessageActivity {

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        titleTv.setText("意见反馈");
    }

    @Override
    protected Observable<ResponseBody> send(String content) {
        return RetrofitHelper.getEssayApi().feedbackApi(RetrofitHelper.userid, "1322", content);
    }
}
