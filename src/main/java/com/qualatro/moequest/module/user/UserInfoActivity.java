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

import butterknife.Bind;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Edits the logged-in user's name and personal sign, on the server and where the app keeps them.
 */
public class UserInfoActivity extends RxBaseActivity implements View.OnClickListener {

    @Bind(R.id.tool_title_tv)
    TextView titleTv;

    @Bind(R.id.ivLeftIv)
    ImageView leftTv;

    @Bind(R.id.first_et)
    EditText nameEt;

    @Bind(R.id.second_et)
    EditText signEt;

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
        titleTv.setText("个人信息");
        leftTv.setBackgroundResource(R.mipmap.icon_back);
        leftTv.setOnClickListener(this);
        nameEt.setHint("昵称");
        nameEt.setText(RetrofitHelper.username);
        signEt.setHint("个性签名");
        signEt.setText(RetrofitHelper.persionalSign);
        submitBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivLeftIv) {
            finish();
        } else {
            save(nameEt.getText().toString(), signEt.getText().toString());
        }
    }

    private void save(final String name, final String sign) {
        RetrofitHelper.getEssayApi()
                .updateUserInfoApi(RetrofitHelper.userid, "1322", name, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseBody>() {
                    @Override
                    public void call(ResponseBody responseBody) {
                        try {
                            if (new JSONObject(responseBody.string()).getInt("result") == 1) {
                                LoginActivity.saveUser(UserInfoActivity.this, RetrofitHelper.userid, name,
                                        RetrofitHelper.headimage, sign);
                                Toast.makeText(UserInfoActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                                finish();
                                return;
                            }
                        } catch (Exception e) {
                        }
                        Toast.makeText(UserInfoActivity.this, R.string.error_message, Toast.LENGTH_SHORT).show();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Toast.makeText(UserInfoActivity.this, R.string.error_message, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
