/*
 * Manages the single in-app product that removes ads, through the anjlab BillingProcessor, kept as
 * a singleton that init creates. Once the billing service reports ready, it checks whether that
 * product is owned and tells the listener, which is the Context passed to init.
 */
package com.zenmerel.android.coilcalculator.util;

import android.app.Activity;
import android.content.Context;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

public final class Billing implements BillingProcessor.IBillingHandler {

    public interface OnPurchaseListener {
        void onPurchased(boolean purchased);
    }

    private boolean mInitialized;
    private final BillingProcessor mBillingProcessor;
    private static Billing sInstance;
    private static final String PRODUCT_ID = "remove_ads";
    private OnPurchaseListener onPurchaseListener;

    public static Billing getInstance() {
        return sInstance;
    }
    public BillingProcessor getBillingProcessor() {
        return mBillingProcessor;
    }
    public boolean isInitialized() {
        return mInitialized;
    }

    private Billing(Context context) {
        mBillingProcessor = new BillingProcessor(context.getApplicationContext(), null, this);
        // The cast throws ClassCastException unless the init context implements
        // OnPurchaseListener; the processor itself keeps only the application context.
        onPurchaseListener = (OnPurchaseListener) context;
    }

    public static void init(Context context) {
        if (sInstance == null) {
            sInstance = new Billing(context);
        }
    }

    public void release() {
        if (mBillingProcessor != null) {
            mBillingProcessor.release();
        }
    }

    public void nullInstance() {
        onPurchaseListener = null;
        sInstance = null;
    }

    /**
     * context must be an Activity, because the purchase flow is launched from it.
     */
    public void purchase(Context context) {
        mBillingProcessor.purchase((Activity) context, PRODUCT_ID);
    }

    @Override
    public void onProductPurchased(String s, TransactionDetails transactionDetails) {}

    @Override
    public void onPurchaseHistoryRestored() {}

    /**
     * With the listener dropped, a later onBillingInitialized still sets mInitialized but reports
     * nothing.
     */
    @Override
    public void onBillingError(int i, Throwable throwable) {
        onPurchaseListener = null;
    }

    @Override
    public void onBillingInitialized() {
        mInitialized = true;
        boolean purchased = mBillingProcessor.isPurchased(PRODUCT_ID);
        firePurchased(purchased);
    }

    private void firePurchased(boolean purchased) {
        if (onPurchaseListener != null) {
            onPurchaseListener.onPurchased(purchased);
        }
    }
}
