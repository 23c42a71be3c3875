package com.king.wifi.securityboost;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import com.king.wifi.securityboost.activity.SecondActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWifiManager;

import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

/**
 * Tests on a phone given a phone's state (see Phone), which start the screens the way a user gets
 * to them and wait the way a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PhoneScreens {

    @Before
    public void setUpPhone() throws Exception {
        Phone.setUp();
    }

    @After
    public void restorePhone() {
        TimeZone.setDefault(null);
        ShadowWifiManager.setSignalLevelInPercent(1f);
    }

    /** The home screen, from the launcher intent that the manifest declares. */
    public static ActivityController<SecondActivity> home() throws Exception {
        return Phone.launch();
    }

    /** Taps the view and starts the screen it asks for. */
    public static <T extends Activity> T tap(Activity from, int viewId) throws Exception {
        return start(tapped(from, viewId));
    }

    /** Taps the view and returns what it asks to start. */
    public static Intent tapped(Activity from, int viewId) {
        from.findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(from).getNextStartedActivity();
    }

    public static <T extends Activity> T start(Intent intent) throws Exception {
        return Phone.<T>open(intent).get();
    }

    /** Runs the main thread's work until the condition holds, for at most the given seconds. */
    public static void waitFor(BooleanSupplier condition, int seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("still waiting after " + seconds + " s", condition.getAsBoolean());
    }

    /** Puts the phone in a time zone where the time of day is now about the given hour and minute. */
    public static void clockAt(int hour, int minute) {
        long offset = hour * 3600000L + minute * 60000L - System.currentTimeMillis() % 86400000L;
        offset = Math.floorMod(offset + 43200000L, 86400000L) - 43200000L;
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "Phone"));
    }

    public static SharedPreferences boostPreferences() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("boost", Context.MODE_PRIVATE);
    }

    public static String text(Activity screen, int viewId) {
        return ((TextView) screen.findViewById(viewId)).getText().toString();
    }
}
