package com.qualatro.moequest.module.feed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hdll.zaoan.R;
import com.qualatro.moequest.base.RxBaseActivity;
import com.qualatro.moequest.network.RetrofitHelper;

import butterknife.Bind;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Publishes a feed for the logged-in user; once the server took it, the feed lists are told to
 * reload (the "com.hdll.zaoan.feed" broadcast) and the screen closes.
 */
public class FeedPublishActivity extends RxBaseActivity implements View.OnClickListener {

    @Bind(R.id.tool_title_tv)
    TextView titleTv;

    @Bind(R.id.ivLeftIv)
    ImageView leftTv;

    @Bind(R.id.feedback_et)
    EditText contentEt;

    @Bind(R.id.submit_btn)
    Button submitBtn;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sendmessage;
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        titleTv.setText("发布动态");
        leftTv.setBackgroundResource(R.mipmap.icon_back);
        leftTv.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivLeftIv) {
            finish();
        } else if ("".equals(contentEt.getText().toString())) {
            Toast.makeText(this, "内容不能为空哦", Toast.LENGTH_SHORT).show();
        } else {
            publish(contentEt.getText().toString());
        }
    }

    private void publish(String content) {
        RetrofitHelper.getEssayApi()
                .publishFeedApi(RetrofitHelper.userid, "1322", content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseBody>() {
                    @Override
                    public void call(ResponseBody responseBody) {
                        try {
                            if (new JSONObject(responseBody.string()).getInt("result") == 1) {
                                sendBroadcast(new Intent("com.hdll.zaoan.feed"));
                                Toast.makeText(FeedPublishActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                                finish();
                                return;
                            }
                        } catch (Exception e) {
                        }
                        Toast.makeText(FeedPublishActivity.this, R.string.error_message, Toast.LENGTH_SHORT).show();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Toast.makeText(FeedPublishActivity.this, R.string.error_message, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
