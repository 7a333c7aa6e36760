/*
 * Login form built on FormActivity. It sets the fields up for name and password, refuses to submit
 * while either is empty, and posts both to the login endpoint. When the login is accepted, it
 * copies the returned user object into storage through saveUser. saveUser is static, so
 * UserInfoActivity reuses it after a profile edit.
 */
package com.qualatro.moequest.module.user;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Toast;

import com.hdll.zaoan.R;
import com.qualatro.moequest.network.RetrofitHelper;
import com.qualatro.moequest.utils.SPUtil;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * Logs in with a name and password; the user the server answers with is stored and the screen
 * closes.
 */
public class LoginActivity extends FormActivity {

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        titleTv.setText("登录");
        firstEt.setHint("用户名");
        secondEt.setHint("密码");
        // Combining the text class with the password variation masks the typed characters.
        secondEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        submitBtn.setText("登录");
    }

    @Override
    public void onClick(View v) {
        // The empty check applies only to the submit button, so the back icon still reaches super
        // and closes; whitespace-only input is not empty and passes.
        if (v.getId() == R.id.submit_btn && ("".equals(firstEt.getText().toString()) || "".equals(secondEt.getText().toString()))) {
            Toast.makeText(this, "用户名和密码不能为空", Toast.LENGTH_SHORT).show();
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected Observable<ResponseBody> request(String name, String password) {
        return RetrofitHelper.getEssayApi().loginApi(name, password);
    }

    @Override
    protected void onAccepted(JSONObject root, String name, String password) throws JSONException {
        // getJSONObject and getString throw if "user" or any of its four keys is missing;
        // FormActivity turns that into the error toast and keeps the screen open. The server's
        // "position" value is stored as the personal sign.
        JSONObject user = root.getJSONObject("user");
        saveUser(this, user.getString("id"), user.getString("username"),
                user.getString("headimage"), user.getString("position"));
    }

    /**
     * Stores the logged-in user in the settings and in RetrofitHelper (SettingActivity's logout
     * clears both).
     */
    public static void saveUser(Context context, String userid, String username, String headimage, String sign) {
        // Each value goes through SPUtil as a String, so a read must pass a String default to get
        // it back.
        SPUtil.put(context, "sp_user_id", userid);
        SPUtil.put(context, "sp_user_name", username);
        SPUtil.put(context, "sp_head_image", headimage);
        SPUtil.put(context, "sp_user_persional_sign", sign);
        // The static copies let later API calls use the user id without reading the settings
        // again.
        RetrofitHelper.userid = userid;
        RetrofitHelper.username = username;
        RetrofitHelper.headimage = headimage;
        RetrofitHelper.persionalSign = sign;
    }
}
