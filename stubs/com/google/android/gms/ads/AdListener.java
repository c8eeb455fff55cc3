/* Stand-in for Google Mobile Ads' ad listener: override the events of interest. */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {}

    public void onAdFailedToLoad(LoadAdError loadAdError) {}

    public void onAdClosed() {}
}
