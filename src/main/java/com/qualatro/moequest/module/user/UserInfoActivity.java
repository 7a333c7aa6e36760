/*
 * Profile form prefilled from RetrofitHelper's cached name and sign. On submit, it posts both
 * fields with the current user id. When the server accepts, it saves the user again through
 * LoginActivity.saveUser, keeping the id and head image unchanged.
 */
package com.qualatro.moequest.module.user;

import android.os.Bundle;
import android.widget.Toast;

import com.qualatro.moequest.network.RetrofitHelper;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import rx.Observable;

/**
 * Edits the logged-in user's name and personal sign, on the server and where the app keeps them.
 */
public class UserInfoActivity extends FormActivity {

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        titleTv.setText("个人信息");
        firstEt.setHint("昵称");
        firstEt.setText(RetrofitHelper.username);
        secondEt.setHint("个性签名");
        secondEt.setText(RetrofitHelper.persionalSign);
    }

    @Override
    protected Observable<ResponseBody> request(String name, String sign) {
        // The sign travels in the "position" field, the same key that login reads it from.
        return RetrofitHelper.getEssayApi().updateUserInfoApi(RetrofitHelper.userid, "1322", name, sign);
    }

    @Override
    protected void onAccepted(JSONObject root, String name, String sign) {
        LoginActivity.saveUser(this, RetrofitHelper.userid, name, RetrofitHelper.headimage, sign);
        Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
    }
}
