/*
 * Settings screen that opens the password page or login, checks the server for a newer app
 * version, opens the about page and logs the user out. Login state is read from
 * RetrofitHelper.userid, an empty string meaning signed out. Logout clears both the values kept by
 * SPUtil and the static fields on RetrofitHelper, so other screens, such as UserActivity on
 * resume, see the signed-out state.
 */
package com.qualatro.moequest.module.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 *
 * ===============================================================================
 *           个人页设置
 * ===============================================================================
 */
public class SettingActivity extends RxBaseActivity implements View.OnClickListener {

    @Bind(R.id.tool_title_tv)   // 标题栏
    TextView titleTv;

    @Bind(R.id.ivLeftIv)      // 返回
    ImageView leftTv;

    @Bind(R.id.modify_pwd_ll)
    LinearLayout modifyPwdLL; // 修改密码

    @Bind(R.id.update_ll)
    LinearLayout updateLL; // 检查更新

    @Bind(R.id.about_ll)
    LinearLayout aboutLL; // 关于应用

    @Bind(R.id.submit_btn)
    Button submitBtn;   // 退出登录

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override
    public int getLayoutId() {

        return R.layout.activity_setting_layout;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        titleTv.setText(R.string.setting);
        leftTv.setBackgroundResource(R.mipmap.icon_back);
        leftTv.setOnClickListener(this);
        modifyPwdLL.setOnClickListener(this);
        updateLL.setOnClickListener(this);
        aboutLL.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        // With no user signed in the logout button is hidden, so logout is offered only to a
        // signed-in user.
        if (RetrofitHelper.userid.equals("")) {
            submitBtn.setVisibility(View.GONE);
        } else {
            submitBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {

            case R.id.ivLeftIv:     // 返回
                finish();
                break;
            case R.id.modify_pwd_ll: // 修改密码
                // A signed-out user is sent to LoginActivity instead of the password page.
                if (!RetrofitHelper.userid.equals("")) {
                    intent = new Intent(SettingActivity.this, ModifyPwdActivity.class);
                } else {
                    intent = new Intent(SettingActivity.this, LoginActivity.class);
                }
                startActivity(intent);
                break;

            case R.id.submit_btn:   // 退出登录
                try {
                    SPUtil.put(this, "sp_head_image", "");
                } catch (Exception e) {

                }
                // Stored profile values are blanked with empty strings, matching the "" default
                // that UserActivity reads back.
                SPUtil.put(this, "sp_user_name", "");
                SPUtil.put(this, "sp_user_persional_sign", "");
                SPUtil.put(this, "sp_user_id", "");
                //初始化值
                RetrofitHelper.userid = "";
                RetrofitHelper.username = "";
                RetrofitHelper.headimage = "";
                RetrofitHelper.persionalSign = "";
                //关闭此页
                finish();
                break;

            case R.id.update_ll: // 检查更新
                checkVersion();
                break;

            case R.id.about_ll: // 关于应用
                intent = new Intent(SettingActivity.this, ContactActivity.class);
                // ContactActivity serves both pages; "about" selects this one, while UserActivity
                // passes "contact".
                intent.putExtra("type", "about");
                startActivity(intent);
                break;
        }

    }

    /**
     * Asks the server's version check, as MainActivity does, and tells whether a newer version
     * than the installed one exists.
     */
    private void checkVersion() {
        RetrofitHelper.getEssayApi()
                .checkVersionApi("1", "zaoan")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseBody>() {
                    @Override
                    public void call(ResponseBody responseBody) {
                        try {
                            JSONObject root = new JSONObject(responseBody.string());
                            // A newer version exists only when the reply has result 1 and
                            // versionNum exceeds the installed versionCode: 12 against 11 shows
                            // the update toast, while 11 against 11, or any other result, shows
                            // the up-to-date toast.
                            if (root.getInt("result") == 1 && root.getInt("versionNum")
                                    > getPackageManager().getPackageInfo(getPackageName(), 0).versionCode) {
                                // Only the text before the first semicolon of updateInfo is shown,
                                // so "Bug fixes;Faster start" displays "Bug fixes".
                                Toast.makeText(SettingActivity.this, "发现新版本：" + root.getString("updateInfo").split(";")[0], Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(SettingActivity.this, "已是最新版本", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            // Unreadable bodies, bad or missing JSON keys and a failed package
                            // lookup all end here with the generic error toast.
                            Toast.makeText(SettingActivity.this, R.string.error_message, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Network failures reach this callback instead of the one above.
                        Toast.makeText(SettingActivity.this, R.string.error_message, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
