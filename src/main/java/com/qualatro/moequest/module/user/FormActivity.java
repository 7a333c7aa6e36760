/*
 * Base of the two-field form screens. initViews wires the back icon and the submit button to
 * onClick. onClick either closes the screen or reads both fields, runs the subclass's request on
 * an IO thread and handles the reply on the main thread. A subclass supplies request and
 * onAccepted, and it may override onClick to validate first, calling super to go on.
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

import butterknife.Bind;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * A screen of two text fields and a submit button (LoginActivity, ModifyPwdActivity,
 * UserInfoActivity). Submit sends both fields; a reply with result 1 is accepted and closes the
 * screen, any other reply or a failed request shows the error.
 */
public abstract class FormActivity extends RxBaseActivity implements View.OnClickListener {

    @Bind(R.id.tool_title_tv)
    TextView titleTv;

    @Bind(R.id.ivLeftIv)
    ImageView leftTv;

    @Bind(R.id.first_et)
    EditText firstEt;

    @Bind(R.id.second_et)
    EditText secondEt;

    @Bind(R.id.submit_btn)
    Button submitBtn;

    @Override
    public int getLayoutId() {
        return R.layout.activity_form;
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Subclasses call super.initViews first, so these listeners are in place before they set
        // their texts and hints.
        leftTv.setBackgroundResource(R.mipmap.icon_back);
        leftTv.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
    }

    /**
     * The request that sends the two fields.
     */
    protected abstract Observable<ResponseBody> request(String first, String second);

    /**
     * Runs when the server accepted the fields, before the screen closes.
     */
    protected abstract void onAccepted(JSONObject root, String first, String second) throws JSONException;

    @Override
    public void onClick(View v) {
        // The back icon and the submit button share this listener, so the id tells them apart; any
        // view other than the back icon is treated as submit.
        if (v.getId() == R.id.ivLeftIv) {
            finish();
            return;
        }
        // The text is read once and captured as final, so onAccepted receives exactly the values
        // that were sent.
        final String first = firstEt.getText().toString();
        final String second = secondEt.getText().toString();
        // The request runs on Schedulers.io() and results are observed on the main thread, so the
        // Toast and finish run on the UI thread.
        request(first, second)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseBody>() {
                    @Override
                    public void call(ResponseBody responseBody) {
                        try {
                            // string() reads the whole body. Invalid JSON, a missing or
                            // non-integer "result", or an exception thrown by onAccepted all land
                            // in the catch and fall through to the error toast, leaving the screen
                            // open.
                            JSONObject root = new JSONObject(responseBody.string());
                            if (root.getInt("result") == 1) {
                                onAccepted(root, first, second);
                                finish();
                                // Returning skips the error toast below, which every other path
                                // reaches.
                                return;
                            }
                        } catch (Exception e) {
                        }
                        Toast.makeText(FormActivity.this, R.string.error_message, Toast.LENGTH_SHORT).show();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Request failures, including non-2xx replies that the RxJava adapter
                        // turns into errors, show the same message without closing the screen.
                        Toast.makeText(FormActivity.this, R.string.error_message, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
