/*
 * Lets the user type a message to another user, posts it to the server and closes the screen on
 * success. initViews reads the recipient id from the launching intent and wires the back and
 * submit buttons. Submit checks for text and calls feedback, which runs the request from send on
 * an IO thread and handles the JSON reply on the main thread. send and onSent are protected, so a
 * subclass can change the request and add a step after success.
 */
package com.qualatro.moequest.module.user;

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
import com.qualatro.moequest.utils.LogUtil;

import java.io.IOException;

import butterknife.Bind;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SendMessageActivity extends RxBaseActivity implements View.OnClickListener {

    @Bind(R.id.tool_title_tv)            // 标题栏
    TextView titleTv;

    @Bind(R.id.ivLeftIv)            // 返回
    ImageView leftTv;

    @Bind(R.id.feedback_et)
    EditText feedbackEt;

    @Bind(R.id.submit_btn)
    Button submitBtn;

    /**
     * feedbackStr holds the text last submitted; otherid stays null if the launching intent
     * carried no "id" extra.
     */
    private String feedbackStr = "", otherid;     // 留言内容, 对方id

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }


    @Override
    public void initViews(Bundle savedInstanceState) {

        titleTv.setText(R.string.send_message);
        leftTv.setBackgroundResource(R.mipmap.icon_back);
        leftTv.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        // The recipient id is kept for send; TaInfoActivity puts it under this "id" key.
        otherid = getIntent().getStringExtra("id");
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ivLeftIv:     // 返回
                finish();
                break;
            case R.id.submit_btn:   // 提交
                feedbackStr = feedbackEt.getText().toString();
                // Only an exactly empty string is refused; text made only of spaces still goes to
                // feedback.
                if (!"".equals(feedbackStr)) {
                    feedback();
                } else {
                    Toast.makeText(SendMessageActivity.this, "留言不能为空哦", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * 发送留言
     */
    private void feedback() {


        // The request runs on Schedulers.io() and both callbacks run on the main thread, so they
        // may show toasts and finish the screen directly.
        send(feedbackStr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseBody>() {
                    @Override
                    public void call(ResponseBody responseBody) {
                        try {
                            // The body can be read only once; a read failure is an IOException and
                            // goes to the outer catch.
                            String content = responseBody.string();
                            int response;
                            try {
                                JSONObject jsonObject = new JSONObject(content);
                                response = jsonObject.getInt("result");
                                // A result of 1 means the server accepted the message; any other
                                // value, e.g. 0, keeps the screen open with the generic error
                                // toast so the user can try again.
                                if (response == 1) {

                                    Toast.makeText(SendMessageActivity.this, "留言成功", Toast.LENGTH_SHORT).show();
                                    // onSent runs before finish, so an override still sees a live
                                    // activity.
                                    onSent();
                                    finish();

                                } else {

                                    Toast.makeText(SendMessageActivity.this, R.string.error_message, Toast.LENGTH_SHORT).show();
                                }

                            } catch (Exception e) {
                                // The error callback below tells the user.
                                throw Exceptions.propagate(e);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            // Exceptions.propagate wraps the checked IOException in a
                            // RuntimeException so it can leave call and reach the error callback.
                            throw Exceptions.propagate(e);
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        // Network and stream errors, and replies that cannot be read, arrive here.
                        Toast.makeText(SendMessageActivity.this, R.string.error_message, Toast.LENGTH_SHORT).show();
                        LogUtil.all(throwable.getMessage());
                    }
                });
    }

    /**
     * The request that sends the text; FeedbackActivity sends it as feedback and
     * FeedPublishActivity publishes it as a feed instead.
     */
    protected Observable<ResponseBody> send(String content) {
        // Sends the current user id from RetrofitHelper, a fixed argument, the recipient id and
        // the text; the returned Observable does no work until feedback subscribes.
        return RetrofitHelper.getEssayApi().sendMessageApi(RetrofitHelper.userid, "1322", otherid, content);
    }

    /**
     * Runs once the server took the text, before the screen closes.
     */
    protected void onSent() {
    }

    @Override
    public int getLayoutId() {

        return R.layout.activity_sendmessage;
    }

    @Override
    public void initToolBar() {

    }
}
