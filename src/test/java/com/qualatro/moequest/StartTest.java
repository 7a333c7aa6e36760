/*
 * Checks that launching the splash finishes it and starts PictorialActivity, and that the card
 * then shows the newest entry's text and today's date string.
 */
package com.qualatro.moequest;

import android.content.Intent;

import com.hdll.zaoan.R;
import com.qualatro.moequest.module.commonality.AppSplashActivity;
import com.qualatro.moequest.module.pictorial.PictorialActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestCase {

    @Test
    public void launcherLandsOnTheCardWithTheNewestGoodNightEntry() throws Exception {
        AppSplashActivity splash = open(AppSplashActivity.class);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertTrue(splash.isFinishing());
        assertEquals(PictorialActivity.class.getName(), next.getComponent().getClassName());

        PictorialActivity card = open(PictorialActivity.class, next);
        waitFor(() -> text(card, R.id.pictorial_content_tv).length() > 0);
        assertEquals("愿你被这个世界温柔相待，晚安。", text(card, R.id.pictorial_content_tv));
        // Compared with the card's own StringDate(), so the check fixes no date format.
        assertEquals(card.StringDate(), text(card, R.id.time_tv));
    }
}
