/*
 * Password-change form. Both fields are masked, and the old and new passwords are posted with the
 * current user id and the fixed appid "1322". onAccepted only shows a toast before FormActivity
 * closes the screen.
 */
package com.qualatro.moequest.module.user;

import android.os.Bundle;
import android.text.InputType;
import android.widget.Toast;

import com.qualatro.moequest.network.RetrofitHelper;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import rx.Observable;

/**
 * Changes the logged-in user's password: the server sets the new one when the old one is right.
 */
public class ModifyPwdActivity extends FormActivity {

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        titleTv.setText("修改密码");
        firstEt.setHint("原密码");
        firstEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        secondEt.setHint("新密码");
        secondEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    @Override
    protected Observable<ResponseBody> request(String oldPwd, String newPwd) {
        // RetrofitHelper.userid is "" when logged out and is sent as it is; empty passwords are
        // not checked here.
        return RetrofitHelper.getEssayApi().modifyPwdApi(RetrofitHelper.userid, "1322", oldPwd, newPwd);
    }

    @Override
    protected void onAccepted(JSONObject root, String oldPwd, String newPwd) {
        Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
    }
}
