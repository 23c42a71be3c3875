package com.king.wifi.securityboost.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.ListView;

import com.king.wifi.securityboost.DatabaseHelper;
import com.king.wifi.securityboost.Phone;
import com.king.wifi.securityboost.PhoneScreens;
import com.king.wifi.securityboost.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

public class ConnectedTest extends PhoneScreens {

    /** Opens the screen from the home tile and waits for its sweep of the /24 subnet. */
    private static ConnectedActivity sweep(SecondActivity home) throws Exception {
        ConnectedActivity screen = tap(home, R.id.ll_connected);
        waitFor(() -> text(screen, R.id.txtcon).length() > 0, 180);
        return screen;
    }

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
        home.pause().stop();
        DatabaseHelper database = new DatabaseHelper(screen);
        ArrayList<WifiGetSet> rows = database.getwifilist(Phone.SSID);

        assertEquals("\"HomeNet\" Frequency: 2437 RSSI: -55 Network Id: 0", text(screen, R.id.txt_ssid) + " "
                + text(screen, R.id.txt_freq) + " " + text(screen, R.id.txtrssi) + " " + text(screen, R.id.txt_netid));
        assertEquals(256, rows.size());
        assertEquals("Connected: 256", text(screen, R.id.txtcon));
        assertEquals("My Device", name(rows, Phone.ADDRESS));
        assertEquals("Unknown Device", name(rows, Phone.GATEWAY));
        assertEquals("Android Device", name(rows, "127.0.0.9"));

        ListView list = screen.findViewById(R.id.list_network);
        list.performItemClick(null, 9, 9);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rel_dialog).getVisibility());
        assertEquals("Android Device", text(screen, R.id.edt_name));
        screen.<android.widget.EditText>findViewById(R.id.edt_name).setText("Printer");
        screen.findViewById(R.id.btn_ok).performClick();
        assertEquals("Printer", name(database.getwifilist(Phone.SSID), "127.0.0.9"));
        View row = list.getAdapter().getView(9, null, list);
        assertEquals("Printer", ((android.widget.TextView) row.findViewById(R.id.txt_name)).getText().toString());

        screen.onBackPressed();
        assertEquals("256", boostPreferences().getString("connected", null));
        home.restart().start().resume();
        assertEquals("256 device connected", text(home.get(), R.id.txt_connect));

        // a second sweep of the same network adds no row and keeps the new name
        sweep(home.get());
        assertEquals(256, database.getwifilist(Phone.SSID).size());
        assertEquals("Printer", name(database.getwifilist(Phone.SSID), "127.0.0.9"));
    }

    @Test
    public void withWifiOffItOnlySaysSo() throws Exception {
        SecondActivity home = home().get();
        ((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        ConnectedActivity screen = tap(home, R.id.ll_connected);

        assertTrue(ShadowToast.showedToast("Wifi is not enabled!"));
        assertEquals("", text(screen, R.id.txtcon));
    }
}
