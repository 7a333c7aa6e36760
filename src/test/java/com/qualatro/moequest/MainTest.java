/*
 * Robolectric tests of the main screen, MainActivity, and of what it leads to: the card text, the
 * drawer menu, the update offer and its download, refused permissions, the reward offer dialog,
 * back-to-exit and the daily alarm. openMain is the common entry point, and PictorialTest reuses
 * it. It opens the activity, takes the permission request off the started-activity queue and waits
 * for the card text. versionDialog, press and offer find and drive dialogs through ShadowDialog,
 * and download carries one update from the dialog to the download-complete broadcast. The tests
 * also share static fields (RetrofitHelper.userid, ConstantUtil.xiaomiflag), the server's records
 * and the preferences read through PictorialTest.sp.
 */
package com.qualatro.moequest;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.hdll.zaoan.R;
import com.qualatro.moequest.module.commonality.MainActivity;
import com.qualatro.moequest.network.RetrofitHelper;
import com.qualatro.moequest.utils.ConstantUtil;
import com.qualatro.moequest.utils.ServiceDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainTest extends AppTestCase {

    static MainActivity openMain() throws Exception {
        MainActivity main = open(MainActivity.class);
        // The first intent the activity starts must be the permission request.
        // getNextStartedActivity also removes it from the shadow's queue, so later calls in a test
        // see only the intents started after it.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).getNextStartedActivity().getAction());
        // Returns only once the card's content text is non-empty, so every caller starts from a
        // screen whose entry has been filled in.
        waitFor(() -> text(main, R.id.pictorial_content_tv).length() > 0);
        return main;
    }

    static AlertDialog versionDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog is checked, and it counts only while it is a showing AlertDialog.
        // A dismissed dialog or one of another kind gives null, which is how callers test for "no
        // dialog". The permission dialog is also fetched through this method.
        return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    static void press(AlertDialog dialog, int button) throws Exception {
        dialog.getButton(button).performClick();
        // The condition is already true, so this call is made only for whatever waitFor does
        // before it tests its condition.
        waitFor(() -> true);
    }

    static ServiceDialog offer() {
        // Scans every dialog shown so far, not only the latest, and returns the first
        // ServiceDialog still showing. Null means none is showing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ServiceDialog && dialog.isShowing()) {
                return (ServiceDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void mainShowsTheCardTheStoredUserAndAnAvatar() throws Exception {
        login();
        // Both static fields are blanked so that the later check that userid is "1" proves the
        // main screen set it again, rather than it staying from login().
        RetrofitHelper.userid = RetrofitHelper.username = "";
        MainActivity main = openMain();
        assertEquals(PictorialTest.NEWEST, text(main, R.id.pictorial_content_tv2));
        // Compared with the activity's own StringDate(), so no date format is fixed in the test.
        assertEquals(main.StringDate(), text(main, R.id.time_tv));
        assertEquals("1", RetrofitHelper.userid);
        NavigationView nav = main.findViewById(R.id.nav_view);
        assertNotNull(((ImageView) nav.getHeaderView(0).findViewById(R.id.nav_head_avatar)).getDrawable());
        // Ends with the shared save-and-share checks on this screen, expecting the newest entry's
        // picture file name.
        PictorialTest.saveAndShare(main, "night4.png");
    }

    /** Moves the drawer on, as a drawn frame would. */
    static boolean settled(DrawerLayout drawer) {
        // computeScroll moves the drawer's animation one step. Returning true lets this call sit
        // first in a && condition, so every poll steps the drawer before isDrawerOpen is read.
        drawer.computeScroll();
        return true;
    }

    @Test
    public void drawerItemsOpenTheirScreens() throws Exception {
        MainActivity main = openMain();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        NavigationView nav = main.findViewById(R.id.nav_view);
        // items and screens are parallel by index: tapping items[i] must start screens[i], so the
        // two arrays must be changed together.
        int[] items = {R.id.nav_home, R.id.nav_meizitu, R.id.nav_tao, R.id.nav_douban, R.id.nav_huaban};
        String[] screens = {"PastPictorialActivity", "QuotationActivity", "EssayActivity", "FeedActivity", "UserActivity"};
        for (int i = 0; i < items.length; i++) {
            click(main, R.id.home_iv);
            // Each pass waits for the drawer to be fully open before firing the item, and fully
            // closed before the check. The next pass's click on home_iv then opens it again from a
            // closed state.
            waitFor(() -> settled(drawer) && drawer.isDrawerOpen(GravityCompat.START));
            nav.getMenu().performIdentifierAction(items[i], 0);
            waitFor(() -> settled(drawer) && !drawer.isDrawerOpen(GravityCompat.START));
            assertEquals(screens[i], nextScreen(main));
        }
        // make_iv must lead to the same screen as the first drawer item.
        click(main, R.id.make_iv);
        assertEquals("PastPictorialActivity", nextScreen(main));
    }

    /** Offers the update and downloads it; the download is then an app of that package and key. */
    void download(String packageName, String key) throws Exception {
        MainActivity main = openMain();
        waitFor(() -> versionDialog() != null);
        // With the version record untouched, the dialog shows this update text, and its negative
        // button starts the download.
        assertEquals("新增往期画报，修复若干问题", ((TextView) versionDialog().findViewById(android.R.id.message)).getText().toString());
        press(versionDialog(), AlertDialog.BUTTON_NEGATIVE);
        DownloadManager downloads = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        // The newest request is taken as count minus one. On the first call of this method in a
        // test the count is 1 and the id 0; on the third call in the test below the count is 3 and
        // the id 2. That id is what the broadcast below carries.
        long id = shadowOf(downloads).getRequestCount() - 1;
        assertEquals(Uri.parse(server.getBaseUrl() + "app/zaoan.apk"), shadowOf(shadowOf(downloads).getRequest(id)).getUri());
        // setPackageArchiveInfo makes the package manager answer for the download path with this
        // package name and signature, so each call can hand the app a different archive.
        PackageInfo apk = new PackageInfo();
        apk.packageName = packageName;
        apk.signatures = new Signature[]{new Signature(key)};
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "zaoan.apk");
        shadowOf(main.getPackageManager()).setPackageArchiveInfo(file.getPath(), apk);
        // Broadcasting ACTION_DOWNLOAD_COMPLETE with that id plays the part of the download
        // manager finishing the request.
        main.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        waitFor(() -> true);
    }

    @Test
    public void newerVersionOffersTheDownloadThenTheInstallerOfAnUpdateSignedLikeTheApp() throws Exception {
        PackageManager manager = RuntimeEnvironment.getApplication().getPackageManager();
        // The installed app gets the signature "0a0b". An archive is then accepted only with both
        // this package name and this key.
        shadowOf(manager).getInternalMutablePackageInfo("com.hdll.zaoan").signatures = new Signature[]{new Signature("0a0b")};
        // Each rejected case has exactly one mismatch: the same package with key "0c0d", or key
        // "0a0b" on another package. Either must toast and start no activity.
        for (String[] other : new String[][]{{"com.hdll.zaoan", "0c0d"}, {"com.example.other", "0a0b"}}) {
            download(other[0], other[1]);
            assertEquals("更新包校验失败", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
        download("com.hdll.zaoan", "0a0b");
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Only the matching archive gets an installer intent, recognised by its package-archive
        // MIME type.
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void anotherDownloadTypeOpensTheUrlAndLaterCloses() throws Exception {
        // Sets the fourth field of the first version record to "2". The negative button must then
        // start an activity whose data is the apk URL, instead of queueing a download.
        server.records("version").get(0)[3] = "2";
        MainActivity main = openMain();
        waitFor(() -> versionDialog() != null);
        press(versionDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertEquals(Uri.parse(server.getBaseUrl() + "app/zaoan.apk"), shadowOf(main).getNextStartedActivity().getData());

        // A second opening checks only that the positive button closes the dialog.
        main = openMain();
        waitFor(() -> versionDialog() != null);
        AlertDialog dialog = versionDialog();
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void noNewerVersionNoDialog() throws Exception {
        // The offered version number becomes "1" with another text, which this test treats as not
        // newer than the app.
        server.records("version").get(0)[0] = "1";
        server.records("version").get(0)[1] = "修复部分图片显示问题";
        openMain();
        // Waits for ConstantUtil.xiaomiflag to reach 0 before checking, so the missing dialog is
        // asserted after that flag changes rather than at once.
        waitFor(() -> ConstantUtil.xiaomiflag == 0);
        assertTrue(versionDialog() == null);
    }

    @Test
    public void refusedPermissionsLeadToTheAppSettings() throws Exception {
        MainActivity main = openMain();
        int denied = PackageManager.PERMISSION_DENIED;
        // All three permissions come back denied under request code 0. The screen must toast, show
        // a dialog with permission_info2, and on its negative button open the app-details settings
        // for com.hdll.zaoan.
        main.onRequestPermissionsResult(0, new String[]{Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{denied, denied, denied});
        assertEquals("请在设置中打开应用必要权限", ShadowToast.getTextOfLatestToast());
        AlertDialog dialog = versionDialog();
        assertEquals(main.getString(R.string.permission_info2), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        press(dialog, AlertDialog.BUTTON_NEGATIVE);
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals(Uri.parse("package:com.hdll.zaoan"), settings.getData());
    }

    @Test
    public void vipOfferPlaysTheAdAndComesOncePerDay() throws Exception {
        openMain();
        // Cancelling closes the offer without storing a date. The second openMain depends on this,
        // because offer() must find the dialog there again.
        offer().findViewById(R.id.dialog_cancel_tv).performClick();
        assertTrue(offer() == null);

        openMain();
        // The next button plays the ad and then stores today's date in yyyy-MM-dd form under
        // sp_first_shipad.
        offer().findViewById(R.id.dialog_next_tv).performClick();
        assertTrue(offer() == null);
        assertEquals(PictorialTest.daysAgo(0), PictorialTest.sp("sp_first_shipad"));

        openMain();
        // With today's date stored, a third opening on the same day shows no offer.
        assertTrue(offer() == null);
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        MainActivity main = openMain();
        // The same key event is sent twice in quick succession. The first only shows the
        // back_message snackbar; the second finishes the activity.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        waitFor(() -> main.findViewById(android.support.design.R.id.snackbar_text) != null);
        assertEquals(main.getString(R.string.back_message), text(main, android.support.design.R.id.snackbar_text));
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void dailyAlarmOpensTheAppAtSeven() throws Exception {
        MainActivity main = openMain();
        AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        // The next scheduled alarm must repeat daily, fire at hour 7 in the default time zone, and
        // carry a PendingIntent for AppSplashActivity.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertTrue(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().endsWith("AppSplashActivity"));
    }
}
