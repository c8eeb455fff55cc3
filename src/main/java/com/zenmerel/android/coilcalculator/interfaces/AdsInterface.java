/*
 * Declares a pair of calls to set up and to tear down ads.
 */
package com.zenmerel.android.coilcalculator.interfaces;

public interface AdsInterface {

    void setupAds();

    void destroyAds();
}
