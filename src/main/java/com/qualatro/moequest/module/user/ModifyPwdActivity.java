package com.qualatro.moequest.module.user;

import android.os.Bundle;
import android.text.InputType;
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
 * Changes the logged-in user's password: the server sets the new one when the old one is right.
 */
public class ModifyPwdActivity extends RxBaseActivity implements View.OnClickListener {

    @Bind(R.id.tool_title_tv)
    TextView titleTv;

    @Bind(R.id.ivLeftIv)
    ImageView leftTv;

    @Bind(R.id.first_et)
    EditText oldPwdEt;

    @Bind(R.id.second_et)
    EditText newPwdEt;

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
        titleTv.setText("修改密码");
        leftTv.setBackgroundResource(R.mipmap.icon_back);
        leftTv.setOnClickListener(this);
        oldPwdEt.setHint("原密码");
        oldPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        newPwdEt.setHint("新密码");
        newPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        submitBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivLeftIv) {
            finish();
            return;
        }
        RetrofitHelper.getEssayApi()
                .modifyPwdApi(RetrofitHelper.userid, "1322", oldPwdEt.getText().toString(), newPwdEt.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseBody>() {
                    @Override
                    public void call(ResponseBody responseBody) {
                        try {
                            if (new JSONObject(responseBody.string()).getInt("result") == 1) {
                                Toast.makeText(ModifyPwdActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                                finish();
                                return;
                            }
                        } catch (Exception e) {
                        }
                        Toast.makeText(ModifyPwdActivity.this, R.string.error_message, Toast.LENGTH_SHORT).show();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Toast.makeText(ModifyPwdActivity.this, R.string.error_message, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
