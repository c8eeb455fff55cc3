/*
 * Stand-in for Google Mobile Ads' banner view: it draws nothing, and a load is answered by
 * MobileAds' rule on the main looper after loadAd returns.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public final class AdView extends View {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AdListener mAdListener;
    private boolean mLoading;
    private boolean mDestroyed;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public boolean isLoading() {
        return mLoading;
    }

    public void loadAd(AdRequest request) {
        // A destroyed view makes no more requests.
        if (mDestroyed) {
            return;
        }
        mLoading = true;
        mHandler.post(() -> {
            mLoading = false;
            MobileAds.report(mAdListener, MobileAds.filled(getContext()));
        });
    }

    public void pause() {}

    public void resume() {}

    public void destroy() {
        mDestroyed = true;
        // A load still waiting for its answer is dropped.
        mHandler.removeCallbacksAndMessages(null);
        mLoading = false;
    }
}
