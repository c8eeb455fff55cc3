/*
 * Main screen: lays out a toolbar and a tabbed ViewPager, starts billing for users who have not
 * bought ad removal, and keeps a view-less TaskFragment that tracks the visible page. Page changes
 * reload the banner, update the task fragment and log the screen to FireBase. Menu items go to
 * MenuAction, and billing activity results become onPurchased calls. A successful purchase tears
 * down ads, billing and the network receiver and persists the purchased flag.
 */
package com.zenmerel.android.coilcalculator;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.zenmerel.android.coilcalculator.database.Database;
import com.zenmerel.android.coilcalculator.fragments.BaseFragment;
import com.zenmerel.android.coilcalculator.fragments.TaskFragment;
import com.zenmerel.android.coilcalculator.interfaces.TaskInterface;
import com.zenmerel.android.coilcalculator.util.Adapter;
import com.zenmerel.android.coilcalculator.util.Billing;
import com.zenmerel.android.coilcalculator.util.FireBase;
import com.zenmerel.android.coilcalculator.util.MenuAction;
import com.zenmerel.android.coilcalculator.util.Util;
import com.google.android.material.tabs.TabLayout;

public class MainActivity extends AdsActivity implements TaskInterface, BaseFragment.OnFragmentVisibilityChangeListener {
    public static final String ADS_REMOVED = "adsRemoved";
    /**
     * Added in onCreate on a fresh start, or found by its tag after a restore so the existing
     * instance is reused.
     */
    private TaskFragment mTaskFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setupActionBar, setupViewPager and the later setupAds, which all look views
        // up in this layout.
        setContentView(R.layout.activity_main);
        if (!isPurchased()) {
            setupBilling();
        }
        // On a restore the fragment manager already holds the TaskFragment, so adding it again
        // would create a duplicate; FireBase is also initialized only on a fresh start.
        if (savedInstanceState == null) {
            FireBase.init(this);
            this.mTaskFragment = new TaskFragment();
            getSupportFragmentManager().beginTransaction().add(this.mTaskFragment, TaskFragment.TAG).commit();
        } else {
            this.mTaskFragment = (TaskFragment) getSupportFragmentManager().findFragmentByTag(TaskFragment.TAG);
        }
        if (Database.getInstance() == null) {
            Database.init(this);
        }
        setupActionBar();
        setupViewPager();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results not handled by the billing processor, or arriving when billing is gone, go to
        // the default handling.
        if (Billing.getInstance() == null || !Billing.getInstance().getBillingProcessor().handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        } else if (resultCode == -1) {
            onPurchased(true);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the billing singleton before the base class destroys the ad view.
        destroyBilling();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (!isPurchased()) {
            showInterstitial();
        }
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        setMenu(menu);
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Until billing is initialized the purchase item keeps the visibility set in the menu
        // resource.
        if (!isPurchased() && Billing.getInstance() != null && Billing.getInstance().isInitialized()) {
            showPurchaseMenuItem(true);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Logs the item's title, taken from its toString, before dispatching on the id.
        FireBase.getInstance().setClickedItem(item.toString());
        // About needs the fragment manager; unknown ids return false so the system can handle
        // them.
        if (id != R.id.action_about) {
            switch (id) {
                case R.id.action_purchase:
                    return MenuAction.removeAds(this);
                case R.id.action_rate:
                    return MenuAction.rateApp(this);
                case R.id.action_share:
                    return MenuAction.shareApp(this);
                default:
                    return false;
            }
        } else {
            return MenuAction.aboutApp(this, getSupportFragmentManager());
        }
    }

    @Override
    protected void showPurchaseMenuItem(boolean isVisible) {
        // Null until onCreateOptionsMenu runs, and then nothing is changed.
        if (getMenu() != null) {
            getMenu().findItem(R.id.action_purchase).setVisible(isVisible);
        }
    }

    @Override
    public void onPurchased(boolean purchased) {
        if (purchased) {
            // Ads, billing and the receiver are torn down before the flag is cached and persisted,
            // so later onResume and onPause calls skip ads.
            showPurchaseMenuItem(false);
            destroyAds();
            destroyBilling();
            unregisterNetworkMonitor();
            setPurchased(true);
            Util.setPurchased(this);
            return;
        }
        // A not-purchased result goes to the base class, which starts ads and shows the purchase
        // item.
        super.onPurchased(false);
    }

    @Override
    public void setupBilling() {
        if (Billing.getInstance() == null) {
            Billing.init(this);
        }
    }

    @Override
    public void onFragmentVisibilityChanged(BaseFragment fragment) {
        // Reloads the banner on each page change, only in the state where onResume would have set
        // ads up.
        if (!isPurchased() && Billing.getInstance() != null && Billing.getInstance().isInitialized()) {
            reloadBanner();
        }
        updateTask(fragment);
        FireBase.getInstance().setActiveScreen(fragment.getClass().getSimpleName());
    }

    @Override
    public void beginTask() {
        this.mTaskFragment.beginTask();
    }

    @Override
    public void updateTask(BaseFragment fragment) {
        // Relies on mTaskFragment being set in onCreate.
        this.mTaskFragment.update(fragment);
    }

    private void setupActionBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    private void setupViewPager() {
        ViewPager pager = findViewById(R.id.container);
        // The adapter supplies the pages, and the TabLayout takes its tabs from the pager.
        Adapter.PageAdapter adapter = new Adapter.PageAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(pager);
    }

    public void privacyPolicy(View v) {
        // Opens the privacy link string with whatever app handles ACTION_VIEW for it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_link)));
        startActivity(intent);
    }
}
