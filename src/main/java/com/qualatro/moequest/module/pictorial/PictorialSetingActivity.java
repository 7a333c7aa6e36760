/*
 * Lets the user edit and store three card settings, a caption, a time value and a time mode, and
 * opens two other pictorial screens. initViews refills the inputs from SPUtil storage once a save
 * has set the sign key, then registers the click listeners. onClick saves the three values along
 * with today's date, toggles the mode label, or starts PastPictorialActivity or
 * PictorialMakeActivity.
 */
package com.qualatro.moequest.module.pictorial;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hdll.zaoan.R;
import com.qualatro.moequest.base.RxBaseActivity;
import com.qualatro.moequest.utils.SPUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PictorialSetingActivity extends RxBaseActivity implements View.OnClickListener {

    ImageView backIv;
    ImageView saveIv;
    EditText titleEt;
    EditText timeEt;
    TextView timeType;
    TextView past_pictorial;
    TextView make_pictorial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        // The sign key defaults to "0", so before the first save the inputs keep their layout
        // text; after a save it holds "1" and the three stored strings are restored. The String
        // casts depend on these keys having been written as Strings, which the save branch does.
        if (!"0".equals(SPUtil.get(this, "sp_pictorial_sign", "0"))) {
            titleEt.setText((String) SPUtil.get(this, "sp_pictorial0", ""));
            timeEt.setText((String) SPUtil.get(this, "sp_pictorial1", ""));
            timeType.setText((String) SPUtil.get(this, "sp_pictorial2", ""));
        }

        backIv.setOnClickListener(this);
        saveIv.setOnClickListener(this);
        timeType.setOnClickListener(this);
        past_pictorial.setOnClickListener(this);
        make_pictorial.setOnClickListener(this);
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pictorialset;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.save_iv:
                // The three values are written before the sign is set to "1", and sp_date gets
                // today's date before finish, so the next visit restores all of them.
                SPUtil.put(this, "sp_pictorial0", titleEt.getText().toString());
                SPUtil.put(this, "sp_pictorial1", timeEt.getText().toString());
                SPUtil.put(this, "sp_pictorial2", timeType.getText().toString());
                SPUtil.put(this, "sp_pictorial_sign", "1");
                Toast.makeText(PictorialSetingActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
                SPUtil.put(this, "sp_date", getNowDate());
                finish();
                break;
            case R.id.past_pictorial:
                startActivity(new Intent(this, PastPictorialActivity.class));
                break;
            case R.id.make_pictorial:
                startActivity(new Intent(this, PictorialMakeActivity.class));
                break;
            case R.id.timetype_tv:
                // Only an exact match with the first label switches to the second label; any other
                // text, including empty text, is set to the first label.
                if (timeType.getText().toString().equals("倒计时")) {
                    timeType.setText("正计时");
                } else {
                    timeType.setText("倒计时");
                }
                break;
        }
    }

    public String getNowDate() {

        // The formatter uses the default locale and time zone and gives a four-digit year,
        // two-digit month and two-digit day joined by hyphens; a new formatter is made on each
        // call.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

        return df.format(new Date());
    }
}
