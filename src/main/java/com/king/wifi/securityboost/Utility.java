package com.king.wifi.securityboost;

import android.net.wifi.WifiManager;

public class Utility {

    /**
     * Turns Wi-Fi on when it is off, so that a scan can run.
     */
    public static void enableWifi(WifiManager wifiManager) {
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
    }
}
