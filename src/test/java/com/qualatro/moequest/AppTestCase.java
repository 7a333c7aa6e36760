package com.qualatro.moequest;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hdll.zaoan.R;
import com.qualatro.moequest.module.commonality.AppSplashActivity;
import com.qualatro.moequest.network.RetrofitHelper;
import com.qualatro.moequest.utils.ConstantUtil;
import com.qualatro.moequest.utils.SPUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import server.ApiServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh stubs/ API server, with the app's address setting pointed at it
 * and nobody logged in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected ApiServer server;
    private HttpServer fake;

    @Before
    public void startServer() throws Exception {
        server = new ApiServer(0);
        System.setProperty("zaoan.api", server.getBaseUrl());
        RetrofitHelper.userid = RetrofitHelper.username = RetrofitHelper.headimage = RetrofitHelper.persionalSign = "";
        AppSplashActivity.isshowad = 1;
        ConstantUtil.xiaomiflag = 1;
    }

    @After
    public void stopServer() {
        server.stop();
        if (fake != null) {
            fake.stop(0);
        }
    }

    /** Points the app at a server that gives this reply, its %s read as that server's address, to every request. */
    protected void serve(String reply) throws IOException {
        if (fake != null) {
            fake.stop(0);
        }
        fake = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        String base = "http://127.0.0.1:" + fake.getAddress().getPort() + "/";
        byte[] body = String.format(reply, base).getBytes(StandardCharsets.UTF_8);
        fake.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        fake.start();
        System.setProperty("zaoan.api", base);
    }

    /** Logs user 1 (晚风) in, as LoginActivity leaves it. */
    protected void login() {
        SPUtil.put(RuntimeEnvironment.getApplication(), "sp_user_id", "1");
        SPUtil.put(RuntimeEnvironment.getApplication(), "sp_user_name", "晚风");
        SPUtil.put(RuntimeEnvironment.getApplication(), "sp_head_image", server.getBaseUrl() + "pic/avatar1.png");
        RetrofitHelper.userid = "1";
        RetrofitHelper.username = "晚风";
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** Runs the main thread, its clock 10 ms on each turn, until the condition holds, for at most ten seconds. */
    protected static void waitFor(BooleanSupplier condition) {
        for (long end = System.nanoTime() + 10_000_000_000L; System.nanoTime() < end; LockSupport.parkNanos(10_000_000)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
        }
        fail("timed out");
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The colour at the corner of the view's background picture. */
    protected static int color(View view) {
        return ((BitmapDrawable) view.getBackground()).getBitmap().getPixel(1, 1);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pulls the list down, as a finger would. */
    protected static void pull(Activity activity) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_refresh);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    /** Scrolls the list to its end, as a finger would. */
    protected static void scrollToEnd(Activity activity) {
        list(activity).scrollBy(0, 100_000);
        waitFor(() -> true);
    }

    protected static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recycle);
    }

    /** The text of the view with that id in the list's row at that position (null in the footer). */
    protected static String row(Activity activity, int position, int id) {
        RecyclerView list = list(activity);
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        TextView text = list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
        return text == null ? null : text.getText().toString();
    }

    /** The simple class name of the screen the app opened last, or null. */
    protected static String nextScreen(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName().replaceAll(".*\\.", "");
    }
}
