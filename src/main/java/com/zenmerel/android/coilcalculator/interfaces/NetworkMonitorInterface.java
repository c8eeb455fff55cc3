/*
 * Declares registering and unregistering a network monitor, and inherits NetworkMonitor's internet
 * state change callback.
 */
package com.zenmerel.android.coilcalculator.interfaces;

import com.zenmerel.android.coilcalculator.util.NetworkMonitor;

public interface NetworkMonitorInterface extends NetworkMonitor.OnInternetStateChangedListener {

    void registerNetworkMonitor();

    void unregisterNetworkMonitor();
}
