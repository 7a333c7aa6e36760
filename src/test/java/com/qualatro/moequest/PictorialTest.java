/*
 * Robolectric tests of the card screen and the screens around it: the entry detail, the make
 * screen, the settings, the paged list of past entries, and the quotation and essay lists.
 * startCard follows the splash screen's own intent to the card. sp and put read and write the
 * app's preferences through SPUtil, where keys such as sp_date, sp_pictorial0 to sp_pictorial2 and
 * sp_first_open are kept. daysAgo builds the yyyy-MM-dd strings those keys are compared with.
 * MainTest reuses NEWEST, sp, daysAgo and saveAndShare, and saved pictures land under the WanAn
 * folder of external storage.
 */
package com.qualatro.moequest;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.PopupWindow;

import com.hdll.zaoan.R;
import com.qualatro.moequest.module.commonality.AppSplashActivity;
import com.qualatro.moequest.module.essay.EssayActivity;
import com.qualatro.moequest.module.meizitu.QuotationActivity;
import com.qualatro.moequest.module.pictorial.PastPictorialActivity;
import com.qualatro.moequest.module.pictorial.PictorialActivity;
import com.qualatro.moequest.module.pictorial.PictorialDetailActivity;
import com.qualatro.moequest.module.pictorial.PictorialMakeActivity;
import com.qualatro.moequest.module.pictorial.PictorialSetingActivity;
import com.qualatro.moequest.utils.SPUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PictorialTest extends AppTestCase {

    /**
     * Text of the newest entry, expected both on the card and on the main screen.
     */
    static final String NEWEST = "愿你被这个世界温柔相待，晚安。";

    static PictorialActivity startCard() throws Exception {
        AppSplashActivity splash = open(AppSplashActivity.class);
        // Passing the splash's next started intent means the card sees exactly the extras and
        // flags the splash sets.
        PictorialActivity card = open(PictorialActivity.class, shadowOf(splash).getNextStartedActivity());
        waitFor(() -> text(card, R.id.pictorial_content_tv).length() > 0);
        return card;
    }

    static String sp(String key) {
        // Reads with "" as the default and casts the result to String.
        return (String) SPUtil.get(RuntimeEnvironment.getApplication(), key, "");
    }

    static void put(String key, String value) {
        SPUtil.put(RuntimeEnvironment.getApplication(), key, value);
    }

    static String daysAgo(int days) {
        // Steps back the given number of 24-hour periods from now and formats the date in the
        // default time zone. For example, daysAgo(3) at 2026-12-16 10:00 gives "2026-12-13". The L
        // suffix keeps the product in long.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - days * 86400000L));
    }

    @Test
    public void firstStartStoresItsDateAndShowsTheNewestEntryOnItsPicture() throws Exception {
        PictorialActivity card = startCard();
        // A first start leaves sp_first_open as "1", today's date in sp_date and the counting-up
        // label in sp_pictorial2.
        assertEquals("1", sp("sp_first_open"));
        assertEquals(daysAgo(0), sp("sp_date"));
        assertEquals("正计时", sp("sp_pictorial2"));
        assertEquals(NEWEST, text(card, R.id.pictorial_content_tv2));
        // Polls until the background view holds exactly this ARGB value. Other tests poll for
        // other values with other pictures.
        waitFor(() -> color(card.findViewById(R.id.pictorial_bg_0)) == 0xff800040);
    }

    @Test
    public void aMissingPictureShowsThePlaceholderAndItsSaveFails() throws Exception {
        // serve replaces the entry list with one entry whose picture URL names pic/none.png, a
        // file the test counts on being absent.
        serve("{\"reportlist\":[{\"id\":\"1\",\"text\":\"t\",\"headimage\":\"" + server.getBaseUrl() + "pic/none.png\",\"createTime\":\"\"}]}");
        PictorialActivity card = startCard();
        // The background must then settle on this other value.
        waitFor(() -> color(card.findViewById(R.id.pictorial_bg_0)) == 0xff9e9e9e);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictorialDetailActivity.class)
                .putExtra("title", "t").putExtra("img", server.getBaseUrl() + "pic/none.png");
        // The same failing save is tried on three screens that show that picture, with the main
        // screen opened last. Toasts are reset before each click so waitForToast cannot match the
        // previous screen's toast.
        for (Activity screen : new Activity[]{card, open(PictorialDetailActivity.class, intent), MainTest.openMain()}) {
            ShadowToast.reset();
            click(screen, R.id.load_iv);
            waitForToast("保存失败,请重试");
        }
    }

    @Test
    public void makeShowsTheSavedTitleAndDayCountBothWays() throws Exception {
        // Worked example: a saved count of 10 with sp_date three days back gives 10 - 3 = 7 days
        // when counting down and 10 + 3 = 13 when counting up. Each is shown under the saved
        // title.
        put("sp_pictorial0", "考研");
        put("sp_pictorial1", "10");
        put("sp_pictorial2", "倒计时");
        put("sp_date", daysAgo(3));
        assertEquals("考研\n倒计时 7天", text(open(PictorialMakeActivity.class), R.id.tv_content));
        put("sp_pictorial2", "正计时");
        assertEquals("考研\n正计时 13天", text(open(PictorialMakeActivity.class), R.id.tv_content));
    }

    @Test
    public void settingsAreSavedRestoredAndAnEmptyTimeStillStarts() throws Exception {
        startCard();
        PictorialSetingActivity settings = open(PictorialSetingActivity.class);
        type(settings, R.id.title_et, "考研");
        // One click on the type field switches it to the counting-up label. Saving with no time
        // typed stores an empty sp_pictorial1, and the next card must still load its entry.
        click(settings, R.id.timetype_tv);
        assertEquals("正计时", text(settings, R.id.timetype_tv));
        click(settings, R.id.save_iv);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(settings.isFinishing());
        assertEquals("", sp("sp_pictorial1"));

        assertEquals(NEWEST, text(startCard(), R.id.pictorial_content_tv));
        settings = open(PictorialSetingActivity.class);
        // Reopening the settings restores both saved values from preferences.
        assertEquals("考研", text(settings, R.id.title_et));
        assertEquals("正计时", text(settings, R.id.timetype_tv));
        click(settings, R.id.past_pictorial);
        assertEquals("PastPictorialActivity", nextScreen(settings));
        click(settings, R.id.make_pictorial);
        assertEquals("PictorialMakeActivity", nextScreen(settings));
        click(settings, R.id.back_iv);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void withoutAnEntryTheCardSaysSoAndSaveFails() throws Exception {
        // With the server stopped the card loads nothing: it toasts error_message, and saving then
        // fails.
        server.stop();
        PictorialActivity card = open(PictorialActivity.class);
        waitForToast(card.getString(R.string.error_message));
        click(card, R.id.load_iv);
        waitForToast("保存失败,请重试");
        // An empty reportlist is handled the same way: the error toast again and an empty content
        // text.
        serve("{\"reportlist\":[]}");
        card = open(PictorialActivity.class);
        waitForToast(card.getString(R.string.error_message));
        assertEquals("", text(card, R.id.pictorial_content_tv));
    }

    @Test
    public void cardSavesThePictureAndSharesASnapshot() throws Exception {
        PictorialActivity card = startCard();
        saveAndShare(card, "night4.png");
        // make_iv opens the past entries, and home_iv opens the main screen while finishing the
        // card.
        click(card, R.id.make_iv);
        assertEquals("PastPictorialActivity", nextScreen(card));
        click(card, R.id.home_iv);
        assertEquals("MainActivity", nextScreen(card));
        assertTrue(card.isFinishing());
    }

    @Test
    public void detailShowsItsEntrySavesSharesAndCloses() throws Exception {
        open(AppSplashActivity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictorialDetailActivity.class)
                .putExtra("title", "标题").putExtra("img", server.getBaseUrl() + "pic/night2.png");
        // The detail takes its title and picture URL from the intent extras alone.
        PictorialDetailActivity detail = open(PictorialDetailActivity.class, intent);
        assertEquals("标题", text(detail, R.id.pictorial_content_tv2));
        waitFor(() -> color(detail.findViewById(R.id.pictorial_bg_0)) == 0xff483d8b);
        saveAndShare(detail, "night2.png");
        click(detail, R.id.back_iv);
        assertTrue(detail.isFinishing());
    }

    /** Save into WanAn/ for the gallery; share the snapshot, even once that folder is gone; cancel. */
    static void saveAndShare(Activity screen, String picture) throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "WanAn");
        click(screen, R.id.load_iv);
        waitForToast("图片已保存至相册");
        assertTrue(new File(folder, picture).isFile());
        // Reads get(0) of the application's broadcasts, so this method must be called at most once
        // per test and before any other broadcast.
        assertEquals(Uri.fromFile(new File(folder, picture)), shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getData());

        // Deleting the files and then the folder proves that sharing writes its snapshot even when
        // the folder no longer exists. listFiles cannot be null here, because the picture was just
        // found in the folder.
        for (File file : folder.listFiles()) {
            file.delete();
        }
        assertTrue(folder.delete());
        click(screen, R.id.share_iv);
        File snapshot = new File(folder, "shareimg.jpg");
        assertTrue(snapshot.length() > 0);
        PopupWindow popup = shadowOf(screen.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.share_tv).performClick();
        // The started activity is a chooser whose EXTRA_INTENT holds the actual ACTION_SEND
        // intent, with the snapshot as its stream.
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(snapshot), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // Choosing share dismisses the popup. A second popup is then opened and closed through
        // cancel_tv.
        assertFalse(popup.isShowing());

        click(screen, R.id.share_iv);
        popup = shadowOf(screen.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.cancel_tv).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void pastEntriesPageRefreshAndOpen() throws Exception {
        PastPictorialActivity past = open(PastPictorialActivity.class);
        // The first page holds 10 rows, and scrolling to the end loads two more, 12 in all.
        waitFor(() -> list(past).getAdapter().getItemCount() == 10);
        assertEquals(NEWEST, row(past, 0, R.id.tv_content));
        assertEquals("2026-12-16", row(past, 0, R.id.tv_time));
        scrollToEnd(past);
        waitFor(() -> list(past).getAdapter().getItemCount() == 12);
        assertEquals("晚安，今天辛苦了，把烦恼留给昨天。", row(past, 11, R.id.tv_content));

        // A record added to the server must reach the top of the list after a pull-to-refresh.
        server.records("entry").add(new String[]{"21", "8", "新的晚安", "night1.png", "2026-12-17"});
        pull(past);
        waitFor(() -> "新的晚安".equals(row(past, 0, R.id.tv_content)));
        // At most 13 means the 12 rows plus the new one. A refresh that appended a fresh first
        // page to the old rows would give 12 + 10 = 22.
        assertTrue(list(past).getAdapter().getItemCount() <= 13);

        // Tapping the first row starts the detail with that entry's title and full picture URL,
        // the base URL plus "pic/" plus the file name.
        list(past).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(past).getNextStartedActivity();
        assertEquals("新的晚安", detail.getStringExtra("title"));
        assertEquals(server.getBaseUrl() + "pic/night1.png", detail.getStringExtra("img"));
        // The right icon opens the settings; the left one finishes the list.
        click(past, R.id.ivRightIv);
        assertEquals("PictorialSetingActivity", nextScreen(past));
        click(past, R.id.ivLeftIv);
        assertTrue(past.isFinishing());
    }

    @Test
    public void quotationsAndEssaysListTheirOwnEntries() throws Exception {
        QuotationActivity quotations = open(QuotationActivity.class);
        EssayActivity essays = open(EssayActivity.class);
        // Both lists must reach 4 rows, and their first rows differ, so each screen shows its own
        // kind of entry.
        waitFor(() -> list(quotations).getAdapter().getItemCount() == 4 && list(essays).getAdapter().getItemCount() == 4);
        assertEquals("慢慢来，谁还没有一个努力的过程。", row(quotations, 0, R.id.tv_content));
        assertEquals("愿你历尽千帆，归来仍是少年。", row(essays, 0, R.id.tv_content));
    }
}
