/* Stand-in for Google Mobile Ads, which Maven Central does not serve: no ad is ever had. */
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
