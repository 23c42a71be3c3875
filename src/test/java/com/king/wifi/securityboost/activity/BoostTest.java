/*
 * Drives the boost screen, opened from the home tile, on Phone's state, where Mail is the one app
 * that uses Wi-Fi. The tests check the app grid, the boost button's five-second delay before it
 * kills background processes and shows success, and the "time" and "date" preferences saved by the
 * tap. They also check how those preferences decide whether the success panel shows as soon as the
 * screen opens.
 */
package com.king.wifi.securityboost.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.king.wifi.securityboost.PhoneScreens;
import com.king.wifi.securityboost.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

public class BoostTest extends PhoneScreens {

    @Before
    public void setUp() {
        // Sets the default time zone so that local time is about 06:00, which keeps the yyyy-MM-dd
        // date from changing during a run.
        clockAt(6, 0);
    }

    private static void waitSeconds(int seconds) {
        // idleFor moves the main looper's clock forward and runs the tasks due by then, so delayed
        // work runs without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static String killed() {
        // Gives the last package passed to killBackgroundProcesses, or null if none has been
        // passed yet.
        return shadowOf((ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage();
    }

    @Test
    public void listsTheAppsAndKillsTheirBackgroundProcessesFiveSecondsAfterTheTap() throws Exception {
        BoostActivity boost = tap(home().get(), R.id.ll_boost);
        GridView grid = boost.findViewById(R.id.grid_apps);
        // Only Mail, from Phone.setUp, qualifies, so the grid has one cell.
        assertEquals(1, grid.getChildCount());
        assertEquals("Mail", text(boost, R.id.app_name));

        boost.findViewById(R.id.btn_boost).performClick();
        assertEquals(View.VISIBLE, boost.findViewById(R.id.rel_boost).getVisibility());
        assertTrue(boostPreferences().contains("time") && boostPreferences().contains("date"));
        // Nothing is killed after 4 s and Mail is killed after 1 s more, so the kill runs after a
        // delay of more than 4 s and at most 5 s.
        waitSeconds(4);
        assertNull(killed());
        waitSeconds(1);
        assertEquals("com.example.mail", killed());
        assertEquals(View.GONE, boost.findViewById(R.id.rel_boost).getVisibility());
        assertEquals(View.VISIBLE, boost.findViewById(R.id.rel_boost_success).getVisibility());
    }

    @Test
    public void reopenedWithinTheHourItShowsTheSuccessAtOnceAlsoAcrossNoonButNotADayLater() throws Exception {
        // The 12:10 run stores 11:50, so the stored time is before noon and the current time is
        // after it; 20 minutes must still count as within the hour.
        for (int hour : new int[] {6, 12}) {
            clockAt(hour, 10);
            // The time is stored as a String of epoch milliseconds, 20 minutes before now,
            // together with today's date.
            boostPreferences().edit().putString("time", "" + (System.currentTimeMillis() - 20 * 60000))
                    .putString("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date())).commit();
            BoostActivity boost = tap(home().get(), R.id.ll_boost);
            assertEquals(View.VISIBLE, boost.findViewById(R.id.rel_boost_success).getVisibility());
        }

        // a day later, from the install notice's button, which skips the home screen's date check
        boostPreferences().edit().putString("time", "" + (System.currentTimeMillis() - (24 * 60 + 20) * 60000)).commit();
        // The date is still today, so only the time, 24 h 20 min old, can keep the success panel
        // hidden.
        BoostActivity boost = start(new Intent(RuntimeEnvironment.getApplication(), BoostActivity.class));
        assertEquals(View.GONE, boost.findViewById(R.id.rel_boost_success).getVisibility());
    }

    @Test
    public void withNoAppUsingWifiTheGridIsEmptyAndBoostStillWorks() throws Exception {
        // Removes the only app that uses Wi-Fi.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("com.example.mail");
        BoostActivity boost = tap(home().get(), R.id.ll_boost);
        // getCount reads the adapter's data, not just the laid-out children.
        assertEquals(0, ((GridView) boost.findViewById(R.id.grid_apps)).getCount());

        boost.findViewById(R.id.btn_boost).performClick();
        waitSeconds(5);
        // There is nothing to kill, yet the success panel still appears after the 5 s.
        assertNull(killed());
        assertEquals(View.VISIBLE, boost.findViewById(R.id.rel_boost_success).getVisibility());
    }
}
