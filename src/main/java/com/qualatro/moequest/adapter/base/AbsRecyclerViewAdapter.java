/*
 * A RecyclerView adapter base that routes row taps to one optional OnItemClickListener. Subclasses
 * must call super.onBindViewHolder so each bound row gets a click handler. The handler reports the
 * position the row had when it was bound, together with its holder.
 */
package com.qualatro.moequest.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * An adapter whose rows report a tap to its OnItemClickListener.
 */
public abstract class AbsRecyclerViewAdapter extends RecyclerView.Adapter<AbsRecyclerViewAdapter.ClickableViewHolder> {

    /**
     * This is null until setOnItemClickListener is called, and taps are ignored while it is null.
     */
    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, ClickableViewHolder holder);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(final ClickableViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, holder);
                }
            }
        });
    }

    public static class ClickableViewHolder extends RecyclerView.ViewHolder {

        public ClickableViewHolder(View itemView) {
            super(itemView);
        }
    }
}
