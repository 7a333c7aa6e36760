package com.qualatro.moequest.module.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hdll.zaoan.R;
import com.qualatro.moequest.adapter.FeedAdapter;
import com.qualatro.moequest.adapter.base.AbsRecyclerViewAdapter;
import com.qualatro.moequest.base.RxBaseActivity;
import com.qualatro.moequest.model.feed.Feed;
import com.qualatro.moequest.network.RetrofitHelper;
import com.qualatro.moequest.utils.SnackbarUtil;

import java.util.ArrayList;
import java.util.List;

import butterknife.Bind;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 讨论队列: the messages others left for the logged-in user, newest first, each shown as a feed row
 * of its sender. Tapping one opens the sender's page.
 */
public class MyMessageActivity extends RxBaseActivity implements View.OnClickListener {

    @Bind(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Bind(R.id.recycle)
    RecyclerView mRecyclerView;

    @Bind(R.id.tool_title_tv)
    TextView titleTv;

    @Bind(R.id.ivLeftIv)
    ImageView leftTv;

    private List<Feed> datas = new ArrayList<Feed>();
    private FeedAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_feed;
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        titleTv.setText("讨论队列");
        leftTv.setBackgroundResource(R.mipmap.icon_back);
        leftTv.setOnClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new FeedAdapter(mRecyclerView, datas, this);
        mAdapter.setOnItemClickListener(new AbsRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, AbsRecyclerViewAdapter.ClickableViewHolder holder) {
                Intent intent = new Intent(MyMessageActivity.this, TaInfoActivity.class);
                intent.putExtra("id", datas.get(position).getUserId());
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        getData();
    }

    private void getData() {
        RetrofitHelper.getEssayApi()
                .getMessageApi(RetrofitHelper.userid, "1322")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseBody>() {
                    @Override
                    public void call(ResponseBody responseBody) {
                        try {
                            JSONArray messages = new JSONObject(responseBody.string()).getJSONArray("messageList");
                            datas.clear();
                            for (int i = 0; i < messages.length(); i++) {
                                JSONObject message = messages.getJSONObject(i);
                                Feed feed = new Feed();
                                feed.setUserId(message.getString("userid"));
                                feed.setUserName(message.getString("username"));
                                feed.setHeadimage(message.getString("headimage"));
                                feed.setContent(message.getString("content"));
                                feed.setCreateTime(message.getString("timeline"));
                                datas.add(feed);
                            }
                            mAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            SnackbarUtil.showMessage(mRecyclerView, getString(R.string.error_message));
                        }
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        SnackbarUtil.showMessage(mRecyclerView, getString(R.string.error_message));
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
