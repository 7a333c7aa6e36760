/*
 * Shows the feed whose id comes in the "id" extra, using the feed list's row layout, with pull to
 * refresh. getData runs request() on an io thread and hands the reply to parse() on the main
 * thread, then swaps the parsed rows into datas in place and notifies the adapter. Subclasses
 * change what is shown by overriding getTitleText, request and parse.
 */
package com.qualatro.moequest.module.feed;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hdll.zaoan.R;
import com.qualatro.moequest.adapter.FeedAdapter;
import com.qualatro.moequest.base.RxBaseActivity;
import com.qualatro.moequest.model.feed.Feed;
import com.qualatro.moequest.network.RetrofitHelper;
import com.qualatro.moequest.utils.SnackbarUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import butterknife.Bind;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * One feed, fetched by the id of the "id" extra, shown as its row of the feed list. MyMessageActivity
 * lists the user's messages with this code.
 */
public class FeedDetailActivity extends RxBaseActivity implements View.OnClickListener {

    @Bind(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Bind(R.id.recycle)
    RecyclerView mRecyclerView;

    @Bind(R.id.tool_title_tv)
    TextView titleTv;

    @Bind(R.id.ivLeftIv)
    ImageView leftTv;

    /**
     * The adapter holds this same list, so it is cleared and refilled in place rather than
     * replaced; a new list would leave the adapter showing the old one.
     */
    protected List<Feed> datas = new ArrayList<Feed>();
    protected FeedAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_feed;
    }

    @Override
    public void initToolBar() {
    }

    protected String getTitleText() {
        return "详情";
    }

    /**
     * The request for the rows; MyMessageActivity asks for the user's messages instead.
     */
    protected Observable<ResponseBody> request() {
        // The id comes from the "id" extra and "1322" is passed as the second argument unchanged.
        // A missing extra sends null.
        return RetrofitHelper.getEssayApi().getFeedDetailApi(getIntent().getStringExtra("id"), "1322");
    }

    /**
     * The rows of the server's reply: here its one feed.
     */
    protected List<Feed> parse(JSONObject root) throws JSONException {
        // getJSONObject and getString throw JSONException when a key is missing. getData catches
        // that and shows the error message, keeping the old rows.
        JSONObject object = root.getJSONObject("feed");
        Feed feed = new Feed();
        feed.setFeedId(object.getString("id"));
        feed.setUserId(object.getString("userid"));
        feed.setUserName(object.getString("username"));
        feed.setHeadimage(object.getString("headimage"));
        feed.setContent(object.getString("content"));
        // optString gives "" when "picurl" is absent, and FeedAdapter then hides the picture.
        feed.setImageContent(object.optString("picurl"));
        feed.setCreateTime(object.getString("timeline"));
        // The "0" default keeps the praise count visible. isPraise is never set here, so the label
        // reads "赞 0" when "pmax" is missing.
        feed.setPraiseNum(object.optString("pmax", "0"));
        // The immutable single-item list is only read; getData copies its rows into datas.
        return Collections.singletonList(feed);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        titleTv.setText(getTitleText());
        leftTv.setBackgroundResource(R.mipmap.icon_back);
        leftTv.setOnClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new FeedAdapter(mRecyclerView, datas, this);
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        // The first load runs at once; it does not show the refresh indicator.
        getData();
    }

    private void getData() {
        request()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseBody>() {
                    @Override
                    public void call(ResponseBody responseBody) {
                        try {
                            // Parsing finishes before datas is cleared, so a bad reply leaves the
                            // rows already shown.
                            List<Feed> rows = parse(new JSONObject(responseBody.string()));
                            datas.clear();
                            datas.addAll(rows);
                            mAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            SnackbarUtil.showMessage(mRecyclerView, getString(R.string.error_message));
                        }
                        // The indicator is turned off on both outcomes of the reply, so a pull to
                        // refresh never stays spinning.
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed request, for example a network error, lands here instead of in
                        // the success action.
                        SnackbarUtil.showMessage(mRecyclerView, getString(R.string.error_message));
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The only registered view is the back icon, so any click closes the screen.
        finish();
    }
}
