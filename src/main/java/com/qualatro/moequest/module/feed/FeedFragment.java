/*
 * Shows a paged, pull-to-refresh list of feed entries from the server inside a fragment, with a
 * compose icon in the toolbar and no back icon. initViews wires the swipe layout and the list, and
 * the first load starts half a second later. getData fetches one page of pageNum entries, parses
 * the JSON into Feed rows appended to datas, and finishTask tells the adapter what changed. A
 * pull-down or a com.hdll.zaoan.feed broadcast reloads from page 1, scrolling to the end fetches
 * the next page, and mIsRefreshing blocks list touches during a reload.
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
import com.qualatro.moequest.base.RxBaseFragment;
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

public class FeedFragment extends RxBaseFragment implements View.OnClickListener {


    @Bind(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Bind(R.id.recycle)
    RecyclerView mRecyclerView;

    @Bind(R.id.tool_title_tv)
    TextView titleTv;
    @Bind(R.id.ivRightIv)
    ImageView rightIv;


    /**
     * Adapter over datas, wrapped by mHeaderViewRecyclerAdapter to add the load-more footer.
     */
    private FeedAdapter mAdapter;

    private HeaderViewRecyclerAdapter mHeaderViewRecyclerAdapter;

    /**
     * Footer shown during a load-more and hidden on a short page or an error.
     */
    private View footView;

    private String userid;
    /**
     * 1-based page sent to the server; reset on reload, raised on load-more, lowered again on
     * failure.
     */
    private int page = 1;
    private int pageNum = 20;

    /**
     * Every loaded row in page order; it is the list given to FeedAdapter, and each change is
     * followed by a notify call.
     */
    private List<Feed> datas = new ArrayList<Feed>();

    /**
     * Set during reloads; while true the touch listener consumes list touches.
     */
    private boolean mIsRefreshing = false;

    /**
     * 0 until the first onLoadMore callback, which only sets it to 1.
     */
    private int flag = 0;

    /**
     * Registered in onCreate through the host context and unregistered in onDestroy.
     */
    private MyBroadCastReceiver mbr;

    /**
     * Plain factory; no arguments Bundle is set.
     */
    public static FeedFragment newInstance() {

        return new FeedFragment();
    }



    @Override
    public int getLayoutId() {
        return R.layout.fragment_feed;
    }



    /**
     * getContext() needs the fragment attached; the receiver is registered on that context for the
     * com.hdll.zaoan.feed action.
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
        this.getContext().registerReceiver(mbr, intent);
    }

    @Override
    public void onDestroy() {
        // Must unregister on the same context it was registered on, before the fragment goes away.
        this.getContext().unregisterReceiver(mbr);
        super.onDestroy();
    }

    //编写广播接收器
    public class MyBroadCastReceiver extends BroadcastReceiver {

        /**
         * Resets to page 1, empties and redraws the list, blocks touches and fetches again;
         * mAdapter must exist by then.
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
     * initRefreshLayout schedules the delayed first load before initRecycleView creates mAdapter
     * and footView, which that load needs.
     */
    @Override
    public void initViews() {
        titleTv.setText(R.string.menu_3);
        rightIv.setBackgroundResource(R.mipmap.icon_write);
        rightIv.setOnClickListener(this);
        initRefreshLayout();
        initRecycleView();
    }

    /**
     * Request on an io thread, callbacks on the main thread; success appends the page and calls
     * finishTask, failure rolls page back. Both paths stop the spinner and clear mIsRefreshing.
     */
    public void getData() {
        // Falls back to a fixed id when RetrofitHelper.userid is empty.
        if (RetrofitHelper.userid.equals("")) {
            userid = "118991";
        } else {
            userid = RetrofitHelper.userid;
        }
        // The third argument is the fixed "0", and page and pageNum go as strings such as "3" and
        // "20".
        RetrofitHelper.getEssayApi()
                .getFeedApi(
                        userid,"1322", "0", "1",
                        page + "",pageNum+"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseBody>() {
                               @Override
                               public void call(ResponseBody responseBody) {
                                   // Only this page's rows, so its size tells whether the page was
                                   // full.
                                   List<Feed> tmpList = new ArrayList<Feed>();
                                   try {
                                       // An IOException here skips parsing and goes to the outer
                                       // catch.
                                       String json = responseBody.string();

                                       // A JSON failure is swallowed: addAll is skipped and no row
                                       // of this page is kept, yet finishTask still runs.
                                       try{
                                           JSONObject jsonObject = new JSONObject(json);

                                           // Null when feedInfoList is missing or not an array,
                                           // and then nothing is added.
                                           JSONArray jsonArray = jsonObject.optJSONArray("feedInfoList");
                                           if (jsonArray != null && jsonArray.length()>0) {
                                               for (int i = 0; i < jsonArray.length(); ++i) {
                                                   JSONObject objDate = jsonArray.getJSONObject(i);
                                                   Feed feeds = new Feed();
                                                   // getString throws on a missing key, abandoning the
                                                   // page through the catch below.
                                                   String id = objDate.getString("id");
                                                   String userid = objDate.getString("userid");
                                                   String username = objDate.getString("username");
                                                   String headimage = objDate.getString("headimage");
                                                   String content = objDate.getString("content");
                                                   String picurl = "";
                                                   // Both a missing key, read as "", and a JSON null,
                                                   // read as "null", leave picurl as "".
                                                   if(objDate.optString("picurl")!=null&&!"null".equals(objDate.optString("picurl"))){
                                                       picurl = objDate.optString("picurl");
                                                   }
                                                   String timeline = objDate.getString("timeline");
                                                   // pmax keeps "0" when the key is absent.
                                                   String pmax = "0";
                                                   try {
                                                       pmax = objDate.getString("pmax");
                                                   } catch(Exception e) {
                                                   }

                                                   // Only an integer 1 gives "1"; another number, a
                                                   // missing key or a non-number gives "0".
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
                                               // Appended only once every entry has parsed.
                                               datas.addAll(tmpList);
                                           }
                                       }catch (Exception e){

                                       }

                                       // Fewer than 20 rows, for instance 5, means no further
                                       // page, so the footer hides.
                                       if (tmpList.size() < pageNum) {
                                           footView.setVisibility(View.GONE);
                                       }
                                       // Also runs after a parse failure, releasing the spinner
                                       // and touch block.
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
                                   // On error the footer hides and the spinner stops. Rows cleared for a
                                   // reload stay cleared.
                                   footView.setVisibility(View.GONE);
                                   // A page that failed to load is asked for again next time.
                                   if (page > 1) {
                                       page--;
                                   }
                                   // Lets the list take touches again after a failed request.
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

            // With page 2 and 35 rows, 15 rows are inserted starting at 20.
            mAdapter.notifyItemRangeInserted(page * pageNum - pageNum, datas.size() - (page * pageNum - pageNum));

        } else {

            mAdapter.notifyDataSetChanged();
        }

        // The spinner only runs for reloads, so a load-more leaves it off.
        if (mSwipeRefreshLayout.isRefreshing()) {

            mSwipeRefreshLayout.setRefreshing(false);
        }

        // Touches on the list work again from here.
        mIsRefreshing = false;
        //条目点击事件
        mAdapter.setOnItemClickListener(new AbsRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, AbsRecyclerViewAdapter.ClickableViewHolder holder) {
                Intent intent = new Intent(getActivity(), FeedDetailActivity.class);
                intent.putExtra("id", datas.get(position).getFeedId());
                intent.putExtra("from", "FeedFragment");
                startActivity(intent);
            }
        });
    }

    /**
     * Creates mAdapter, which finishTask and the receiver use, so it must run before any response
     * arrives.
     */
    public void initRecycleView() {


        //固定设置ItemView的大小
        mRecyclerView.setHasFixedSize(true);
        //使用线性显示
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mAdapter = new FeedAdapter(mRecyclerView, datas, getActivity());
        // The RecyclerView gets this wrapper, which puts the footer below the rows.
        mHeaderViewRecyclerAdapter = new HeaderViewRecyclerAdapter(mAdapter);

        // Needs the wrapper from the line above to add the footer.
        createFootView();

        mRecyclerView.setAdapter(mHeaderViewRecyclerAdapter);
        mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // The first callback only sets flag; from the second on each one fetches the next
                // page. current_page is ignored, since page is counted here.
                if (flag == 0) {
                    flag = 1;
                } else {
                    page++;
                    // Footer visible while the next page is requested.
                    footView.setVisibility(View.VISIBLE);
                    getData();
                }
            }
        });
        // Installs the listener that blocks touches while mIsRefreshing is true.
        setRecycleScrollBug();
    }


    /**
     * 创建footView
     */
    private void createFootView() {
        // Inflated with mRecyclerView's layout params but not attached; the wrapper adapter
        // displays it.
        footView = LayoutInflater.from(getActivity()).inflate(R.layout.load_more_foot_layout,
                mRecyclerView, false);
        mHeaderViewRecyclerAdapter.addFooterView(footView);
        // Stays hidden until a load-more starts.
        footView.setVisibility(View.GONE);
    }


    private void initRefreshLayout() {
        // 设置进度View的主题色
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is emptied and redrawn before the request, so it shows empty while page
                // 1 loads.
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
        // After 500 ms the spinner is shown and page 1 requested, by which time initViews has also
        // run initRecycleView.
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
     * Consumes all list touches while mIsRefreshing is true. finishTask or a failed request clears it.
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
        // The compose icon opens FeedPublishActivity when RetrofitHelper.userid is non-empty, else
        // LoginActivity.
        switch (view.getId()) {
            case R.id.ivRightIv:

                if (!RetrofitHelper.userid.equals("")) {
                    startActivity(new Intent(getActivity(), FeedPublishActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
        }
    }
}
