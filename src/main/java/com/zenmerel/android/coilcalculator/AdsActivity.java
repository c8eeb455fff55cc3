/*
 * Shows banner and interstitial ads, with a GIF in place of the banner when offline, to users who
 * have not bought ad removal. onCreate caches the purchase flag from Util. onResume sets the ads
 * up the first time, or resumes the banner after that, and registers a connectivity receiver, but
 * only while billing is initialized. onPause pauses the banner, unregisters the receiver and saves
 * the current internet state, which onInternetStateChanged later compares to decide whether to
 * reload. Subclasses supply the purchase menu toggle and call the rest through the ad, banner,
 * billing and network interfaces.
 */
package com.zenmerel.android.coilcalculator;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.zenmerel.android.coilcalculator.interfaces.AdsInterface;
import com.zenmerel.android.coilcalculator.interfaces.BannerInterface;
import com.zenmerel.android.coilcalculator.interfaces.BillingInterface;
import com.zenmerel.android.coilcalculator.interfaces.InterstitialInterface;
import com.zenmerel.android.coilcalculator.interfaces.NetworkMonitorInterface;
import com.zenmerel.android.coilcalculator.util.Ads;
import com.zenmerel.android.coilcalculator.util.Billing;
import com.zenmerel.android.coilcalculator.util.NetworkMonitor;
import com.zenmerel.android.coilcalculator.util.Util;
import com.google.android.gms.ads.AdView;

import pl.droidsonroids.gif.GifImageView;

public abstract class AdsActivity extends AppCompatActivity implements AdsInterface, BannerInterface, InterstitialInterface, BillingInterface, NetworkMonitorInterface, View.OnClickListener {
    private AdView mAdView;
    private RelativeLayout mBannerLayout;
    /**
     * Set by pauseBanner and cleared by the next onInternetStateChanged, so only the first
     * connectivity callback after a pause gets the changed-state check.
     */
    private boolean mBannerPaused;
    /**
     * Becomes true in loadBanner when the layout first turns visible; it makes onResume resume the
     * banner instead of running setupAds again.
     */
    private boolean mBannerShown;
    private GifImageView mGifView;
    /**
     * Internet state saved in onPause, read only by onInternetStateChanged.
     */
    private boolean mInternetAccess;
    /**
     * Cached in onCreate; while true, onResume and onPause leave ads and the network receiver
     * alone.
     */
    private boolean mIsPurchased;
    /**
     * Null until a subclass stores the options menu, so callers must check it.
     */
    private Menu mMenu;
    /**
     * Non-null only between registerNetworkMonitor and unregisterNetworkMonitor; unregistering
     * sets it back to null so the next register builds a new receiver.
     */
    private NetworkMonitor mNetworkMonitor;

    /**
     * Called with true from onPurchased(false) so the user can buy ad removal.
     */
    protected abstract void showPurchaseMenuItem(boolean isVisible);

    public Menu getMenu() {
        return this.mMenu;
    }

    public void setMenu(Menu menu) {
        this.mMenu = menu;
    }

    public boolean isPurchased() {
        return this.mIsPurchased;
    }

    protected void setPurchased(boolean isPurchased) {
        this.mIsPurchased = isPurchased;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mIsPurchased = Util.isPurchased(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Nothing is set up before billing is initialized; in that case ads start from
        // onPurchased(false) instead.
        if (!this.mIsPurchased && Billing.getInstance() != null && Billing.getInstance().isInitialized()) {
            if (!this.mBannerShown) {
                setupAds();
            } else {
                resumeBanner();
            }
            // Safe to repeat on every resume because registerNetworkMonitor does nothing while a
            // receiver exists.
            registerNetworkMonitor();
        }
    }

    @Override
    protected void onPause() {
        if (!this.mIsPurchased) {
            if (this.mBannerShown) {
                pauseBanner();
            }
            unregisterNetworkMonitor();
            // Saved so the first callback after resuming can tell whether the connection changed
            // while paused.
            this.mInternetAccess = Util.internetAccess(this);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // mAdView is null when setupAds never ran, for example for a purchased user.
        if (this.mAdView != null) {
            this.mAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void destroyBilling() {
        if (Billing.getInstance() != null) {
            // Release comes first, then the singleton is cleared so a later setupBilling creates a
            // new one.
            Billing.getInstance().release();
            Billing.getInstance().nullInstance();
        }
    }

    @Override
    public void onPurchased(boolean purchased) {
        // Only the not-purchased result is handled here; it starts ads even when onResume skipped
        // them because billing was not ready yet.
        if (!purchased) {
            setupAds();
            registerNetworkMonitor();
            showPurchaseMenuItem(true);
        }
    }

    @Override
    public void setupAds() {
        // The Ads singleton is created once and reused by every load and show call below.
        if (Ads.getInstance() == null) {
            Ads.init(this);
        }
        this.mBannerLayout = findViewById(R.id.banner_layout);
        this.mAdView = findViewById(R.id.ad_view);
        this.mGifView = findViewById(R.id.gif_view);
        // Taps on the offline GIF reach onClick.
        this.mGifView.setOnClickListener(this);
        loadBanner();
        loadInterstitial();
    }

    @Override
    public void destroyAds() {
        if (Ads.getInstance() != null) {
            Ads.getInstance().nullInstance();
            // The views exist only after setupAds, so the layout is emptied and hidden only when
            // it was found.
            if (this.mBannerLayout != null) {
                this.mAdView.destroy();
                this.mBannerLayout.removeAllViews();
                this.mBannerLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void loadInterstitial() {
        if (Ads.getInstance() != null) {
            Ads.getInstance().loadInterstitial();
        }
    }

    @Override
    public void showInterstitial() {
        if (Ads.getInstance() != null) {
            Ads.getInstance().showInterstitial();
        }
    }

    @Override
    public void loadBanner() {
        if (Ads.getInstance() != null) {
            // The layout is made visible only on the first load.
            // mBannerShown then makes onResume resume the banner instead of setting it up again.
            if (this.mBannerLayout.getVisibility() == View.GONE) {
                this.mBannerLayout.setVisibility(View.VISIBLE);
                this.mBannerShown = true;
            }
            // Skips a new request while one is still in flight on this AdView.
            if (!this.mAdView.isLoading()) {
                Ads.getInstance().loadBanner(this, this.mAdView);
            }
        }
    }

    @Override
    public void reloadBanner() {
        if (Ads.getInstance() != null && !this.mAdView.isLoading()) {
            // The same AdView takes the new request; a destroyed one could not load it.
            Ads.getInstance().loadBanner(this, this.mAdView);
        }
    }

    @Override
    public void pauseBanner() {
        if (this.mAdView != null) {
            this.mAdView.pause();
            this.mBannerPaused = true;
        }
    }

    @Override
    public void resumeBanner() {
        if (this.mAdView != null) {
            this.mAdView.resume();
        }
    }

    /**
     * Keeps exactly one of the ad and the GIF visible: the ad when connected, the GIF when not.
     */
    @Override
    public void switchBanner(boolean isConnected) {
        if (isConnected) {
            this.mAdView.setVisibility(View.VISIBLE);
            this.mGifView.setVisibility(View.GONE);
            return;
        }
        this.mGifView.setVisibility(View.VISIBLE);
        this.mAdView.setVisibility(View.GONE);
    }

    @Override
    public void registerNetworkMonitor() {
        // Guarded so repeated onResume or onPurchased(false) calls never register a second
        // receiver.
        if (this.mNetworkMonitor == null) {
            this.mNetworkMonitor = new NetworkMonitor(this);
            registerReceiver(this.mNetworkMonitor, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            this.mNetworkMonitor.setRegistered(true);
        }
    }

    @Override
    public void unregisterNetworkMonitor() {
        // Unregistering an unregistered receiver would throw, so the registered flag is checked
        // first.
        if (this.mNetworkMonitor != null && this.mNetworkMonitor.isRegistered()) {
            unregisterReceiver(this.mNetworkMonitor);
            this.mNetworkMonitor.setRegistered(false);
            this.mNetworkMonitor = null;
        }
    }

    @Override
    public void onInternetStateChanged() {
        if (this.mBannerShown) {
            // Example: paused while online, resumed still online, so the two states match and no
            // reload happens, but the flag is cleared and later callbacks reload the banner. If
            // the state did change, the banner reloads right away.
            if (this.mBannerPaused) {
                this.mBannerPaused = false;
                if (this.mInternetAccess != Util.internetAccess(this)) {
                    loadBanner();
                }
            } else {
                loadBanner();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The GIF click opens the list from Util.showMyApps.
        Util.showMyApps(this);
    }
}
