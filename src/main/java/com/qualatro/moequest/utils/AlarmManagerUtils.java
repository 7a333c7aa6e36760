/*
 * Schedules a daily repeating alarm that launches AppSplashActivity.
 */
package com.qualatro.moequest.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.qualatro.moequest.module.commonality.AppSplashActivity;

import java.util.Calendar;

public class AlarmManagerUtils {

    /**
     * Opens the app every day at 07:00, from the next 07:00 on.
     */
    public static void register(Context context) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 7);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // If today's 07:00 has passed or is this very instant, the first trigger moves to
        // tomorrow. For example, registering at 09:30 sets tomorrow at 07:00, and registering at
        // 06:59 sets today at 07:00.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Request code 0 with no flags gives the same PendingIntent on repeated calls, so
        // setRepeating replaces the earlier alarm instead of adding another.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                new Intent(context, AppSplashActivity.class), 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP counts in wall-clock time and wakes the device.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, pendingIntent);
    }
}
