/* Stand-in for Google Mobile Ads' initialization status: no adapters are here to report on. */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
