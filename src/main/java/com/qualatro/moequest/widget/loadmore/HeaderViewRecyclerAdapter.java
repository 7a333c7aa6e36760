/*
 * Wraps another RecyclerView adapter and appends footer views after its rows. Positions below the
 * wrapped count go to the wrapped adapter unchanged, and each later position maps to one footer
 * with its own view type counted up from Integer.MIN_VALUE. Changes notified by the wrapped
 * adapter are forwarded at the same positions, which stay valid because every footer sits after
 * the last row.
 */
package com.qualatro.moequest.widget.loadmore;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the rows of the wrapped adapter, then its footer views. Changes notified on the wrapped
 * adapter are passed on, at the same positions.
 */
@SuppressWarnings("unchecked")
public class HeaderViewRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Footer i gets view type MIN_VALUE + i, so the wrapped adapter's own view types must stay out
     * of that range.
     */
    private static final int FOOTER_TYPE = Integer.MIN_VALUE;

    private final RecyclerView.Adapter mAdapter;
    private final List<View> mFooterViews = new ArrayList<>();

    public HeaderViewRecyclerAdapter(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }
        });
    }

    /**
     * No change is notified here, so the list only learns of the new footer when it next reads the
     * item count.
     */
    public void addFooterView(View view) {
        mFooterViews.add(view);
    }

    @Override
    public int getItemCount() {
        return mAdapter.getItemCount() + mFooterViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        int count = mAdapter.getItemCount();
        // With 20 rows and one footer, position 20 gives MIN_VALUE + 0, which is footer 0.
        return position < count ? mAdapter.getItemViewType(position) : FOOTER_TYPE + position - count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= FOOTER_TYPE && viewType < FOOTER_TYPE + mFooterViews.size()) {
            // The added view itself is wrapped, not inflated or copied; ViewHolder is abstract,
            // hence the empty subclass.
            return new RecyclerView.ViewHolder(mFooterViews.get(viewType - FOOTER_TYPE)) {
            };
        }
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders are never bound, so a footer shows its view exactly as it was added.
        if (position < mAdapter.getItemCount()) {
            mAdapter.onBindViewHolder(holder, position);
        }
    }
}
