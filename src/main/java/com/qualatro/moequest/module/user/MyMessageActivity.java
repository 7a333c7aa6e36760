/*
 * Puts the message list into the feed-detail screen. request fetches the current user's messages,
 * parse maps each message onto a Feed so the inherited adapter can render it, and a click listener
 * sends each row to its sender's page.
 */
package com.qualatro.moequest.module.user;

import android.content.Intent;
import android.os.Bundle;

import com.qualatro.moequest.adapter.base.AbsRecyclerViewAdapter;
import com.qualatro.moequest.model.feed.Feed;
import com.qualatro.moequest.module.feed.FeedDetailActivity;
import com.qualatro.moequest.network.RetrofitHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * 讨论队列: the messages others left for the logged-in user, newest first, each shown as a feed row
 * of its sender. Tapping one opens the sender's page.
 */
public class MyMessageActivity extends FeedDetailActivity {

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // The listener is set after super.initViews, which has to have created mAdapter already.
        mAdapter.setOnItemClickListener(new AbsRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, AbsRecyclerViewAdapter.ClickableViewHolder holder) {
                Intent intent = new Intent(MyMessageActivity.this, TaInfoActivity.class);
                // The row's sender id, taken from the message's "userid", goes to TaInfoActivity
                // as the "id" extra.
                intent.putExtra("id", datas.get(position).getUserId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected String getTitleText() {
        return "讨论队列";
    }

    @Override
    protected Observable<ResponseBody> request() {
        return RetrofitHelper.getEssayApi().getMessageApi(RetrofitHelper.userid, "1322");
    }

    @Override
    protected List<Feed> parse(JSONObject root) throws JSONException {
        // getJSONArray throws if "messageList" is missing, and each getString throws on a missing
        // key, so one incomplete message fails the whole parse.
        JSONArray messages = root.getJSONArray("messageList");
        List<Feed> rows = new ArrayList<Feed>();
        for (int i = 0; i < messages.length(); i++) {
            JSONObject message = messages.getJSONObject(i);
            // Only the user id, name, head image, content and time are filled, with "timeline"
            // becoming the create time; other Feed fields keep their defaults.
            Feed feed = new Feed();
            feed.setUserId(message.getString("userid"));
            feed.setUserName(message.getString("username"));
            feed.setHeadimage(message.getString("headimage"));
            feed.setContent(message.getString("content"));
            feed.setCreateTime(message.getString("timeline"));
            rows.add(feed);
        }
        // Rows keep the server's order; an empty array gives an empty list.
        return rows;
    }
}
