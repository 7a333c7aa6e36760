/*
 * Drives the account screens under Robolectric against the test API server: the user page, login,
 * profile and password changes, the user's own feeds, collection and messages, feedback, the about
 * and contact pages, and settings. login() sets up a logged-in user 1 straight in the preferences
 * and RetrofitHelper, without going through LoginActivity. Each test checks what a screen shows,
 * which screen a click starts, and what ends up in RetrofitHelper's statics, the shared
 * preferences and the server's records.
 */
package com.qualatro.moequest;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.hdll.zaoan.R;
import com.qualatro.moequest.module.user.ContactActivity;
import com.qualatro.moequest.module.user.FeedbackActivity;
import com.qualatro.moequest.module.user.LoginActivity;
import com.qualatro.moequest.module.user.ModifyPwdActivity;
import com.qualatro.moequest.module.user.MyCollectActivity;
import com.qualatro.moequest.module.user.MyFeedActivity;
import com.qualatro.moequest.module.user.MyMessageActivity;
import com.qualatro.moequest.module.user.SettingActivity;
import com.qualatro.moequest.module.user.UserActivity;
import com.qualatro.moequest.module.user.UserInfoActivity;
import com.qualatro.moequest.network.RetrofitHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.qualatro.moequest.PictorialTest.sp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTestCase {

    /**
     * The user page's clickable entries, in the order that the expected screen lists below follow.
     */
    static final int[] ENTRIES = {R.id.iv_head, R.id.tv_name, R.id.relative_feed, R.id.relative_collect,
            R.id.relative_message, R.id.relative_feedback, R.id.relative_contact, R.id.relative_setting};

    /**
     * Clicks each entry and records the screen it started; nextScreen takes that start off the
     * queue, so each slot reflects only its own click, and an entry that opens nothing leaves
     * null.
     */
    static String[] screensOpened(UserActivity page) {
        String[] screens = new String[ENTRIES.length];
        for (int i = 0; i < ENTRIES.length; i++) {
            click(page, ENTRIES[i]);
            screens[i] = nextScreen(page);
        }
        return screens;
    }

    /**
     * True only while the avatar is a bitmap that Robolectric reports as decoded from the no-head
     * resource; a picture loaded from the server fails that check.
     */
    static boolean defaultAvatar(UserActivity page) {
        Drawable avatar = ((ImageView) page.findViewById(R.id.iv_head)).getDrawable();
        return avatar instanceof BitmapDrawable
                && shadowOf(((BitmapDrawable) avatar).getBitmap()).getCreatedFromResId() == R.mipmap.icon_no_head;
    }

    /**
     * Fills in the form and submits without waiting; callers then wait on the returned screen's
     * toast or on its finishing.
     */
    static LoginActivity logIn(String name, String password) {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.first_et, name);
        type(login, R.id.second_et, password);
        click(login, R.id.submit_btn);
        return login;
    }

    @Test
    public void userPageFollowsTheLoginAndRoutesByIt() {
        // Built with a controller rather than open(), so the same page can be paused and resumed
        // to make it read the login state again.
        ActivityController<UserActivity> controller = Robolectric.buildActivity(UserActivity.class).setup();
        UserActivity page = controller.get();
        assertEquals("请登录", text(page, R.id.tv_name));
        assertTrue(defaultAvatar(page));
        // While logged out, the first five entries all lead to login; feedback, contact and
        // settings open either way.
        assertEquals("[LoginActivity, LoginActivity, LoginActivity, LoginActivity, LoginActivity, FeedbackActivity, "
                + "ContactActivity, SettingActivity]", java.util.Arrays.toString(screensOpened(page)));

        login();
        controller.pause().resume();
        assertEquals("晚风", text(page, R.id.tv_name));
        // The avatar is fetched from the server address that login() stored, so it arrives
        // asynchronously.
        waitFor(() -> !defaultAvatar(page));
        assertEquals("[UserInfoActivity, UserInfoActivity, MyFeedActivity, MyCollectActivity, MyMessageActivity, "
                + "FeedbackActivity, ContactActivity, SettingActivity]", java.util.Arrays.toString(screensOpened(page)));

        SettingActivity settings = open(SettingActivity.class);
        // The settings submit button logs out: it finishes the screen and empties the user statics
        // and all four stored keys.
        click(settings, R.id.submit_btn);
        assertTrue(settings.isFinishing());
        assertEquals("", RetrofitHelper.userid);
        assertEquals("", RetrofitHelper.username);
        for (String key : new String[]{"sp_user_id", "sp_user_name", "sp_head_image", "sp_user_persional_sign"}) {
            assertEquals("", sp(key));
        }
        controller.pause().resume();
        assertEquals("请登录", text(page, R.id.tv_name));
        // ivLeftIv finishes the page here, as it also does on the feed and settings screens.
        click(page, R.id.ivLeftIv);
        assertTrue(page.isFinishing());
    }

    @Test
    public void loginTakesAKnownNameAndItsPasswordOnly() {
        LoginActivity login = logIn("", "123456");
        // An empty field is refused before any request is made, so the toast is already there
        // right after the click.
        assertEquals("用户名和密码不能为空", ShadowToast.getTextOfLatestToast());
        login = logIn("晚风", "000000");
        // A wrong password gets a reply from the server, so the shared error text only shows up
        // later, and the screen stays open.
        waitForToast(login.getString(R.string.error_message));
        assertFalse(login.isFinishing());

        LoginActivity done = logIn("晚风", "123456");
        waitFor(done::isFinishing);
        // A successful login copies the id, signature and avatar address into RetrofitHelper, and
        // the same four values into the preferences.
        assertEquals("1", RetrofitHelper.userid);
        assertEquals("愿你今夜好梦", RetrofitHelper.persionalSign);
        assertEquals(server.getBaseUrl() + "pic/avatar1.png", RetrofitHelper.headimage);
        assertEquals("1", sp("sp_user_id"));
        assertEquals("晚风", sp("sp_user_name"));
        assertEquals(server.getBaseUrl() + "pic/avatar1.png", sp("sp_head_image"));
        assertEquals("愿你今夜好梦", sp("sp_user_persional_sign"));
    }

    @Test
    public void profileChangesReachTheServerAndTheApp() {
        login();
        UserInfoActivity info = open(UserInfoActivity.class);
        assertEquals("晚风", text(info, R.id.first_et));
        type(info, R.id.first_et, "夜风");
        type(info, R.id.second_et, "早点睡");
        click(info, R.id.submit_btn);
        waitFor(info::isFinishing);
        assertEquals("夜风", RetrofitHelper.username);
        assertEquals("早点睡", sp("sp_user_persional_sign"));
        // Column 1 of the server's first user record holds the name the app sent.
        assertEquals("夜风", server.records("user").get(0)[1]);
    }

    @Test
    public void passwordChangesOnlyWithTheRightOldOne() {
        login();
        ModifyPwdActivity modify = open(ModifyPwdActivity.class);
        type(modify, R.id.first_et, "000000");
        type(modify, R.id.second_et, "654321");
        click(modify, R.id.submit_btn);
        waitForToast(modify.getString(R.string.error_message));
        assertFalse(modify.isFinishing());
        type(modify, R.id.first_et, "123456");
        click(modify, R.id.submit_btn);
        waitFor(modify::isFinishing);
        // Logging in with the new password shows that the server accepted the change.
        waitFor(logIn("晚风", "654321")::isFinishing);
    }

    @Test
    public void ownFeedsCollectionAndMessages() {
        login();
        MyFeedActivity feeds = open(MyFeedActivity.class);
        // rows() leaves out the feed list's footer; the test expects all 15 rows to carry user 1's
        // name.
        waitFor(() -> FeedTest.rows(feeds) == 15);
        for (int i = 0; i < 15; i++) {
            assertEquals("晚风", row(feeds, i, R.id.tv_name));
        }

        MyCollectActivity collected = open(MyCollectActivity.class);
        waitFor(() -> list(collected).getAdapter().getItemCount() == 3);
        assertEquals("你要悄悄拔尖，然后惊艳所有人。", row(collected, 0, R.id.tv_content));
        list(collected).findViewHolderForAdapterPosition(0).itemView.performClick();
        // A collected row starts a screen whose title extra is that row's text.
        assertEquals("你要悄悄拔尖，然后惊艳所有人。", shadowOf(collected).getNextStartedActivity().getStringExtra("title"));

        MyMessageActivity messages = open(MyMessageActivity.class);
        waitFor(() -> list(messages).getAdapter().getItemCount() == 2);
        assertEquals("明天一起去跑步吗？", row(messages, 0, R.id.tv_content));
        list(messages).findViewHolderForAdapterPosition(0).itemView.performClick();
        // A message row passes an id extra, which is 3 for the first row.
        assertEquals("3", shadowOf(messages).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void feedbackIsStoredUnlessEmpty() {
        FeedbackActivity feedback = open(FeedbackActivity.class);
        click(feedback, R.id.submit_btn);
        assertEquals("留言不能为空哦", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.feedback_et, "希望多一些短文");
        click(feedback, R.id.submit_btn);
        waitForToast("留言成功");
        assertTrue(feedback.isFinishing());
        // The stored feedback record keeps the text in column 1.
        assertEquals("希望多一些短文", server.records("feedback").get(0)[1]);
    }

    @Test
    public void contactShowsTheAboutOrTheContactPage() {
        Intent about = new Intent(RuntimeEnvironment.getApplication(), ContactActivity.class).putExtra("type", "about");
        assertEquals("关于应用", text(open(ContactActivity.class, about), R.id.tool_title_tv));
        // The same intent is reused; putExtra overwrites type, so the second screen shows the
        // contact title.
        assertEquals("联系我们", text(open(ContactActivity.class, about.putExtra("type", "contact")), R.id.tool_title_tv));
    }

    @Test
    public void settingsRouteByLoginAndCheckTheServersVersion() {
        SettingActivity settings = open(SettingActivity.class);
        // While logged out, the logout button is hidden and the password entry leads to login.
        assertEquals(View.GONE, settings.findViewById(R.id.submit_btn).getVisibility());
        click(settings, R.id.modify_pwd_ll);
        assertEquals("LoginActivity", nextScreen(settings));
        click(settings, R.id.about_ll);
        assertEquals("about", shadowOf(settings).getNextStartedActivity().getStringExtra("type"));
        click(settings, R.id.update_ll);
        waitForToast("发现新版本：新增往期画报，修复若干问题");
        // Once column 0 of the server's version record is set to 1, the same check gives the
        // up-to-date reply.
        server.records("version").get(0)[0] = "1";
        click(settings, R.id.update_ll);
        waitForToast("已是最新版本");
        click(settings, R.id.ivLeftIv);
        assertTrue(settings.isFinishing());

        login();
        settings = open(SettingActivity.class);
        // Once logged in, the logout button is shown and the password entry opens
        // ModifyPwdActivity.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.submit_btn).getVisibility());
        click(settings, R.id.modify_pwd_ll);
        assertEquals("ModifyPwdActivity", nextScreen(settings));
    }
}
