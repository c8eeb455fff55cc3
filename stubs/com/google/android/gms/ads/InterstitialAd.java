/*
 * Stand-in for Google Mobile Ads' interstitial: a load is answered by MobileAds' rule on the main
 * looper; show() uses a loaded ad up and reports it closed, as no screen can show it here.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AdListener mAdListener;
    private boolean mLoaded;

    public InterstitialAd(Context context) {
        mContext = context;
    }

    /** No ad server is here, so the unit id goes nowhere. */
    public void setAdUnitId(String adUnitId) {}

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void loadAd(AdRequest request) {
        mHandler.post(() -> {
            mLoaded = MobileAds.filled(mContext);
            MobileAds.report(mAdListener, mLoaded);
        });
    }

    public void show() {
        if (mLoaded) {
            mLoaded = false;
            if (mAdListener != null) {
                mAdListener.onAdClosed();
            }
        }
    }
}
