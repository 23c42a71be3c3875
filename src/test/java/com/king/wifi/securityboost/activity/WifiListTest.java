/*
 * Checks the Wi-Fi list screen opened from the home tile. With the shared scan, the secure list
 * shows every network with a coloured Protected or Unprotected status, and the open list shows
 * only the unprotected ones. With an empty scan, both empty-list messages show.
 */
package com.king.wifi.securityboost.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.king.wifi.securityboost.Phone;
import com.king.wifi.securityboost.PhoneScreens;
import com.king.wifi.securityboost.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;

public class WifiListTest extends PhoneScreens {

    /**
     * Asks the adapter for a fresh row (no view to reuse) and finds a child in it, so the result
     * does not depend on which rows the ListView has laid out.
     */
    private static TextView row(ListView list, int position, int viewId) {
        return list.getAdapter().getView(position, null, list).findViewById(viewId);
    }

    /**
     * Gives "name status", for example "HomeNet Protected".
     */
    private static String row(ListView list, int position) {
        return row(list, position, R.id.txt_name).getText() + " " + row(list, position, R.id.txt_status).getText();
    }

    @Test
    public void listsEveryNetworkAsProtectedOrNotAndTheOpenOnesApart() throws Exception {
        WifiListActivity screen = tap(home().get(), R.id.ll_wifi);
        ListView all = screen.findViewById(R.id.list_secure);
        ListView open = screen.findViewById(R.id.list_nsecure);

        // Relies on the shared scan holding HomeNet, Office and CityFree in this order, with only
        // CityFree open.
        assertEquals(3, all.getAdapter().getCount());
        assertEquals("HomeNet Protected", row(all, 0));
        assertEquals("Office Protected", row(all, 1));
        assertEquals("CityFree Unprotected", row(all, 2));
        // A protected status is green (#00C885); an unprotected one takes red_btn_bg_color.
        assertEquals(Color.parseColor("#00C885"), row(all, 0, R.id.txt_status).getCurrentTextColor());
        assertEquals(screen.getColor(R.color.red_btn_bg_color), row(all, 2, R.id.txt_status).getCurrentTextColor());
        // Uses the laid-out first child, not a fresh row, and polls until its ripple animation has
        // loaded.
        LottieAnimationView shape = all.getChildAt(0).findViewById(R.id.animation_view_ripple);
        waitFor(() -> shape.getComposition() != null, 10);

        assertEquals(1, open.getAdapter().getCount());
        assertEquals("CityFree", row(open, 0, R.id.txt_name).getText().toString());
        // Both lists have rows, so both empty messages stay hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.txt_s).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.txt_ns).getVisibility());

        // The home (up) item finishes the screen.
        screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anEmptyScanShowsTheEmptyMessages() throws Exception {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // The empty list is set before the screen opens and starts its scan. Phone.endScan is then
        // called so the scan's result reaches the screen.
        shadowOf(wifi).setScanResults(new ArrayList<>());
        WifiListActivity screen = tap(home().get(), R.id.ll_wifi);
        Phone.endScan();

        assertEquals(View.VISIBLE, screen.findViewById(R.id.txt_s).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txt_ns).getVisibility());
        assertEquals("Wifi Status", text(screen, R.id.txt_head));
    }
}
