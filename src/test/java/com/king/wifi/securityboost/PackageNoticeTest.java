/*
 * Sends the system's package-added and package-removed broadcasts to the manifest's
 * Packagereceiver and checks the notice screen it opens: the toast, which of the two panels is
 * visible, the texts, and the screen that the panel's button asks to open. broadcast() first
 * asserts that the manifest routes the action to the receiver, then delivers the broadcast by
 * name, runs the main looper so onReceive runs, and starts the activity the receiver requested.
 */
package com.king.wifi.securityboost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.king.wifi.securityboost.activity.BoostActivity;
import com.king.wifi.securityboost.activity.NetworkDetectActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class PackageNoticeTest extends PhoneScreens {
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * The system's package broadcast to the receiver that the manifest registers. Robolectric
     * registers a manifest receiver with its actions alone, so a broadcast with a package Uri is
     * addressed to the receiver by name.
     */
    private DialogActivity broadcast(String action) throws Exception {
        Intent broadcast = new Intent(action, Uri.parse("package:com.example.mail"));
        // Checking the manifest match before setting the component means an explicit address
        // cannot hide a missing manifest entry.
        assertTrue(shadowOf(app).hasReceiverForIntent(broadcast));
        app.sendBroadcast(broadcast.setComponent(new ComponentName(app, Packagereceiver.class)));
        // Delivery is queued on the main looper. Without idle, onReceive would not have run and no
        // activity would have been started.
        shadowOf(Looper.getMainLooper()).idle();
        return start(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void anInstalledAppOpensTheNoticeWhoseButtonOpensBoost() throws Exception {
        DialogActivity notice = broadcast(Intent.ACTION_PACKAGE_ADDED);

        // The toast text is compared exactly, including its leading space and the action's suffix.
        assertEquals(" onReceive !!!!.PACKAGE_ADDED", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, notice.findViewById(R.id.rel_appinstall).getVisibility());
        // The title is the label that Phone.setUp gave the installed app.
        assertEquals("Mail", text(notice, R.id.txt_title));
        assertEquals("App installed.it consumes wifi", text(notice, R.id.txt_desc));
        // tapped returns the intent without starting it, so only the target class is checked.
        assertEquals(BoostActivity.class.getName(),
                tapped(notice, R.id.btn_go).getComponent().getClassName());
    }

    @Test
    public void aRemovedAppOpensTheNoticeWhoseButtonOpensDetection() throws Exception {
        DialogActivity notice = broadcast(Intent.ACTION_PACKAGE_REMOVED);

        assertEquals(" onReceive !!!! PACKAGE_REMOVED", ShadowToast.getTextOfLatestToast());
        // On removal the install panel is gone, so each broadcast shows only its own panel.
        assertEquals(View.GONE, notice.findViewById(R.id.rel_appinstall).getVisibility());
        assertEquals(View.VISIBLE, notice.findViewById(R.id.rel_appuninstall).getVisibility());
        assertEquals("Uninstall successfully.Check network security", text(notice, R.id.txt_descu));
        assertEquals(NetworkDetectActivity.class.getName(),
                tapped(notice, R.id.btn_gou).getComponent().getClassName());
    }
}
