/*
 * Binds a list of MeiziTu entries to rows of item_pictorial, one per entry: the title, the time,
 * and the picture loaded by Glide with a placeholder. Row taps go to the listener set through the
 * base class.
 */
package com.qualatro.moequest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hdll.zaoan.R;
import com.qualatro.moequest.adapter.base.AbsRecyclerViewAdapter;
import com.qualatro.moequest.model.meizitu.MeiziTu;

import java.util.List;

/**
 * A row per entry: its picture, text and time.
 */
public class PictorialAdapter extends AbsRecyclerViewAdapter {

    /**
     * This is the caller's list itself; the caller changes it in place and then notifies this
     * adapter.
     */
    private List<MeiziTu> entries;
    private Context context;

    public PictorialAdapter(List<MeiziTu> entries, Context context) {
        this.entries = entries;
        this.context = context;
    }

    @Override
    public ClickableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pictorial, parent, false));
    }

    @Override
    public void onBindViewHolder(ClickableViewHolder holder, int position) {
        // This call attaches the row click handler that forwards taps to the OnItemClickListener.
        super.onBindViewHolder(holder, position);
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        MeiziTu entry = entries.get(position);
        itemHolder.content.setText(entry.getTitle());
        itemHolder.time.setText(entry.getTime());
        // The placeholder shows until Glide has loaded the image URL into the recycled ImageView.
        Glide.with(context).load(entry.getImageurl()).placeholder(R.drawable.placeholder_image).into(itemHolder.picture);
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    /**
     * Finds the picture, content and time views once when the row is inflated.
     */
    static class ItemViewHolder extends ClickableViewHolder {

        ImageView picture;
        TextView content, time;

        ItemViewHolder(View itemView) {
            super(itemView);
            picture = (ImageView) itemView.findViewById(R.id.iv_pic);
            content = (TextView) itemView.findViewById(R.id.tv_content);
            time = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
