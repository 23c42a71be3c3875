/* Stand-in for Google Mobile Ads, which Maven Central does not serve: no ad is ever had. */
package com.google.ads.mediation.admob;

/** Names the network whose extras a request carries. */
public class AdMobAdapter {
}
