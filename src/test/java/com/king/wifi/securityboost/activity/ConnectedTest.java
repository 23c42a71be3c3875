/*
 * Checks the connected-devices screen opened from the home tile. It shows the current Wi-Fi's
 * SSID, frequency, RSSI and network id, sweeps the /24 around the phone's loopback address, and
 * stores each address that answers under the SSID in DatabaseHelper. A row can be renamed through
 * a dialog inside the screen. The first test follows the count back to the home screen through the
 * "connected" preference and then sweeps again to check for duplicate rows; the second shows that
 * with Wi-Fi off only a toast appears.
 */
package com.king.wifi.securityboost.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.king.wifi.securityboost.DatabaseHelper;
import com.king.wifi.securityboost.Phone;
import com.king.wifi.securityboost.PhoneScreens;
import com.king.wifi.securityboost.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class ConnectedTest extends PhoneScreens {

    /** Opens the screen from the home tile and waits for its sweep of the /24 subnet. */
    private static ConnectedActivity sweep(SecondActivity home) throws Exception {
        ConnectedActivity screen = tap(home, R.id.ll_connected);
        // The sweep is finished once txtcon has text. It runs in real time, so waitFor polls for
        // up to 180 s.
        waitFor(() -> text(screen, R.id.txtcon).length() > 0, 180);
        return screen;
    }

    /**
     * Gives the name of the first row with this address, or null when there is none.
     */
    private static String name(ArrayList<WifiGetSet> rows, String ip) {
        for (WifiGetSet row : rows) {
            if (row.getIp().equals(ip)) {
                return row.getName();
            }
        }
        return null;
    }

    @Test
    public void sweepsTheSubnetOnceAndRenamesADevice() throws Exception {
        ActivityController<SecondActivity> home = home();
        ConnectedActivity screen = sweep(home.get());
        // Pausing and stopping the home screen, as another screen covering it would, lets
        // restart().start().resume() later replay the return to it.
        home.pause().stop();
        DatabaseHelper database = new DatabaseHelper(screen);
        ArrayList<WifiGetSet> rows = database.getwifilist(Phone.SSID);

        // The SSID is in quotes, the way WifiInfo.getSSID returns a UTF-8 name. All four values
        // come from Phone.setUp.
        assertEquals("\"HomeNet\" Frequency: 2437 RSSI: -55 Network Id: 0", text(screen, R.id.txt_ssid) + " "
                + text(screen, R.id.txt_freq) + " " + text(screen, R.id.txtrssi) + " " + text(screen, R.id.txt_netid));
        // every 127.0.0.x answers here, unless one is slower than the sweep's 10 ms
        assertTrue(rows.size() > 200);
        assertEquals("Connected: " + rows.size(), text(screen, R.id.txtcon));
        assertEquals("My Device", name(rows, Phone.ADDRESS));
        assertEquals("Unknown Device", name(rows, Phone.GATEWAY));
        // Any other address gets the default name Android Device. Row 9 is used both in the
        // database list and as the list view position, which depends on both being in the same
        // order.
        WifiGetSet device = rows.get(9);
        assertEquals("Android Device", device.getName());

        ListView list = screen.findViewById(R.id.list_network);
        // Position 9 with a null view opens the in-screen dialog, filled with that row's current
        // name.
        list.performItemClick(null, 9, 9);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rel_dialog).getVisibility());
        assertEquals("Android Device", text(screen, R.id.edt_name));
        screen.<EditText>findViewById(R.id.edt_name).setText("Printer");
        screen.findViewById(R.id.btn_ok).performClick();
        // The rename is stored under the same address on the same network, and redrawing the
        // adapter's row shows it.
        assertEquals("Printer", name(database.getwifilist(Phone.SSID), device.getIp()));
        View row = list.getAdapter().getView(9, null, list);
        assertEquals("Printer", ((TextView) row.findViewById(R.id.txt_name)).getText().toString());

        screen.onBackPressed();
        // Leaving with back stores the count as a String in the "connected" preference, and the
        // home screen shows it when it resumes.
        assertEquals("" + rows.size(), boostPreferences().getString("connected", null));
        home.restart().start().resume();
        assertEquals(rows.size() + " device connected", text(home.get(), R.id.txt_connect));

        // a second sweep of the same network adds no second row for a device and keeps its name
        sweep(home.get());
        ArrayList<WifiGetSet> again = database.getwifilist(Phone.SSID);
        Set<String> addresses = new HashSet<>();
        for (WifiGetSet stored : again) {
            addresses.add(stored.getIp());
        }
        // The number of distinct addresses equals the number of rows, so the second sweep added no
        // duplicate row for any address.
        assertEquals(addresses.size(), again.size());
        assertEquals("Printer", name(again, device.getIp()));
    }

    @Test
    public void withWifiOffItOnlySaysSo() throws Exception {
        SecondActivity home = home().get();
        ((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        ConnectedActivity screen = tap(home, R.id.ll_connected);

        assertTrue(ShadowToast.showedToast("Wifi is not enabled!"));
        // txtcon stays empty, which shows that no sweep ran.
        assertEquals("", text(screen, R.id.txtcon));
    }
}
