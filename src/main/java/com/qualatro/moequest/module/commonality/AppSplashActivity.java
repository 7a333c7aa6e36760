package com.qualatro.moequest.module.commonality;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.qualatro.moequest.module.pictorial.PictorialActivity;

/**
 * The launcher: opens the good-night card and closes.
 */
public class AppSplashActivity extends AppCompatActivity {

    /** Not 0: MainActivity offers the VIP reward ad once a day. */
    public static int isshowad = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, PictorialActivity.class));
        finish();
    }
}
