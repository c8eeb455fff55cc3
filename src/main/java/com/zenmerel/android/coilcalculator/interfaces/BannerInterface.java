/*
 * Declares banner ad calls: load, reload, pause, resume, and switch on or off.
 */
package com.zenmerel.android.coilcalculator.interfaces;

public interface BannerInterface {

    void loadBanner();

    void reloadBanner();

    void pauseBanner();

    void resumeBanner();

    void switchBanner(boolean show);
}
