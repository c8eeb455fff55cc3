/*
 * Checks how MainActivity handles ads and billing under Robolectric, using AppTest's start, idle,
 * await and page helpers. Tests fake network access by setting the shadow ConnectivityManager's
 * active network. The app then notices the change either through a connectivity broadcast or
 * through a page resume, and the tests read the outcome from whether the ad view or its offline
 * placeholder is visible. The number of registered NetworkMonitor receivers shows whether the
 * activity registered, unregistered or duplicated its monitor. The billing singleton shows whether
 * the paid state skipped billing.
 */
package com.zenmerel.android.coilcalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;

import com.zenmerel.android.coilcalculator.util.Billing;
import com.zenmerel.android.coilcalculator.util.NetworkMonitor;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

public class AdsTest extends AppTest {

    /**
     * The condition dereferences Billing.getInstance(), so it relies on start having created
     * billing. await gives up silently after its bounded wait, which leaves the later assertions
     * to fail instead.
     */
    private MainActivity startUnpaid() throws InterruptedException {
        start();
        await(() -> Billing.getInstance().isInitialized());
        return activity;
    }

    private static void online(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the shadow's state changes and nothing is broadcast. The null network stands for no
        // access, and the app learns of either state only on a broadcast or a resume.
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    private void connectivityChanged() {
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling runs the receiver on the main looper, so the banner reload has finished before
        // the caller asserts.
        idle();
    }

    /**
     * Counts NetworkMonitor receivers registered on the application, so 1 means registered once
     * and 0 means unregistered.
     */
    private static long monitors() {
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(wrapper -> wrapper.broadcastReceiver instanceof NetworkMonitor).count();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    /** The banner shows the ad, or else the offline placeholder. */
    private void assertBannerShowsAd(boolean ad) {
        assertEquals(ad ? View.VISIBLE : View.GONE, visibility(R.id.ad_view));
        assertEquals(ad ? View.GONE : View.VISIBLE, visibility(R.id.gif_view));
    }

    @Test
    public void firstStartIsUnpaidAndRemoveAdsStartsThePurchase() throws Exception {
        startUnpaid();
        assertTrue(activity.getMenu().findItem(R.id.action_purchase).isVisible());
        assertEquals(View.VISIBLE, visibility(R.id.banner_layout));
        assertEquals(1, monitors());
        assertTrue(activity.getMenu().performIdentifierAction(R.id.action_purchase, 0));
        idle();
        // The store is not here, so the purchase flow answers unpaid and nothing changes.
        assertFalse(activity.isPurchased());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.getMenu().findItem(R.id.action_purchase).isVisible());
    }

    @Test
    public void aPurchaseRemovesAdsAndTheNextStartSkipsBillingAndAds() throws Exception {
        startUnpaid();
        // Delivers a remove_ads purchase straight to onActivityResult, so no store is needed. That
        // call alone must mark the app purchased, hide the menu item, empty and hide the banner,
        // drop the billing singleton and unregister the monitor.
        Intent data = new Intent().putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"remove_ads\",\"purchaseToken\":\"token\"}")
                .putExtra("INAPP_DATA_SIGNATURE", "");
        activity.onActivityResult(32459, Activity.RESULT_OK, data);
        assertTrue(activity.isPurchased());
        assertFalse(activity.getMenu().findItem(R.id.action_purchase).isVisible());
        assertEquals(View.GONE, visibility(R.id.banner_layout));
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.banner_layout)).getChildCount());
        assertNull(Billing.getInstance());
        assertEquals(0, monitors());

        // A full teardown and a fresh start show that the purchased state outlives the activity.
        // The new activity neither creates billing nor registers a monitor.
        controller.pause().stop().destroy();
        start();
        assertTrue(activity.isPurchased());
        assertNull(Billing.getInstance());
        assertEquals(View.GONE, visibility(R.id.banner_layout));
        assertEquals(0, monitors());
        assertFalse(activity.getMenu().findItem(R.id.action_purchase).isVisible());
    }

    @Test
    public void offlineBannerPlaceholderOpensTheDeveloperPage() throws Exception {
        online(false);
        startUnpaid();
        assertBannerShowsAd(false);
        activity.findViewById(R.id.gif_view).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(activity.getString(R.string.play_store_developer_link), intent.getDataString());
    }

    @Test
    public void connectivityChangesAndPageSwitchesReloadTheBanner() throws Exception {
        startUnpaid();
        assertBannerShowsAd(true);
        online(false);
        connectivityChanged();
        assertBannerShowsAd(false);
        online(true);
        connectivityChanged();
        assertBannerShowsAd(true);
        // Access lost unannounced: the next page's resume reloads the banner in the same view.
        online(false);
        page(1);
        assertBannerShowsAd(false);
        online(true);
        page(2);
        assertBannerShowsAd(true);
    }

    @Test
    public void afterAPauseOnlyAChangedAccessReloadsAndTheMonitorIsRegisteredOnce() throws Exception {
        startUnpaid();
        // A second registration must not add a second receiver.
        activity.registerNetworkMonitor();
        assertEquals(1, monitors());
        // Pausing unregisters the monitor, and the resume below registers it again.
        controller.pause();
        assertEquals(0, monitors());
        online(false);
        // The page's resume reloads the banner, so the placeholder shows.
        controller.resume();
        idle();
        assertEquals(1, monitors());
        assertBannerShowsAd(false);
        online(true);
        // The same access as at the pause: no reload.
        connectivityChanged();
        assertBannerShowsAd(false);
        // Any later change reloads.
        connectivityChanged();
        assertBannerShowsAd(true);
    }

    @Test
    public void backShowsAnInterstitialWhileNotPurchased() throws Exception {
        startUnpaid();
        // Back uses up the loaded interstitial and still finishes the activity.
        assertTrue(interstitial().isLoaded());
        activity.onBackPressed();
        assertFalse(interstitial().isLoaded());
        assertTrue(activity.isFinishing());
    }
}
