/*
 * Drives the feed list under Robolectric, both as FeedActivity and as the feed tab of
 * MainActivity, against the test API server or a fixed reply from serve(). The tests page through
 * the list by scrolling and reload it by pulling or by the feed broadcast. They also check how the
 * list handles bad entries, failed requests and closed screens, and cover a row's detail and
 * author pages, posting, and messaging another user. rows() and footer() read the list through its
 * adapter and count on exactly one footer after the feed rows.
 */
package com.qualatro.moequest;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.hdll.zaoan.R;
import android.support.design.widget.NavigationView;
import com.qualatro.moequest.module.commonality.MainActivity;
import com.qualatro.moequest.module.feed.FeedActivity;
import com.qualatro.moequest.module.feed.FeedDetailActivity;
import com.qualatro.moequest.module.feed.FeedPublishActivity;
import com.qualatro.moequest.module.user.MyMessageActivity;
import com.qualatro.moequest.module.user.SendMessageActivity;
import com.qualatro.moequest.module.user.TaInfoActivity;
import com.qualatro.moequest.network.RetrofitHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FeedTest extends AppTestCase {

    /**
     * The text expected on the first row, which is the newest feed.
     */
    static final String NEWEST = "写完了日记，今天也是认真生活的一天。（45）";

    /** The feed rows, less the footer. */
    static int rows(Activity screen) {
        // Counts on exactly one footer after the rows; with 20 feeds loaded, the adapter reports
        // 21.
        return list(screen).getAdapter().getItemCount() - 1;
    }

    /** The footer, the list's last row. */
    static View footer(Activity screen) {
        RecyclerView.Adapter adapter = list(screen).getAdapter();
        // Position rows() is the first position after the feeds, so this asks for the footer's
        // type. An adapter that wraps the added view, as HeaderViewRecyclerAdapter does, hands
        // back the very view the list shows, and the tests watch that view's visibility.
        return adapter.onCreateViewHolder(list(screen), adapter.getItemViewType(rows(screen))).itemView;
    }

    static FeedActivity openFeed() {
        FeedActivity feed = open(FeedActivity.class);
        // The first page holds 20 feeds; waiting for them keeps later steps from running on an
        // empty list.
        waitFor(() -> rows(feed) == 20);
        return feed;
    }

    @Test
    public void feedPagesTwentyAtATimeNewestFirstUntilAShortPage() {
        FeedActivity feed = openFeed();
        assertFalse(((SwipeRefreshLayout) feed.findViewById(R.id.swipe_refresh)).isRefreshing());
        assertEquals(NEWEST, row(feed, 0, R.id.tv_content));
        assertEquals("小鹿", row(feed, 0, R.id.tv_name));
        assertEquals("2026-12-15 20:08", row(feed, 0, R.id.tv_time));
        assertEquals("赞 1", row(feed, 0, R.id.tv_praise));
        // The first row's picture view is hidden, while the third row's is shown.
        assertEquals(View.GONE, list(feed).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_pic).getVisibility());
        assertEquals(View.VISIBLE, list(feed).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_pic).getVisibility());

        View footer = footer(feed);
        // The footer stays hidden while no page is loading.
        assertEquals(View.GONE, footer.getVisibility());
        scrollToEnd(feed);
        // Reaching the end shows the footer until the next 20 feeds arrive.
        waitFor(() -> footer.getVisibility() == View.VISIBLE);
        waitFor(() -> rows(feed) == 40);
        assertEquals("失眠的夜里，数着窗外的车灯。（6）", row(feed, 39, R.id.tv_content));
        scrollToEnd(feed);
        // There are 45 feeds in all: the third page brings only 5, and that short page hides the
        // footer again.
        waitFor(() -> rows(feed) == 45 && footer.getVisibility() == View.GONE);
    }

    @Test
    public void pullAndTheBroadcastReloadFromPageOne() throws Exception {
        FeedActivity feed = openFeed();
        scrollToEnd(feed);
        waitFor(() -> rows(feed) == 40);
        // A record newer than all the others, which must show first after the reload.
        server.records("feed").add(new String[]{"46", "1", "新的独白", "", "2026-12-16 22:00", ""});
        pull(feed);
        // A pull drops the second page and loads page one again, so the list goes from 40 rows
        // back to 20.
        waitFor(() -> rows(feed) == 20 && "新的独白".equals(row(feed, 0, R.id.tv_content)));
        server.records("feed").add(new String[]{"47", "2", "又一条独白", "", "2026-12-16 23:00", ""});
        // The feed broadcast triggers the same reload.
        feed.sendBroadcast(new Intent("com.hdll.zaoan.feed"));
        waitFor(() -> rows(feed) == 20 && "又一条独白".equals(row(feed, 0, R.id.tv_content)));
    }

    @Test
    public void aBadEntryDropsItsPageAndAMissingPraiseCountIsNone() throws Exception {
        String good = "{\"id\":\"1\",\"userid\":\"2\",\"username\":\"星河\",\"headimage\":\"\",\"content\":\"好\",\"timeline\":\"t\",\"isPraise\":1}";
        // A page whose second entry carries nothing but an id.
        serve("{\"feedInfoList\":[" + good + ",{\"id\":\"2\"}]}");
        FeedActivity feed = open(FeedActivity.class);
        pull(feed);
        waitFor(() -> !((SwipeRefreshLayout) feed.findViewById(R.id.swipe_refresh)).isRefreshing());
        // The whole page is dropped, not just the bad entry, and the refresh spinner still stops.
        assertEquals(0, rows(feed));
        serve("{\"feedInfoList\":[" + good + "]}");
        pull(feed);
        waitFor(() -> rows(feed) > 0);
        // An entry with no praise count gets a label with 0.
        assertEquals("已赞 0", row(feed, 0, R.id.tv_praise));
    }

    @Test
    public void aFailedReloadShowsTheErrorAndATapThenOpensNothing() throws Exception {
        FeedActivity feed = openFeed();
        MainActivity main = open(MainActivity.class);
        NavigationView nav = main.findViewById(R.id.nav_view);
        // Switches the main screen to its feed tab; list(main) may be null until the tab is built,
        // hence the null check below.
        main.changIndex(2, "独白", nav.getMenu().findItem(R.id.nav_douban));
        waitFor(() -> list(main) != null && rows(main) == 20);
        // With the server gone, each pull below must fail.
        server.stop();
        for (Activity screen : new Activity[]{feed, main}) {
            pull(screen);
            waitFor(() -> screen.findViewById(android.support.design.R.id.snackbar_text) != null);
            assertEquals(screen.getString(R.string.error_message), text(screen, android.support.design.R.id.snackbar_text));
            waitFor(() -> !((SwipeRefreshLayout) screen.findViewById(R.id.swipe_refresh)).isRefreshing());
            // Earlier starts are cleared, so any start caused by the tap below would be the one
            // read.
            shadowOf(screen).clearNextStartedActivities();
            list(screen).getChildAt(0).performClick();
            // After the failed reload, a tap on the first row starts nothing.
            assertNull(nextScreen(screen));
        }
    }

    @Test
    public void afterAFailedPageAPullAndAScrollPageOnAgain() throws Exception {
        FeedActivity feed = openFeed();
        server.stop();
        // With the server down, the page request fails and the error snackbar appears.
        scrollToEnd(feed);
        waitFor(() -> feed.findViewById(android.support.design.R.id.snackbar_text) != null);
        // A new server runs on a new port, so the address property has to be set again.
        server = new ApiServer(0);
        System.setProperty("zaoan.api", server.getBaseUrl());
        pull(feed);
        waitFor(() -> rows(feed) == 20 && !((SwipeRefreshLayout) feed.findViewById(R.id.swipe_refresh)).isRefreshing());
        scrollToEnd(feed);
        waitFor(() -> rows(feed) == 40);
        // Row 20 holds page two's first feed, which shows that paging went on after the reload.
        assertEquals("给明天的自己加油，晚安。（25）", row(feed, 20, R.id.tv_content));
    }

    @Test
    public void closedFeedsNoLongerListenForReloads() {
        ActivityController<FeedActivity> feed = Robolectric.buildActivity(FeedActivity.class).setup();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        NavigationView nav = main.get().findViewById(R.id.nav_view);
        main.get().changIndex(2, "独白", nav.getMenu().findItem(R.id.nav_douban));
        shadowOf(Looper.getMainLooper()).idle();
        Intent reload = new Intent("com.hdll.zaoan.feed");
        // One receiver comes from FeedActivity and one from the main screen's feed tab.
        assertEquals(2, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(reload).size());
        feed.pause().stop().destroy();
        main.pause().stop().destroy();
        // Destroying both screens leaves no receiver registered for the reload action.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(reload).isEmpty());
    }

    @Test
    public void rowOpensItsDetailAndTheAvatarItsAuthor() {
        FeedActivity feed = openFeed();
        // row() scrolls to row 0 and waits for it, so its holder exists below.
        row(feed, 0, R.id.tv_content);
        View first = list(feed).findViewHolderForAdapterPosition(0).itemView;
        first.findViewById(R.id.iv_head).performClick();
        Intent author = shadowOf(feed).getNextStartedActivity();
        assertEquals("TaInfoActivity", author.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        // The avatar opens the author's page, passing the author's id, which is 3 for the newest
        // feed.
        assertEquals("3", author.getStringExtra("id"));
        first.performClick();
        FeedDetailActivity detail = open(FeedDetailActivity.class, shadowOf(feed).getNextStartedActivity());
        // The detail list holds only the feed that was tapped.
        waitFor(() -> list(detail).getAdapter().getItemCount() == 1);
        assertEquals(NEWEST, row(detail, 0, R.id.tv_content));
    }

    @Test
    public void writeNeedsALoginAndAPostShowsFirst() {
        FeedActivity feed = openFeed();
        click(feed, R.id.ivRightIv);
        // While nobody is logged in, the write button leads to login.
        assertEquals("LoginActivity", nextScreen(feed));
        login();
        click(feed, R.id.ivRightIv);
        FeedPublishActivity publish = open(FeedPublishActivity.class, shadowOf(feed).getNextStartedActivity());
        click(publish, R.id.submit_btn);
        assertEquals("留言不能为空哦", ShadowToast.getTextOfLatestToast());
        type(publish, R.id.feedback_et, "今晚的星星很亮");
        click(publish, R.id.submit_btn);
        waitFor(publish::isFinishing);
        // After publishing, the list reloads to a single page with the new post on top.
        waitFor(() -> rows(feed) == 20 && "今晚的星星很亮".equals(row(feed, 0, R.id.tv_content)));
        assertEquals("晚风", row(feed, 0, R.id.tv_name));
        click(feed, R.id.ivLeftIv);
        assertTrue(feed.isFinishing());
    }

    @Test
    public void feedInTheMainScreenLoadsAndReloads() throws Exception {
        MainActivity main = open(MainActivity.class);
        NavigationView nav = main.findViewById(R.id.nav_view);
        main.changIndex(2, "独白", nav.getMenu().findItem(R.id.nav_douban));
        waitFor(() -> list(main) != null && rows(main) == 20);
        server.records("feed").add(new String[]{"46", "1", "新的独白", "", "2026-12-16 22:00", ""});
        pull(main);
        waitFor(() -> rows(main) == 20 && "新的独白".equals(row(main, 0, R.id.tv_content)));
        server.records("feed").add(new String[]{"47", "2", "又一条独白", "", "2026-12-16 23:00", ""});
        main.sendBroadcast(new Intent("com.hdll.zaoan.feed"));
        waitFor(() -> rows(main) == 20 && "又一条独白".equals(row(main, 0, R.id.tv_content)));
        // Drains an earlier start so that nextScreen below reads only the one made by the click.
        shadowOf(main).getNextStartedActivity();
        click(main, R.id.ivRightIv);
        assertEquals("LoginActivity", nextScreen(main));
    }

    /**
     * An intent for that screen carrying the user id as its id extra.
     */
    static Intent user(Class<?> screen, String id) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("id", id);
    }

    @Test
    public void otherUsersPageShowsThemAndLeadsToAMessage() throws Exception {
        TaInfoActivity page = open(TaInfoActivity.class, user(TaInfoActivity.class, "2"));
        // The progress dialog the page shows while it loads; it must be gone once either the data
        // or the error arrives.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> "星河".equals(text(page, R.id.tv_name)));
        assertEquals("星河滚烫，你是人间理想", text(page, R.id.tv_personality));
        assertFalse(progress.isShowing());
        ImageView avatar = page.findViewById(R.id.iv_head);
        waitFor(() -> avatar.getDrawable() != null);
        click(page, R.id.send_btn);
        assertEquals("2", shadowOf(page).getNextStartedActivity().getStringExtra("id"));

        // An unknown user id gets the error toast.
        open(TaInfoActivity.class, user(TaInfoActivity.class, "99"));
        waitForToast(page.getString(R.string.error_message));
        // Cleared so the next wait cannot match the toast already shown.
        ShadowToast.reset();
        // A success result with an empty user is treated as an error as well.
        serve("{\"result\":1,\"user\":{}}");
        open(TaInfoActivity.class, user(TaInfoActivity.class, "2"));
        progress = ShadowDialog.getLatestDialog();
        waitForToast(page.getString(R.string.error_message));
        assertFalse(progress.isShowing());
    }

    @Test
    public void aMessageIsSentToItsRecipientUnlessEmptyOrRefused() throws Exception {
        login();
        SendMessageActivity send = open(SendMessageActivity.class, user(SendMessageActivity.class, "2"));
        click(send, R.id.submit_btn);
        assertEquals("留言不能为空哦", ShadowToast.getTextOfLatestToast());
        type(send, R.id.feedback_et, "晚安，好梦");
        click(send, R.id.submit_btn);
        waitForToast("留言成功");
        assertTrue(send.isFinishing());
        // Switches to user 2 to read the recipient's inbox, where the new message comes first.
        RetrofitHelper.userid = "2";
        MyMessageActivity messages = open(MyMessageActivity.class);
        waitFor(() -> list(messages).getAdapter().getItemCount() == 2);
        assertEquals("晚安，好梦", row(messages, 0, R.id.tv_content));
        assertEquals("晚风", row(messages, 0, R.id.tv_name));

        send = open(SendMessageActivity.class, user(SendMessageActivity.class, "99"));
        type(send, R.id.feedback_et, "你好");
        click(send, R.id.submit_btn);
        waitForToast(send.getString(R.string.error_message));
        ShadowToast.reset();
        // A reply with no fields is also an error, and the screen stays open.
        serve("{}");
        click(send, R.id.submit_btn);
        waitForToast(send.getString(R.string.error_message));
        assertFalse(send.isFinishing());
    }
}
