/*
 * Static helpers for the screens. isOnline checks the active network. ShowErrorToast shows a short
 * toast. DoConsentProcess shows a consent dialog that can only close through one of its two
 * buttons; either button marks consent as set, and the buttons differ only in the personalise flag
 * they store in FastSave.
 */
package com.king.wifi.securityboost;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.appizona.yehiahd.fastsave.FastSave;

public class KingsClass {

    /**
     * True when the phone has a connected network.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when there is no active network, so the null check must
        // come first; a network that exists but is still connecting counts as offline.
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void ShowErrorToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Asks whether ads may be personalised and saves the answer under ADS_CONSENT_SET and
     * SHOW_NON_PERSONALIZE_ADS, the keys the screens read before they request ads.
     */
    public static void DoConsentProcess(Context context, Activity activity) {
        // setCancelable(false) stops back or an outside tap from closing the dialog, so the user
        // has to pick a button, and both buttons store ADS_CONSENT_SET true.
        new AlertDialog.Builder(activity)
                .setMessage("May the ads you see be personalised?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        FastSave.getInstance().saveBoolean("ADS_CONSENT_SET", true);
                        FastSave.getInstance().saveBoolean("SHOW_NON_PERSONALIZE_ADS", false);
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        FastSave.getInstance().saveBoolean("ADS_CONSENT_SET", true);
                        // The stored flag is the inverse of the answer: "No" to personalised ads
                        // stores SHOW_NON_PERSONALIZE_ADS true.
                        FastSave.getInstance().saveBoolean("SHOW_NON_PERSONALIZE_ADS", true);
                    }
                })
                .show();
    }
}
