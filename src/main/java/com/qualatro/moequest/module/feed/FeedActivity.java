/*
 * Shows a paged, pull-to-refresh list of feed entries fetched from the server, with a back icon
 * and a compose icon in the toolbar. initViews wires the swipe layout and the list, and the first
 * load starts half a second later. getData asks for one page of pageNum entries, parses the JSON
 * into Feed objects appended to datas, and finishTask tells the adapter which rows changed. A
 * pull-down or a broadcast with action com.hdll.zaoan.feed resets to page 1 and empties datas
 * before reloading, while scrolling to the end raises page. The shared mIsRefreshing flag blocks
 * touches on the list while a reload runs.
 */
package com.qualatro.moequest.module.feed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.hdll.zaoan.R;
import com.qualatro.moequest.adapter.FeedAdapter;
import com.qualatro.moequest.adapter.base.AbsRecyclerViewAdapter;
import com.qualatro.moequest.base.RxBaseActivity;
import com.qualatro.moequest.model.feed.Feed;
import com.qualatro.moequest.module.user.LoginActivity;
import com.qualatro.moequest.network.RetrofitHelper;
import com.qualatro.moequest.utils.SnackbarUtil;
import com.qualatro.moequest.widget.loadmore.EndlessRecyclerOnScrollListener;
import com.qualatro.moequest.widget.loadmore.HeaderViewRecyclerAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class FeedActivity extends RxBaseActivity implements View.OnClickListener {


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
     * Adapter over datas; the RecyclerView gets it wrapped in mHeaderViewRecyclerAdapter, which
     * adds the load-more footer.
     */
    private FeedAdapter mAdapter;

    private HeaderViewRecyclerAdapter mHeaderViewRecyclerAdapter;

    /**
     * Load-more footer: shown when a next page is requested, hidden when a page returns fewer than
     * pageNum entries or a request fails.
     */
    private View footView;

    /**
     * Id sent with each request; getData sets it from RetrofitHelper.userid, or a fixed id when
     * that is empty.
     */
    private String userid;
    /**
     * 1-based page sent to the server: reset to 1 on reload, raised by one on each load-more,
     * lowered again if that request fails.
     */
    private int page = 1;
    /**
     * Page size, also used by finishTask to find where a page's rows start and by getData to
     * detect the last page.
     */
    private int pageNum = 20;

    /**
     * Rows of all loaded pages in order; it is the list handed to FeedAdapter, and each change to
     * it is followed by an adapter notify call.
     */
    private List<Feed> datas = new ArrayList<Feed>();

    /**
     * True while a reload is outstanding; the touch listener from setRecycleScrollBug swallows
     * list touches while it is set.
     */
    private boolean mIsRefreshing = false;

    /**
     * 0 until the first onLoadMore callback, which only sets it to 1; later callbacks load pages.
     */
    private int flag = 0;

    /**
     * Registered in onCreate and unregistered in onDestroy; the same instance must be used for
     * both.
     */
    private MyBroadCastReceiver mbr;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_feed;
    }



    @Override
    public void initToolBar() {

    }

    /**
     * Registers mbr for the com.hdll.zaoan.feed action, so a broadcast with that action reloads
     * the list while this activity exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //动态注册接受信息的广播接收器
        mbr = new MyBroadCastReceiver();
        IntentFilter intent = new IntentFilter();
        //添加事件
        intent.addAction("com.hdll.zaoan.feed");
        //注册
        registerReceiver(mbr, intent);
    }

    @Override
    public void onDestroy() {
        // Pairs with the register in onCreate; a receiver left registered when the activity is
        // destroyed is leaked.
        unregisterReceiver(mbr);
        super.onDestroy();
    }

    //编写广播接收器
    public class MyBroadCastReceiver extends BroadcastReceiver {

        /**
         * Same reset as a pull-down: page 1, rows emptied and shown empty at once, touches
         * blocked, then page 1 fetched. mAdapter must already have been created by
         * initRecycleView.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            page = 1;
            datas.clear();
            mAdapter.notifyDataSetChanged();
            mIsRefreshing = true;
            getData();
        }

    }

    /**
     * initRefreshLayout schedules the first load, and initRecycleView runs right after it, so
     * mAdapter and footView exist before the delayed getData uses them.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        titleTv.setText(R.string.menu_3);
        rightIv.setBackgroundResource(R.mipmap.icon_write);
        rightIv.setOnClickListener(this);

        leftTv.setBackgroundResource(R.mipmap.icon_back);
        leftTv.setOnClickListener(this);
        initRefreshLayout();
        initRecycleView();
    }

    /**
     * "1" asks for the user's own feeds only (MyFeedActivity), "0" for everyone's.
     */
    protected String getOwn() {
        // Always "0" here; getData passes this value as the third argument of getFeedApi, so an
        // override changes which feeds are requested.
        return "0";
    }

    /**
     * Runs the request on an io thread and both callbacks on the main thread. The success path
     * appends the parsed page and calls finishTask; the error path undoes the page increment.
     * Either way the spinner stops and mIsRefreshing is cleared.
     */
    public void getData() {
        // An empty RetrofitHelper.userid falls back to a fixed id so the request still carries
        // one.
        if (RetrofitHelper.userid.equals("")) {
            userid = "118991";
        } else {
            userid = RetrofitHelper.userid;
        }
        // page and pageNum go as strings, for example "2" and "20" for the second page.
        RetrofitHelper.getEssayApi()
                .getFeedApi(
                        userid,"1322", getOwn(), "1",
                        page + "",pageNum+"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseBody>() {
                               @Override
                               public void call(ResponseBody responseBody) {
                                   // Holds only this page's entries; its size decides below
                                   // whether the page was full.
                                   List<Feed> tmpList = new ArrayList<Feed>();
                                   try {
                                       // Reading the body can throw IOException, the one checked
                                       // exception that reaches the outer catch.
                                       String json = responseBody.string();

                                       // Any JSON problem ends parsing silently: addAll is
                                       // skipped, so no row of this page is kept, but the footer
                                       // check and finishTask still run.
                                       try{
                                           JSONObject jsonObject = new JSONObject(json);

                                           // optJSONArray gives null when feedInfoList is missing
                                           // or not an array; then nothing is added.
                                           JSONArray jsonArray = jsonObject.optJSONArray("feedInfoList");
                                           if (jsonArray != null && jsonArray.length()>0) {
                                               for (int i = 0; i < jsonArray.length(); ++i) {
                                                   JSONObject objDate = jsonArray.getJSONObject(i);
                                                   Feed feeds = new Feed();
                                                   // getString throws on a missing key, which abandons
                                                   // the whole page through the catch below.
                                                   String id = objDate.getString("id");
                                                   String userid = objDate.getString("userid");
                                                   String username = objDate.getString("username");
                                                   String headimage = objDate.getString("headimage");
                                                   String content = objDate.getString("content");
                                                   String picurl = "";
                                                   // optString yields "" for a missing key and the text
                                                   // "null" for a JSON null; picurl stays "" in both
                                                   // cases.
                                                   if(objDate.optString("picurl")!=null&&!"null".equals(objDate.optString("picurl"))){
                                                       picurl = objDate.optString("picurl");
                                                   }
                                                   String timeline = objDate.getString("timeline");
                                                   // pmax stays "0" when the key is missing or
                                                   // unreadable.
                                                   String pmax = "0";
                                                   try {
                                                        pmax = objDate.getString("pmax");
                                                   } catch(Exception e) {
                                                   }


                                                   // isPraise becomes "1" only when the value reads as
                                                   // the integer 1; any other number, a missing key or
                                                   // a non-number gives "0".
                                                   try{
                                                       int praise=objDate.getInt("isPraise");
                                                       if(praise==1){
                                                           feeds.setIsPraise("1");
                                                       }else{
                                                           feeds.setIsPraise("0");
                                                       }
                                                   }catch(Exception e) {
                                                       feeds.setIsPraise("0");
                                                   }

                                                   feeds.setFeedId(id);
                                                   feeds.setUserId(userid);
                                                   feeds.setUserName(username);
                                                   feeds.setHeadimage(headimage);
                                                   feeds.setContent(content);
                                                   feeds.setImageContent(picurl);
                                                   feeds.setCreateTime(timeline);
                                                   feeds.setPraiseNum(pmax);

                                                   tmpList.add(feeds);
                                               }
                                               // Rows are appended only after every entry of the
                                               // array parsed.
                                               datas.addAll(tmpList);
                                           }
                                       }catch (Exception e){

                                       }

                                       // A short page, such as 7 of 20, hides the footer; a full
                                       // page of 20 leaves it as it was.
                                       if (tmpList.size() < pageNum) {
                                           footView.setVisibility(View.GONE);
                                       }
                                       // Runs even when parsing failed, so the spinner stops and
                                       // touches are released.
                                       finishTask();
                                   } catch (IOException ex) {
                                       ex.printStackTrace();
                                       // The error callback below takes it, as a network error.
                                       throw Exceptions.propagate(ex);
                                   }
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                                   // On a network error the footer is hidden and the spinner
                                   // stopped; the rows cleared for a reload stay cleared.
                                   footView.setVisibility(View.GONE);
                                   // A page that failed to load is asked for again next time.
                                   if (page > 1) {
                                       page--;
                                   }
                                   // Releases the touch block set up in setRecycleScrollBug.
                                   mIsRefreshing = false;
                                   SnackbarUtil.showMessage(mRecyclerView, getString(R.string.error_message));
                                   mSwipeRefreshLayout.post(new Runnable() {
                                       @Override
                                       public void run() {
                                           mSwipeRefreshLayout.setRefreshing(false);
                                       }
                                   });
                               }
                           }
                );
    }


    /**
     * 完成任务进行刷新和加载数据
     */
    private void finishTask() {
        // Page 1 refreshes the whole list. A later page's entries were appended after the
        // entries of the pages before it: page 3's are inserted from 40 on.
        if (page * pageNum - pageNum > 0) {

            // The count is every row past the offset: with page 3 and 52 rows in datas, 12 rows
            // are inserted at 40.
            mAdapter.notifyItemRangeInserted(page * pageNum - pageNum, datas.size() - (page * pageNum - pageNum));

        } else {

            mAdapter.notifyDataSetChanged();
        }

        // Only a reload starts the spinner; a load-more finish leaves it untouched.
        if (mSwipeRefreshLayout.isRefreshing()) {

            mSwipeRefreshLayout.setRefreshing(false);
        }

        // Lets the list take touches again.
        mIsRefreshing = false;
        //条目点击事件
        mAdapter.setOnItemClickListener(new AbsRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, AbsRecyclerViewAdapter.ClickableViewHolder holder) {
                Intent intent = new Intent(FeedActivity.this, FeedDetailActivity.class);
                intent.putExtra("id", datas.get(position).getFeedId());
                // The detail screen receives the feed id and the same "from" value the fragment
                // sends.
                intent.putExtra("from", "FeedFragment");
                startActivity(intent);
            }
        });
    }

    /**
     * Must run before any getData result arrives, since finishTask and the receiver call methods
     * on mAdapter.
     */
    public void initRecycleView() {


        //固定设置ItemView的大小
        mRecyclerView.setHasFixedSize(true);
        //使用线性显示
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mAdapter = new FeedAdapter(mRecyclerView, datas, this);
        // The RecyclerView gets this wrapper, not mAdapter, so the footer shows after the feed
        // rows.
        mHeaderViewRecyclerAdapter = new HeaderViewRecyclerAdapter(mAdapter);

        // createFootView adds the footer to mHeaderViewRecyclerAdapter, so it must follow the line
        // above.
        createFootView();

        mRecyclerView.setAdapter(mHeaderViewRecyclerAdapter);
        mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // The first callback is skipped and only sets flag; each later one fetches the
                // next page. current_page is ignored, since page is counted here.
                if (flag == 0) {
                    flag = 1;
                } else {
                    page++;
                    // Footer shows while the next page loads; getData hides it again on a short
                    // page or on error.
                    footView.setVisibility(View.VISIBLE);
                    getData();
                }
            }
        });
        // Installs the touch blocker that reads mIsRefreshing.
        setRecycleScrollBug();
    }


    /**
     * 创建footView
     */
    private void createFootView() {
        // Inflated with mRecyclerView for layout params but not attached to it; the wrapper
        // adapter shows it.
        footView = LayoutInflater.from(this).inflate(R.layout.load_more_foot_layout,
                mRecyclerView, false);
        mHeaderViewRecyclerAdapter.addFooterView(footView);
        // Hidden until a load-more starts.
        footView.setVisibility(View.GONE);
    }


    private void initRefreshLayout() {
        // 设置进度View的主题色
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                    // Rows are cleared and the adapter notified before the request, so the list
                    // shows empty while page 1 loads.
                    page = 1;
                    datas.clear();
                    mAdapter.notifyDataSetChanged();
                    mIsRefreshing = true;
                    getData();
            }
        });

        // Starts the first load.
        showRefreshProgress();
    }


    /**
     * 显示下拉刷新进度条
     */
    public void showRefreshProgress() {
        // getData runs 500 ms later, after initViews has also run initRecycleView, which creates
        // mAdapter and footView.
        mSwipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {

                mSwipeRefreshLayout.setRefreshing(true);
                mIsRefreshing = true;
                getData();
            }
        }, 500);
    }

    /**
     * While mIsRefreshing is true, every touch on the list is consumed. The list cannot be
     * scrolled or tapped until finishTask, or a failed request, clears the flag.
     */
    private void setRecycleScrollBug() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mIsRefreshing) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }



    @Override
    public void onClick(View view) {
        // The compose icon opens FeedPublishActivity when RetrofitHelper.userid is non-empty,
        // otherwise LoginActivity; the back icon closes this screen.
        switch (view.getId()) {
            case R.id.ivRightIv:

                if (!RetrofitHelper.userid.equals("")) {
                    startActivity(new Intent(FeedActivity.this, FeedPublishActivity.class));
                } else {
                    startActivity(new Intent(FeedActivity.this, LoginActivity.class));
                }
                break;
            case R.id.ivLeftIv:
                finish();
                break;

        }
    }
}
