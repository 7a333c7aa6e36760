/*
 * Shows another user's public profile, fetched from the server by the id passed in the launching
 * intent, and offers a button to write that user a message. initViews reads the id and starts
 * initData, which shows a progress dialog, loads the user on an IO thread and fills the name,
 * signature and avatar on the main thread. The same id is handed on to SendMessageActivity when
 * the message button is pressed.
 */
package com.qualatro.moequest.module.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.hdll.zaoan.R;
import com.qualatro.moequest.base.RxBaseActivity;
import com.qualatro.moequest.network.RetrofitHelper;
import com.qualatro.moequest.utils.CircleProgress;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;

import butterknife.Bind;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 *
 * ===============================================================================
 *                     TA的信息
 * ===============================================================================
 */
public class TaInfoActivity extends RxBaseActivity implements View.OnClickListener {


    @Bind(R.id.tool_title_tv)   // 标题栏
    TextView titleTv;

    @Bind(R.id.ivLeftIv)      // 返回
    ImageView leftTv;

    @Bind(R.id.iv_head)     // 头像
    CircleImageView mHeaderImg;

    @Bind(R.id.tv_name)     // 姓名
    TextView mNameTv;

    @Bind(R.id.tv_personality)     // 个性签名
    TextView mPersionlityTv;

    @Bind(R.id.send_btn)     // 留言
    Button mSendBtn;

    /**
     * Profile values are filled from the server reply; otherid starts as "" but is replaced in
     * initViews by the intent extra, which is null if the caller gave no "id".
     */
    private String userid, userNameStr, persionalityStr, headimageStr, otherid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        otherid = getIntent().getStringExtra("id");
        titleTv.setText("TA的信息");
        leftTv.setBackgroundResource(R.mipmap.icon_back);
        leftTv.setOnClickListener(this);
        mSendBtn.setOnClickListener(this);
        initData();
    }

    public void initData() {

        // The dialog opened here is closed either after a readable reply or in the error callback,
        // so each path out of the request closes it.
        CircleProgress.showRoundProcessDialog(this);

        RetrofitHelper.getEssayApi()
                .getUserInfoApi(otherid, "1322")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseBody>() {
                    // resultCode belongs to the subscriber, starts at -1 and holds the last result
                    // read from the reply.
                    int resultCode = -1;
                    @Override
                    public void call(ResponseBody responseBody) {
                        try {
                            String content = responseBody.string();
                            try {
                                JSONObject jsonObject = new JSONObject(content);
                                resultCode = jsonObject.getInt("result");
                                // Only a result of 1 fills the views; any other value leaves them
                                // as laid out and shows the error toast.
                                if (resultCode == 1) {

                                    // All four fields are read with getString, so a missing key
                                    // throws before any view is updated, to the error callback.
                                    JSONObject object = jsonObject.getJSONObject("user");
                                    userid = object.getString("id");
                                    userNameStr = object.getString("username");
                                    persionalityStr = object.getString("position");
                                    headimageStr = object.getString("headimage");
                                    mNameTv.setText(userNameStr);

                                    // The signature view is set visible only on this path.
                                    mPersionlityTv.setVisibility(View.VISIBLE);
                                    mPersionlityTv.setText(persionalityStr);
                                    // A head image that already contains "://" is loaded as is;
                                    // anything else is treated as a path on the image host, so
                                    // "u/7.png" is loaded from the host prefix followed by
                                    // "u/7.png".
                                    Glide.with(TaInfoActivity.this).load(headimageStr.contains("://") ? headimageStr : "http://img.example/" + headimageStr).into(mHeaderImg);

                                } else {

                                    Toast.makeText(TaInfoActivity.this, R.string.error_message, Toast.LENGTH_SHORT).show();
                                }

                                // Reached after either branch once the JSON parsed, so a result
                                // other than 1 still closes the dialog.
                                CircleProgress.cancelRoundProcessDialog(TaInfoActivity.this);

                            } catch (Exception e) {
                                // The error callback below tells the user and closes the dialog.
                                throw Exceptions.propagate(e);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            // Wrapped so the checked read failure can leave call and reach the
                            // error callback, which closes the dialog.
                            throw Exceptions.propagate(e);
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        Toast.makeText(TaInfoActivity.this, R.string.error_message, Toast.LENGTH_SHORT).show();
                        CircleProgress.cancelRoundProcessDialog(TaInfoActivity.this);
                    }
                });
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.ivLeftIv:     // 返回
                finish();
                break;

            case R.id.send_btn:        // 留言
                Intent intent = new Intent(TaInfoActivity.this, SendMessageActivity.class);
                // The profile's id is passed on under "id", the key SendMessageActivity reads as
                // its recipient.
                intent.putExtra("id", otherid);
                startActivity(intent);
                break;
        }
    }

    @Override
    public int getLayoutId() {

        return R.layout.activity_tainfo_;
    }

    @Override
    public void initToolBar() {

    }
}
