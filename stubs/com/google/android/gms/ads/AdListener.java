/* Stand-in for Google Mobile Ads, which Maven Central does not serve: no ad is ever had. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
