/*
 * Broadcast receiver that tells its owning screen when connectivity changes. The owner registers
 * it and records that with setRegistered, because the receiver never updates the flag itself.
 */
package com.zenmerel.android.coilcalculator.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

public final class NetworkMonitor extends BroadcastReceiver {
    public interface OnInternetStateChangedListener {
        void onInternetStateChanged();
    }

    private OnInternetStateChangedListener onInternetStateChangedListener;
    private boolean mRegistered;

    public boolean isRegistered() {
        return mRegistered;
    }

    public void setRegistered(boolean registered) {
        mRegistered = registered;
    }

    /**
     * A context that does not implement the listener interface leaves the receiver silent.
     */
    public NetworkMonitor(Context context) {
        if (context instanceof OnInternetStateChangedListener) {
            onInternetStateChangedListener = (OnInternetStateChangedListener) context;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action is ignored, and the callback carries no details about the new state.
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            if (onInternetStateChangedListener != null) {
                onInternetStateChangedListener.onInternetStateChanged();
            }
        }
    }
}
