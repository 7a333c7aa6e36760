/*
 * Shows the user's own page: avatar and name, plus rows that open other screens. Login state is
 * read from RetrofitHelper.userid, an empty string meaning signed out. The profile, feed,
 * collection and message entries open LoginActivity instead while signed out. The header is
 * refreshed in onResume from values stored through SPUtil, so it reflects a login or logout done
 * in another screen once this one returns to the front.
 */
package com.qualatro.moequest.module.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hdll.zaoan.R;
import com.qualatro.moequest.base.RxBaseActivity;
import com.qualatro.moequest.network.RetrofitHelper;
import com.qualatro.moequest.utils.SPUtil;

import butterknife.Bind;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 *
 * ===============================================================================
 *          个人主页
 * ===============================================================================
 */
public class UserActivity extends RxBaseActivity implements View.OnClickListener {

    @Bind(R.id.iv_head)     // 头像
    CircleImageView mHeaderImg;

    @Bind(R.id.tv_name)     // 姓名
    TextView mNameTv;

    @Bind(R.id.relative_feed)       // 动态
    RelativeLayout feedRl;

    @Bind(R.id.relative_collect)       // 收藏
    RelativeLayout collectRl;

    @Bind(R.id.relative_message)      // 讨论队列
    RelativeLayout messageRl;

    @Bind(R.id.relative_feedback)      // 意见反馈
    RelativeLayout feedbackRl;

    @Bind(R.id.relative_contact)               // 联系我们
    RelativeLayout contactRl;

    @Bind(R.id.relative_setting)               // 设置
    RelativeLayout settingRl;

    @Bind(R.id.tool_title_tv)   // 标题栏
    TextView titleTv;

    @Bind(R.id.ivRightIv)
    ImageView rightIv;

    @Bind(R.id.ivLeftIv)      // 返回
    ImageView leftTv;



    @Override
    public int getLayoutId() {

        return R.layout.fragment_user;
    }

    @Override
    public void initToolBar() {

    }

    /**
     * Only listeners and static texts are set here; the name and avatar are filled in onResume so
     * they are redone each time the screen returns.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {

        titleTv.setText(R.string.item4);
        leftTv.setBackgroundResource(R.mipmap.icon_back);
        leftTv.setOnClickListener(this);
        mHeaderImg.setOnClickListener(this);
        mNameTv.setOnClickListener(this);
        feedRl.setOnClickListener(this);
        collectRl.setOnClickListener(this);
        messageRl.setOnClickListener(this);
        feedbackRl.setOnClickListener(this);
        contactRl.setOnClickListener(this);
        settingRl.setOnClickListener(this);
    }



    @Override
    public void onResume() {

        super.onResume();


        // The signed-in check uses the in-memory user id, while the name and image shown come from
        // the values stored through SPUtil, which SettingActivity blanks on logout.
        if (!RetrofitHelper.userid.equals("")) {
            mNameTv.setText((String) SPUtil.get(this, "sp_user_name", ""));
            String headImage = (String) SPUtil.get(this, "sp_head_image", "");
            // An empty stored image means none was saved, and the default head icon is shown
            // instead.
            if(!headImage.equals("")) {
                // 相对路径时补全图片服务器地址
                if(!headImage.contains("://")) {
                    // A bare path such as "u/7.png" gets the image host prefixed; a value
                    // containing "://" is used unchanged.
                    headImage = "http://img.example/" + headImage;
                }
                Glide.with(this).load(headImage).into(mHeaderImg);
            }else{
                mHeaderImg.setImageResource(R.mipmap.icon_no_head);
            }
        } else {
            // Signed out, the header prompts the user to log in and shows the default head icon.
            mNameTv.setText("请登录");
            mHeaderImg.setImageResource(R.mipmap.icon_no_head);
        }
    }

    @Override
    public void onClick(View v) {

        Intent intent;
        switch (v.getId()) {

            case R.id.ivLeftIv:             // 返回
                finish();
                break;

            // No break here: tapping the avatar falls through to the name case, so both open the
            // same screen.
            case R.id.iv_head:              // 头像 进入用户信息设置界面

            case R.id.tv_name:              // 名字   进入用户信息设置界面
                // While signed out, this entry and the three rows below open LoginActivity instead
                // of their own screen.
                if (!RetrofitHelper.userid.equals("")) {
                    intent = new Intent(UserActivity.this, UserInfoActivity.class);
                } else {
                    intent = new Intent(UserActivity.this, LoginActivity.class);
                }

                startActivity(intent);
                break;

            case R.id.relative_feed:        // 我的动态
                if (!RetrofitHelper.userid.equals("")) {
                    intent = new Intent(UserActivity.this, MyFeedActivity.class);
                } else {
                    intent = new Intent(UserActivity.this, LoginActivity.class);
                }

                startActivity(intent);
                break;

            case R.id.relative_collect:      // 我的收藏
                if (!RetrofitHelper.userid.equals("")) {
                    intent = new Intent(UserActivity.this, MyCollectActivity.class);
                } else {
                    intent = new Intent(UserActivity.this, LoginActivity.class);
                }
                startActivity(intent);
                break;

            case R.id.relative_message:       // 我的讨论队列
                if (!RetrofitHelper.userid.equals("")) {
                    intent = new Intent(UserActivity.this, MyMessageActivity.class);
                } else {
                    intent = new Intent(UserActivity.this, LoginActivity.class);
                }
                startActivity(intent);
                break;

            // Feedback, contact and settings open without a login check.
            case R.id.relative_feedback:      // 意见反馈
                intent = new Intent(UserActivity.this, FeedbackActivity.class);
                startActivity(intent);
                break;

            case R.id.relative_contact:       // 联系我们
                intent = new Intent(UserActivity.this, ContactActivity.class);
                // The "contact" type makes ContactActivity show this page; SettingActivity opens
                // it with "about".
                intent.putExtra("type", "contact");
                startActivity(intent);
                break;

            case R.id.relative_setting:       // 设置页
                intent = new Intent(UserActivity.this, SettingActivity.class);
                startActivity(intent);
                break;

        }
    }

}
