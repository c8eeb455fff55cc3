/*
 * Carries the inductance, wire diameter, inner diameter and turn spacing entered for a flat spiral
 * coil, on top of BaseInput's units and dividers. formatInput turns them into a labelled summary.
 * Android rebuilds an instance from a Parcel through CREATOR, which calls the private constructor.
 * That constructor depends on writeToParcel having written the base fields first and then these
 * four floats.
 */
package com.zenmerel.android.coilcalculator.inputs;

import android.os.Parcel;

import java.util.Locale;

public final class InputFlatSpiral extends BaseInput {

    /**
     * Android's Parcelable machinery uses this hook to recreate instances; createFromParcel
     * delegates to the private Parcel constructor.
     */
    public static final Creator<InputFlatSpiral> CREATOR = new Creator<InputFlatSpiral>() {

        @Override
        public InputFlatSpiral createFromParcel(Parcel source) {
            return new InputFlatSpiral(source);
        }

        @Override
        public InputFlatSpiral[] newArray(int size) {
            return new InputFlatSpiral[size];
        }
    };

    private float mInductance;

    private float mWireDiameter;

    private float mInnerDiameter;

    private float mTurnSpacing;

    public InputFlatSpiral() {
    }

    public float getInductance() {
        return mInductance;
    }

    public void setInductance(float inductance) {
        mInductance = inductance;
    }

    public float getInnerDiameter() {
        return mInnerDiameter;
    }

    public void setInnerDiameter(float innerDiameter) {
        mInnerDiameter = innerDiameter;
    }

    public float getWireDiameter() {
        return mWireDiameter;
    }

    public void setWireDiameter(float wireDiameter) {
        mWireDiameter = wireDiameter;
    }

    public float getTurnSpacing() {
        return mTurnSpacing;
    }

    public void setTurnSpacing(float turnSpacing) {
        mTurnSpacing = turnSpacing;
    }

    @Override
    public String formatInput() {
        String inductanceUnit = getInductanceUnit();
        String metricUnit = getMetricUnit();
        // Wire diameter uses %.4f, so 0.2 prints as "0.2000". The other three values go through
        // getString and lose a whole number's ".0". All three lengths share the single metric unit
        // label. The text ends with a blank line and a RESULT heading.
        return String.format(Locale.US,
                "Inductance(L): %s %s\nWire Diameter: %.4f %s\nInner Diameter: %s %s\nTurn Spacing: " +
                        "%s %s\n\nRESULT\n",
                getString(mInductance), inductanceUnit, mWireDiameter, metricUnit,
                getString(mInnerDiameter), metricUnit, getString(mTurnSpacing),
                metricUnit);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields must go first: moving this call after the floats would misalign every
        // read in the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeFloat(mInductance);
        dest.writeFloat(mWireDiameter);
        dest.writeFloat(mInnerDiameter);
        dest.writeFloat(mTurnSpacing);
    }

    /**
     * Reads in writeToParcel order, after BaseInput's units and dividers.
     */
    private InputFlatSpiral(Parcel parcel) {
        super(parcel);
        mInductance = parcel.readFloat();
        mWireDiameter = parcel.readFloat();
        mInnerDiameter = parcel.readFloat();
        mTurnSpacing = parcel.readFloat();
    }
}
