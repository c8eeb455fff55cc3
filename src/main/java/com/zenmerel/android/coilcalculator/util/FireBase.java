/*
 * Sends Firebase Analytics events for screen views, calculation choices and item clicks through a
 * singleton that init creates once. Each method builds a new Bundle with its parameters and logs
 * it at once.
 */
package com.zenmerel.android.coilcalculator.util;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class FireBase {
    private static FireBase sInstance;
    private final FirebaseAnalytics mFirebaseAnalytics;
    private static final String CALCULATION_TYPE = "calculation_type";
    private static final String CALCULATION_EVENT = "calculation_event";
    /**
     * Holds only the bundle of the latest calculation or click event; nothing reads it back.
     */
    private Bundle mBundle;

    public static FireBase getInstance() {
        return sInstance;
    }

    private FireBase(Context context) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    public static void init(Context context) {
        if (sInstance == null) {
            sInstance = new FireBase(context);
        }
    }

    /**
     * The same string goes into both screen name and screen class.
     */
    public void setActiveScreen(String activeScreen) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, activeScreen);
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, activeScreen);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    /**
     * Logs under the custom event name, with the type under the custom parameter key, so events
     * can be grouped by calculation type.
     */
    public void setCalculationType(String type) {
        mBundle = new Bundle();
        mBundle.putString(CALCULATION_TYPE, type);
        mFirebaseAnalytics.logEvent(CALCULATION_EVENT, mBundle);
    }

    public void setClickedItem(String id) {
        mBundle = new Bundle();
        mBundle.putString(FirebaseAnalytics.Param.ITEM_ID, id);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, mBundle);
    }
}
