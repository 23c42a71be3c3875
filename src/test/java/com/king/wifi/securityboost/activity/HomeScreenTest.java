/*
 * Checks the home screen, SecondActivity, launched on Phone's state. It covers the texts of its
 * four tiles: networks in the scan, apps that consume Wi-Fi, connected devices, and time since the
 * last detection. It also covers how "timedetect" turns into minutes or hours, how a boost "time"
 * from another day is dropped, which installed apps count as consuming Wi-Fi, and the GPS dialog
 * with the return from settings. The last test shows an empty scan, no qualifying app and Wi-Fi
 * off.
 */
package com.king.wifi.securityboost.activity;

import static android.Manifest.permission.ACCESS_WIFI_STATE;
import static android.Manifest.permission.CHANGE_WIFI_STATE;
import static android.Manifest.permission.INTERNET;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.GridView;

import com.king.wifi.securityboost.Phone;
import com.king.wifi.securityboost.PhoneScreens;
import com.king.wifi.securityboost.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class HomeScreenTest extends PhoneScreens {

    @Before
    public void setUp() {
        // Puts local time at about 06:00, away from midnight, so the dates written here match the
        // date the screen reads.
        clockAt(6, 0);
    }

    @Test
    public void showsTheScanTheAppsThatUseWifiTheDevicesAndTheLastDetectionAndLetsGoOfTheScan() throws Exception {
        // Records a detection five minutes before now.
        boostPreferences().edit().putString("timedetect", "" + (System.currentTimeMillis() - 5 * 60000)).commit();

        ActivityController<SecondActivity> screen = home();
        SecondActivity home = screen.get();

        // Phone.setUp gave three scan results.
        assertEquals("3 wifi detected", text(home, R.id.txt_wifi));
        assertEquals("1 apps consumes wifi", text(home, R.id.txt_boost));
        // The device count is not fixed here, so the text is matched against the range 1 to 11.
        assertTrue(text(home, R.id.txt_connect).matches("([1-9]|1[01]) device connected"));
        assertEquals("5min ago detect.", text(home, R.id.txt_detect));

        // After destroy, no registered receiver may be the screen's WifiReceiver, so the screen
        // must unregister it on the way down.
        screen.pause().stop().destroy();
        for (ShadowApplication.Wrapper registered : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            assertFalse(registered.broadcastReceiver instanceof SecondActivity.WifiReceiver);
        }
    }

    @Test
    public void aDetectionHoursOrADayAgoShowsHoursMinutesCountAcrossNoonAndADayOldBoostTimeIsDropped() throws Exception {
        SharedPreferences preferences = boostPreferences();
        // 150 minutes shows as "2 hour" because whole hours are counted and the 30 leftover
        // minutes are dropped. The 2000-01-01 date marks the boost time as belonging to another
        // day.
        preferences.edit().putString("timedetect", "" + (System.currentTimeMillis() - 150 * 60000))
                .putString("date", "2000-01-01").putString("time", "1").commit();
        assertEquals("2 hour ago detect", text(home().get(), R.id.txt_detect));
        // The home screen removed "time" because the stored date was not today.
        assertFalse(preferences.contains("time"));

        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // With no "timedetect" the text is empty, and with today's date the boost time is kept.
        preferences.edit().remove("timedetect").putString("date", today).putString("time", "1").commit();
        assertEquals("", text(home().get(), R.id.txt_detect));
        assertTrue(preferences.contains("time"));

        // At 12:10, 20 minutes earlier is 11:50, so the minute count must still work across noon.
        clockAt(12, 10);
        preferences.edit().putString("timedetect", "" + (System.currentTimeMillis() - 20 * 60000)).commit();
        assertEquals("20min ago detect.", text(home().get(), R.id.txt_detect));

        preferences.edit().putString("timedetect", "" + (System.currentTimeMillis() - (24 * 60 + 20) * 60000)).commit();
        // 24 h 20 min shows as 24 hours, so the hour count does not stop at one day.
        assertEquals("24 hour ago detect", text(home().get(), R.id.txt_detect));
    }

    @Test
    public void onlyUserAppsWithAServiceAndAGrantedWifiPermissionConsumeWifi() throws Exception {
        // Both holds two Wi-Fi permissions yet counts as one app; with Mail it makes the total of
        // 2.
        Phone.install(Phone.app("com.example.both", "Both", ACCESS_WIFI_STATE, CHANGE_WIFI_STATE));
        PackageInfo system = Phone.app("com.example.system", "System", CHANGE_WIFI_STATE);
        // A system app is excluded even though it holds CHANGE_WIFI_STATE.
        system.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        PackageInfo notGranted = Phone.app("com.example.asked", "Asked", ACCESS_WIFI_STATE);
        // A flag of 0 means the permission was requested but not granted, so this app is excluded.
        notGranted.requestedPermissionsFlags[0] = 0;
        PackageInfo noService = Phone.app("com.example.noservice", "NoService", ACCESS_WIFI_STATE);
        // With no services the app is excluded even though its permission is granted.
        noService.services = null;
        for (PackageInfo app : new PackageInfo[] {system, notGranted, noService,
                Phone.app("com.example.web", "Web", INTERNET)}) {
            Phone.install(app);
        }

        SecondActivity home = home().get();
        assertEquals("2 apps consumes wifi", text(home, R.id.txt_boost));
        BoostActivity boost = tap(home, R.id.ll_boost);
        // The boost screen's grid applies the same rule and also shows 2 apps.
        assertEquals(2, ((GridView) boost.findViewById(R.id.grid_apps)).getAdapter().getCount());
    }

    /** Taps Enable on the GPS dialog showing now and returns the settings screen it asks for. */
    private static ShadowActivity.IntentForResult enableGps(ShadowActivity shadowHome) {
        // Taps Enable on the latest dialog, runs the work the click posted, and takes the intent
        // that startActivityForResult recorded.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowHome.getNextStartedActivityForResult();
    }

    @Test
    public void withGpsOffTheTilesAskToEnableItAndTheReturnOpensTheTappedScreen() throws Exception {
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        SecondActivity home = home().get();
        ShadowActivity shadowHome = shadowOf(home);

        // the start asks too; enabling GPS from that dialog opens no screen
        AlertDialog atStart = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Your GPS seems to be disabled, do you want to enable it?",
                shadowOf(atStart).getMessage().toString());
        ShadowActivity.IntentForResult settings = enableGps(shadowHome);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        // Clearing the started activities means the next check sees only what the returned result
        // starts.
        shadowHome.clearNextStartedActivities();
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowHome.receiveResult(settings.intent, Activity.RESULT_OK, null);
        // No tile was tapped, so returning from settings with GPS on opens no screen.
        assertEquals(null, shadowHome.getNextStartedActivity());

        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // With GPS off, tapping the network tile shows the dialog instead of opening the screen.
        home.findViewById(R.id.ll_network).performClick();
        AlertDialog fromTile = ShadowAlertDialog.getLatestAlertDialog();
        settings = enableGps(shadowHome);
        shadowHome.receiveResult(settings.intent, Activity.RESULT_OK, null);
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        // Returning while GPS is still off shows a new dialog that is open.
        assertTrue(again != fromTile && again.isShowing());

        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowHome.receiveResult(settings.intent, Activity.RESULT_OK, null);
        // Once GPS is on, the result opens the tile that was tapped, still remembered after the
        // second dialog.
        assertEquals(NetworkDetectActivity.class.getName(), shadowHome.getNextStartedActivity().getComponent().getClassName());

        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        home.findViewById(R.id.ll_boost).performClick();
        settings = enableGps(shadowHome);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowHome.receiveResult(settings.intent, Activity.RESULT_OK, null);
        // The boost tile takes the same path and opens BoostActivity.
        assertEquals(BoostActivity.class.getName(), shadowHome.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEmptyScanNoAppUsingWifiAndWifiOffAreShown() throws Exception {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // With an empty scan, Robolectric sends no scan-results broadcast on its own.
        shadowOf(wifi).setScanResults(new ArrayList<>());
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("com.example.mail");
        // Wi-Fi is off before launch, so the screen's start shows the toast.
        wifi.setWifiEnabled(false);

        SecondActivity home = home().get();
        // endScan delivers the scan-results broadcast, so the screen's receiver runs and shows 0
        // networks.
        Phone.endScan();

        assertEquals("0 wifi detected", text(home, R.id.txt_wifi));
        assertEquals("0 apps consumes wifi", text(home, R.id.txt_boost));
        assertTrue(ShadowToast.showedToast("Please enable device wifi!"));
    }
}
