/*
 * Lists entries of one kind, fetched a page at a time from getMeiziTuApi. Pull to refresh resets
 * to page 1 and reloads, and scrolling near the end asks for the next page. getData parses the
 * "reportlist" array into MeiziTu rows, replacing the list for page 1 and appending otherwise.
 * Subclasses pick the kind and title by overriding getType, getTitleText and request. Tapping a
 * row opens PictorialDetailActivity with its title and image.
 */
package com.qualatro.moequest.module.pictorial;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hdll.zaoan.R;
import com.qualatro.moequest.adapter.PictorialAdapter;
import com.qualatro.moequest.adapter.base.AbsRecyclerViewAdapter;
import com.qualatro.moequest.base.RxBaseActivity;
import com.qualatro.moequest.model.meizitu.MeiziTu;
import com.qualatro.moequest.network.RetrofitHelper;
import com.qualatro.moequest.utils.SnackbarUtil;
import com.qualatro.moequest.widget.loadmore.EndlessRecyclerOnScrollListener;

import java.util.ArrayList;
import java.util.List;

import butterknife.Bind;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Past good-night entries, newest first, a page at a time, pull to refresh; tapping one opens it.
 * QuotationActivity, EssayActivity and MyCollectActivity show their own lists with this code.
 */
public class PastPictorialActivity extends RxBaseActivity implements View.OnClickListener {

    @Bind(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Bind(R.id.recycle)
    RecyclerView mRecyclerView;

    @Bind(R.id.tool_title_tv)
    TextView titleTv;

    @Bind(R.id.ivRightIv)
    ImageView rightIv;

    @Bind(R.id.ivLeftIv)
    ImageView leftTv;

    /**
     * The next page to ask for starts at 1. Load-more raises it by one and a refresh sets it back
     * to 1.
     */
    private int page = 1;
    /**
     * The page size sent with each request.
     */
    private int pageNum = 10;
    /**
     * This list is shared with mAdapter and changed in place, then the adapter is notified.
     */
    private List<MeiziTu> datas = new ArrayList<MeiziTu>();
    private PictorialAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_feed;
    }

    @Override
    public void initToolBar() {
    }

    protected String getTitleText() {
        return "往期";
    }

    /**
     * The server's kind of entry that this list shows: "8" good-night, "1" quotation, "2" essay.
     */
    protected String getType() {
        return "8";
    }

    /**
     * The page of this list asked of the server.
     */
    protected Observable<ResponseBody> request(int page, int pageNum) {
        // Both numbers are sent as strings; for example, page 3 sends "3" and "10" with the type.
        return RetrofitHelper.getMeiziTuApi().getWanAnApi("1322", page + "", pageNum + "", getType());
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        titleTv.setText(getTitleText());
        leftTv.setBackgroundResource(R.mipmap.icon_back);
        leftTv.setOnClickListener(this);
        rightIv.setBackgroundResource(R.mipmap.icon_write);
        rightIv.setOnClickListener(this);

        mAdapter = new PictorialAdapter(datas, this);
        mAdapter.setOnItemClickListener(new AbsRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, AbsRecyclerViewAdapter.ClickableViewHolder holder) {
                Intent intent = new Intent(PastPictorialActivity.this, PictorialDetailActivity.class);
                // The position is the row's index from its last bind, read from the same list the
                // adapter shows.
                intent.putExtra("title", datas.get(position).getTitle());
                intent.putExtra("img", datas.get(position).getImageurl());
                startActivity(intent);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // The page number is taken from this activity's own counter, so a refresh that resets it
        // also restarts the paging.
        mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                page++;
                getData();
            }
        });
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes getData clear the list before adding the reply.
                page = 1;
                getData();
            }
        });
        // The indicator is shown for the first load and cleared when its reply or error arrives.
        mSwipeRefreshLayout.setRefreshing(true);
        getData();
    }

    /**
     * Asks for the current page; page 1 replaces the list, a later page is added to its end.
     */
    private void getData() {
        // The page is captured when the request is made, because a refresh or load-more may change
        // it before the reply comes. Only a reply for page 1 clears the list.
        final int asked = page;
        request(page, pageNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseBody>() {
                    @Override
                    public void call(ResponseBody responseBody) {
                        List<MeiziTu> tmpList = new ArrayList<MeiziTu>();
                        try {
                            // getJSONArray and getString throw if "reportlist" or a key is
                            // missing, which lands in the catch below.
                            JSONArray items = new JSONObject(responseBody.string()).getJSONArray("reportlist");
                            for (int i = 0; i < items.length(); i++) {
                                JSONObject item = items.getJSONObject(i);
                                MeiziTu entry = new MeiziTu();
                                entry.setId(item.getString("id"));
                                entry.setTitle(item.getString("text"));
                                entry.setImageurl(item.getString("headimage"));
                                entry.setTime(item.getString("createTime"));
                                tmpList.add(entry);
                            }
                        } catch (Exception e) {
                            // Entries parsed before an error are dropped, so a bad page adds
                            // nothing rather than a partial page.
                            tmpList.clear();
                        }
                        // For example, a page 1 reply with 10 entries leaves exactly those 10, and
                        // a page 2 reply then grows the list to 20.
                        if (asked == 1) {
                            datas.clear();
                        }
                        datas.addAll(tmpList);
                        mAdapter.notifyDataSetChanged();
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On a failed request the list is left as it was and only the indicator
                        // and message change.
                        mSwipeRefreshLayout.setRefreshing(false);
                        SnackbarUtil.showMessage(mRecyclerView, getString(R.string.error_message));
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // Both toolbar icons use this activity as their listener, so the view id decides between
        // opening the settings and closing.
        switch (view.getId()) {
            case R.id.ivRightIv:
                startActivity(new Intent(this, PictorialSetingActivity.class));
                break;
            case R.id.ivLeftIv:
                finish();
                break;
        }
    }
}
