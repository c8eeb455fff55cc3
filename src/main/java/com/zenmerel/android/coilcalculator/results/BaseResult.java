/*
 * Base type for parcelable calculation results, each rendering itself as text through
 * formatResult.
 */
package com.zenmerel.android.coilcalculator.results;

import android.os.Parcelable;

public abstract class BaseResult implements Parcelable {

    public static final String PARCEL_KEY = "base_result";

    public abstract String formatResult();
}
