package com.qualatro.moequest.module.user;

import android.content.Context;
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
import com.qualatro.moequest.utils.SPUtil;

import butterknife.Bind;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Logs in with a name and password; the user the server answers with is stored and the screen
 * closes.
 */
public class LoginActivity extends RxBaseActivity implements View.OnClickListener {

    @Bind(R.id.tool_title_tv)
    TextView titleTv;

    @Bind(R.id.ivLeftIv)
    ImageView leftTv;

    @Bind(R.id.first_et)
    EditText nameEt;

    @Bind(R.id.second_et)
    EditText pwdEt;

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
        titleTv.setText("登录");
        leftTv.setBackgroundResource(R.mipmap.icon_back);
        leftTv.setOnClickListener(this);
        nameEt.setHint("用户名");
        pwdEt.setHint("密码");
        pwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        submitBtn.setText("登录");
        submitBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String name = nameEt.getText().toString();
        String password = pwdEt.getText().toString();
        if (v.getId() == R.id.ivLeftIv) {
            finish();
        } else if ("".equals(name) || "".equals(password)) {
            Toast.makeText(this, "用户名和密码不能为空", Toast.LENGTH_SHORT).show();
        } else {
            login(name, password);
        }
    }

    private void login(String name, String password) {
        RetrofitHelper.getEssayApi()
                .loginApi(name, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseBody>() {
                    @Override
                    public void call(ResponseBody responseBody) {
                        try {
                            JSONObject root = new JSONObject(responseBody.string());
                            if (root.getInt("result") == 1) {
                                JSONObject user = root.getJSONObject("user");
                                saveUser(LoginActivity.this, user.getString("id"), user.getString("username"),
                                        user.getString("headimage"), user.getString("position"));
                                finish();
                                return;
                            }
                        } catch (Exception e) {
                        }
                        Toast.makeText(LoginActivity.this, R.string.error_message, Toast.LENGTH_SHORT).show();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Toast.makeText(LoginActivity.this, R.string.error_message, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Stores the logged-in user in the settings and in RetrofitHelper (SettingActivity's logout
     * clears both).
     */
    public static void saveUser(Context context, String userid, String username, String headimage, String sign) {
        SPUtil.put(context, "sp_user_id", userid);
        SPUtil.put(context, "sp_user_name", username);
        SPUtil.put(context, "sp_head_image", headimage);
        SPUtil.put(context, "sp_user_persional_sign", sign);
        RetrofitHelper.userid = userid;
        RetrofitHelper.username = username;
        RetrofitHelper.headimage = headimage;
        RetrofitHelper.persionalSign = sign;
    }
}
