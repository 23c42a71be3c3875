/*
 * Stand-in for WifiUtils, which Maven Central does not serve: starts a Wi-Fi scan and hands its
 * results to a listener once they arrive.
 */
package com.thanosfisherman.wifiutils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.List;

public class WifiUtils {
    private final Context context;
    private ScanResultsListener listener;

    private WifiUtils(Context context) {
        this.context = context;
    }

    public static WifiUtils withContext(Context context) {
        return new WifiUtils(context);
    }

    public WifiUtils scanWifi(ScanResultsListener listener) {
        this.listener = listener;
        return this;
    }

    /** Listens for the end of the scan once, then stops listening: a broadcast already on its way is passed over. */
    public void start() {
        final WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        context.registerReceiver(new BroadcastReceiver() {
            private boolean received;

            @Override
            public void onReceive(Context c, Intent intent) {
                if (received) {
                    return;
                }
                received = true;
                context.unregisterReceiver(this);
                listener.onScanResults(wifiManager.getScanResults());
            }
        }, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        wifiManager.startScan();
    }

    public interface ScanResultsListener {
        void onScanResults(List<ScanResult> scanResults);
    }
}
