/* Stand-in for Google Mobile Ads' load error: here a load fails only for want of a network. */
package com.google.android.gms.ads;

public final class LoadAdError {

    LoadAdError() {}
}
