package com.qualatro.moequest.widget.loadmore;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page once a scroll (or the list's first layout) shows the last row, then waits
 * until the list has grown before it asks again. A list that shrank (it was reloaded) may ask again
 * on the next such scroll.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    private final LinearLayoutManager mLinearLayoutManager;
    private int previousTotal = 0;
    private boolean loading = true;
    private int currentPage = 1;
    private boolean laidOut;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager linearLayoutManager) {
        mLinearLayoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int totalItemCount = mLinearLayoutManager.getItemCount();
        if (totalItemCount < previousTotal || loading && totalItemCount > previousTotal) {
            loading = false;
            previousTotal = totalItemCount;
        }
        // A layout reports a scroll of (0, 0). Only the list's first one may ask: later ones come
        // from rows changing (a reload under way, a picture arriving), not from the user.
        if (dx == 0 && dy == 0 && laidOut) {
            return;
        }
        laidOut = true;
        if (!loading && mLinearLayoutManager.findLastVisibleItemPosition() >= totalItemCount - 1) {
            loading = true;
            onLoadMore(++currentPage);
        }
    }

    public abstract void onLoadMore(int current_page);
}
