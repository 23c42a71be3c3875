package com.king.wifi.securityboost;

/**
 * Values shared by the screens: the ad unit ids (Google's published test units) and whether an
 * interstitial has just been closed.
 */
public class KingsHelper {

    public static String admob_banner_ad_unit = "ca-app-pub-3940256099942544/6300978111";
    public static String ad_mob_interstitial_id = "ca-app-pub-3940256099942544/1033173712";
    public static String ad_mob_native_ad_id = "ca-app-pub-3940256099942544/2247696110";

    public static boolean is_ad_closed = false;
}
