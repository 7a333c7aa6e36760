/*
 * Binds a list of Feed objects to rows of item_feed. Each bind fills the texts, loads the avatar
 * and optional picture with Glide, and shows or hides the praise text. It also wires the avatar to
 * open TaInfoActivity with the author's id. Row taps reach the base class's item listener through
 * the super call in onBindViewHolder.
 */
package com.qualatro.moequest.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hdll.zaoan.R;
import com.qualatro.moequest.adapter.base.AbsRecyclerViewAdapter;
import com.qualatro.moequest.model.feed.Feed;
import com.qualatro.moequest.module.user.TaInfoActivity;

import java.util.List;

/**
 * A row per feed: avatar, name, time, text, the picture when it has one, and the praise. Tapping
 * the avatar opens its author's page.
 */
public class FeedAdapter extends AbsRecyclerViewAdapter {

    /**
     * This is the caller's own list, not a copy, so rows the caller adds or clears show up after
     * it calls notifyDataSetChanged.
     */
    private List<Feed> feeds;
    private Context context;

    public FeedAdapter(RecyclerView recyclerView, List<Feed> feeds, Context context) {
        this.feeds = feeds;
        this.context = context;
    }

    @Override
    public ClickableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_feed, parent, false));
    }

    @Override
    public void onBindViewHolder(ClickableViewHolder holder, int position) {
        // The base class installs the row tap listener here; without this call
        // setOnItemClickListener would never fire for these rows.
        super.onBindViewHolder(holder, position);
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        final Feed feed = feeds.get(position);
        itemHolder.name.setText(feed.getUserName());
        itemHolder.time.setText(feed.getCreateTime());
        itemHolder.content.setText(feed.getContent());
        Glide.with(context).load(feed.getHeadimage()).placeholder(R.mipmap.icon_no_head).into(itemHolder.head);
        // A null or empty picture URL hides the picture. The else branch must set VISIBLE again
        // because a recycled holder may have been hidden for an earlier feed.
        if ("".equals(feed.getImageContent()) || feed.getImageContent() == null) {
            itemHolder.picture.setVisibility(View.GONE);
        } else {
            itemHolder.picture.setVisibility(View.VISIBLE);
            Glide.with(context).load(feed.getImageContent()).placeholder(R.drawable.placeholder_image).into(itemHolder.picture);
        }
        // Messages carry no praise.
        itemHolder.praise.setVisibility(feed.getPraiseNum() == null ? View.GONE : View.VISIBLE);
        // For example, isPraise "1" with praiseNum "5" gives "已赞 5", and any other isPraise gives
        // "赞 5". When praiseNum is null the text reads "赞 null", but the line above has hidden it.
        itemHolder.praise.setText(("1".equals(feed.getIsPraise()) ? "已赞 " : "赞 ") + feed.getPraiseNum());
        // A new listener is set on every bind, replacing the one left by the holder's previous
        // feed, so a tap always opens the author of the feed now shown.
        itemHolder.head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TaInfoActivity.class);
                intent.putExtra("id", feed.getUserId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return feeds.size();
    }

    /**
     * Looks up the six views once per inflated row, so binds only set their contents.
     */
    static class ItemViewHolder extends ClickableViewHolder {

        ImageView head, picture;
        TextView name, time, content, praise;

        ItemViewHolder(View itemView) {
            super(itemView);
            head = (ImageView) itemView.findViewById(R.id.iv_head);
            picture = (ImageView) itemView.findViewById(R.id.iv_pic);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            content = (TextView) itemView.findViewById(R.id.tv_content);
            praise = (TextView) itemView.findViewById(R.id.tv_praise);
        }
    }
}
