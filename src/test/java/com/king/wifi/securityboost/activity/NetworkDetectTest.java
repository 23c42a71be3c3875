/*
 * Drives the network detection screen under Robolectric: each test opens it from the home screen's
 * tile, moves the main looper through the timed checks, and then reads the screen's result fields,
 * toast, result panels and saved time. setUp takes the shadowed WifiManager, which a test may
 * alter before it opens the screen. leave pauses the screen that open stored in detection, so open
 * must run in each test before leave does.
 */
package com.king.wifi.securityboost.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;

import com.king.wifi.securityboost.Phone;
import com.king.wifi.securityboost.PhoneScreens;
import com.king.wifi.securityboost.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import java.time.Duration;

public class NetworkDetectTest extends PhoneScreens {
    /**
     * The shadowed Wi-Fi service shared with the screen, so changes made here before open are what
     * the checks see.
     */
    WifiManager wifi;
    /**
     * Set by open and paused by leave, so it is null until a test opens the screen.
     */
    ActivityController<NetworkDetectActivity> detection;

    @Before
    public void setUp() {
        wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
    }

    /** Leaves the screen, which stops its refresh timer. */
    @After
    public void leave() {
        detection.pause();
    }

    /** Opens the screen from the home tile. */
    private NetworkDetectActivity open() throws Exception {
        detection = Phone.open(tapped(home().get(), R.id.ll_network));
        return detection.get();
    }

    /** Runs the six checks, 3 s apart, to the summary. */
    private static void runChecks() throws InterruptedException {
        // Six passes of 3 s cover 18 s of looper time, one pass per check. The 200 ms real sleep
        // after each advance lets real time pass between passes.
        for (int check = 0; check < 6; check++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Thread.sleep(200);
        }
        // Runs whatever the last check posted, such as the summary and toast.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void runsTheSixChecksToASummaryAndStoresTheTime() throws Exception {
        NetworkDetectActivity screen = open();
        runChecks();

        assertEquals("Done", text(screen, R.id.txt_name));
        // With the default shadow Wi-Fi, the first four checks pass. dns and ssl may go either
        // way.
        assertEquals("yes yes yes yes", screen.wificheck + " " + screen.net + " " + screen.arp + " " + screen.signal);
        // The expected toast and panel come from dns and ssl. For example, "yes" and "no" join to
        // "yesno", so passed is false and the test expects "Network detection failed" with
        // rel_failed shown.
        boolean passed = (screen.dns + screen.ssl).equals("yesyes");
        assertEquals(passed ? "Network detection successful" : "Network detection failed",
                ShadowToast.getTextOfLatestToast());
        assertEquals(passed, screen.findViewById(R.id.rel_success).getVisibility() == View.VISIBLE);
        assertEquals(!passed, screen.findViewById(R.id.rel_failed).getVisibility() == View.VISIBLE);
        // timedetect holds epoch milliseconds as a string; it must fall within the last 60 s. The
        // "0" default would fail this test.
        assertTrue(Long.parseLong(boostPreferences().getString("timedetect", "0")) > System.currentTimeMillis() - 60000);
    }

    @Test
    public void notConnectedNoSavedCurrentNetworkAnotherMacAndNoSignalFail() throws Exception {
        // Four changes, one for each of the first four checks: remove the saved network, give the
        // connection an unfamiliar MAC, and set the signal to 0 %.
        wifi.removeNetwork(wifi.getConfiguredNetworks().get(0).networkId);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setMacAddress("00:11:22:33:44:55");
        shadowOf(wifi).setConnectionInfo(info);
        ShadowWifiManager.setSignalLevelInPercent(0f);

        NetworkDetectActivity screen = open();
        runChecks();

        assertEquals("no no no no", screen.wificheck + " " + screen.net + " " + screen.arp + " " + screen.signal);
        assertEquals("Network detection failed", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rel_failed).getVisibility());
    }

    @Test
    public void turnsWifiOnAndRefreshesTheScanOnlyWhileInFront() throws Exception {
        // Wi-Fi starts off; opening the screen must turn it on.
        wifi.setWifiEnabled(false);
        open();
        assertTrue(wifi.isWifiEnabled());

        // While the screen is in front, its refresh turns Wi-Fi back on within the 2.5 s of real
        // time waited here.
        wifi.setWifiEnabled(false);
        Thread.sleep(2500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(wifi.isWifiEnabled());

        // Once paused, the screen no longer refreshes, so Wi-Fi stays off.
        leave();
        wifi.setWifiEnabled(false);
        Thread.sleep(2500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(wifi.isWifiEnabled());
    }
}
