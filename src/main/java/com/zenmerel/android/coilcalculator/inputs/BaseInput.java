/*
 * Holds the inductance and metric unit labels and the two dividers that every coil input shares,
 * and gives subclasses getString so whole numbers print without a trailing ".0" in their
 * formatInput text. Its Parcel constructor and writeToParcel must list the same fields in the same
 * order, because each subclass builds its own parcel on top of this one.
 */
package com.zenmerel.android.coilcalculator.inputs;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

/**
 * These unit labels and dividers are parceled first; subclasses parcel their own fields after them.
 */
public abstract class BaseInput implements Parcelable {

    /**
     * Inductance unit labels; setInductanceUnit accepts any string, so nothing here restricts the
     * field to these three.
     */
    public static final String INDUCTANCE_NH = "nH";

    public static final String INDUCTANCE_UH = "uH";

    public static final String INDUCTANCE_MH = "mH";

    public static final String PARCEL_KEY = "base_input";

    private String mInductanceUnit;

    private String mMetricUnit;

    private float mMetricDivider;

    private float mInductanceDivider;

    protected BaseInput() {
    }

    /**
     * Reads in writeToParcel order.
     */
    protected BaseInput(Parcel parcel) {
        mInductanceUnit = parcel.readString();
        mMetricUnit = parcel.readString();
        mMetricDivider = parcel.readFloat();
        mInductanceDivider = parcel.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes two strings, then the metric divider, then the inductance divider. This differs
        // from the field declaration order but matches the Parcel constructor. Changing one side
        // without the other would shift every later read, including the subclass fields.
        dest.writeString(mInductanceUnit);
        dest.writeString(mMetricUnit);
        dest.writeFloat(mMetricDivider);
        dest.writeFloat(mInductanceDivider);
    }

    public String getInductanceUnit() {
        return mInductanceUnit;
    }

    public void setInductanceUnit(String inductanceUnit) {
        mInductanceUnit = inductanceUnit;
    }

    public String getMetricUnit() {
        return mMetricUnit;
    }

    public void setMetricUnit(String metricUnit) {
        mMetricUnit = metricUnit;
    }

    public float getMetricDivider() {
        return mMetricDivider;
    }

    public void setMetricDivider(float metricDivider) {
        mMetricDivider = metricDivider;
    }

    public float getInductanceDivider() {
        return mInductanceDivider;
    }

    public void setInductanceDivider(float inductanceDivider) {
        mInductanceDivider = inductanceDivider;
    }

    public float getDiameterLimit(boolean isMetric) {
        // A fixed value for each unit system; the imperial figure equals 0.1 divided by 25.4.
        return isMetric ? 0.1F : 0.003937008F;
    }

    public abstract String formatInput();

    protected String getString(float value) {
        // A nonzero remainder means the value has a fraction: 2.5 prints through %s as "2.5",
        // while 3.0 takes the other branch and prints "3" rather than "3.0".
        if (value % 1 != 0) {
            return String.format("%s", value);
        } else {
            return String.format(Locale.US, "%.0f", value);
        }
    }
}
