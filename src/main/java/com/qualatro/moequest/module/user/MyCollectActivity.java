/*
 * Reuses the past-entries list screen and swaps only its title and its request, so pages come from
 * the collect endpoint for the current user.
 */
package com.qualatro.moequest.module.user;

import android.os.Bundle;
import android.view.View;

import com.hdll.zaoan.R;
import com.qualatro.moequest.module.pictorial.PastPictorialActivity;
import com.qualatro.moequest.network.RetrofitHelper;

import okhttp3.ResponseBody;
import rx.Observable;

/**
 * 我的收藏: the entries the logged-in user collected, listed as the past entries are.
 */
public class MyCollectActivity extends PastPictorialActivity {

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // The inherited right-hand toolbar icon is hidden on this screen.
        findViewById(R.id.ivRightIv).setVisibility(View.GONE);
    }

    @Override
    protected String getTitleText() {
        return "我的收藏";
    }

    @Override
    protected Observable<ResponseBody> request(int page, int pageNum) {
        // page and pageNum are sent as decimal strings; for example, 2 and 10 become "2" and "10".
        return RetrofitHelper.getMeiziTuApi().getCollectApi(RetrofitHelper.userid, "1322", page + "", pageNum + "");
    }
}
