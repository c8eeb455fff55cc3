/*
 * Wraps the Google Mobile Ads SDK in a singleton that init builds once from the application
 * context. It preloads an interstitial that reloads itself after each close. It also loads banners
 * that report success or failure to the hosting screen, unless ads were removed by purchase.
 */
package com.zenmerel.android.coilcalculator.util;

import android.content.Context;

import com.zenmerel.android.coilcalculator.interfaces.BannerInterface;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

public final class Ads {

    private static final String INTERSTITIAL_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

    /**
     * Null before init and again after nullInstance.
     */
    public static Ads sInstance;
    private InterstitialAd mInterstitial;

    public static Ads getInstance() {
        return sInstance;
    }

    private Ads(Context ctx) {
        MobileAds.initialize(ctx, initializationStatus -> {
            //The initialization result is not used.
        });
        mInterstitial = new InterstitialAd(ctx);
        mInterstitial.setAdUnitId(INTERSTITIAL_ID);
        mInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadInterstitial();
            }
        });
    }

    public static void init(Context context) {
        if (sInstance == null) {
            sInstance = new Ads(context.getApplicationContext());
        }
    }

    /**
     * Afterwards this object's interstitial is null, so it must not be loaded or shown again; init
     * builds a fresh instance.
     */
    public void nullInstance() {
        mInterstitial = null;
        sInstance = null;
    }

    /**
     * context must be MainActivity and implement BannerInterface, as Util.isPurchased and the
     * callback cast require.
     */
    public void loadBanner(final Context context, final AdView adView) {
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (!Util.isPurchased(context)) {
                    ((BannerInterface) context).switchBanner(true);
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                if (!Util.isPurchased(context)) {
                    ((BannerInterface) context).switchBanner(false);
                }
            }
        });
    }

    /**
     * Skips the request while an ad is already loaded.
     */
    public void loadInterstitial() {
        if (!mInterstitial.isLoaded()) {
            AdRequest request = new AdRequest.Builder().build();
            mInterstitial.loadAd(request);
        }
    }

    /**
     * Does nothing until an ad has finished loading.
     */
    public void showInterstitial() {
        if (mInterstitial.isLoaded()) {
            mInterstitial.show();
        }
    }
}
