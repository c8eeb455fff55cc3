/*
 * Declares two calls, one to load and one to show an interstitial ad.
 */
package com.zenmerel.android.coilcalculator.interfaces;

public interface InterstitialInterface {

    void loadInterstitial();

    void showInterstitial();
}
