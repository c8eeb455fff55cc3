/*
 * Carries the inductance, wire diameter, coil diameter and turn spacing entered for a single-layer
 * coil, together with BaseInput's units and dividers. It formats them as a text summary and
 * survives a Parcel round trip through CREATOR. The private constructor reads exactly the four
 * floats that writeToParcel appends after the base fields, in the same sequence.
 */
package com.zenmerel.android.coilcalculator.inputs;

import android.os.Parcel;

import java.util.Locale;

public final class InputSingleLayer extends BaseInput {

    /**
     * Android's Parcelable entry point; createFromParcel hands the Parcel to the private
     * constructor.
     */
    public static final Creator<InputSingleLayer> CREATOR = new Creator<InputSingleLayer>() {

        @Override
        public InputSingleLayer createFromParcel(Parcel source) {
            return new InputSingleLayer(source);
        }

        @Override
        public InputSingleLayer[] newArray(int size) {
            return new InputSingleLayer[size];
        }
    };

    private float mInductance;

    private float mWireDiameter;

    private float mDiameter;

    private float mTurnSpacing;

    public InputSingleLayer() {
    }

    public float getInductance() {
        return mInductance;
    }

    public void setInductance(float inductance) {
        mInductance = inductance;
    }

    public float getWireDiameter() {
        return mWireDiameter;
    }

    public void setWireDiameter(float wireDiameter) {
        mWireDiameter = wireDiameter;
    }

    public float getDiameter() {
        return mDiameter;
    }

    public void setDiameter(float diameter) {
        mDiameter = diameter;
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
        // Wire diameter is printed with four decimals, for example 1.0 as "1.0000". Inductance,
        // diameter and turn spacing pass through getString, so whole values drop their ".0". The
        // summary closes with a blank line and a RESULT heading.
        return String.format(Locale.US,
                "Inductance(L): %s %s\nWire Diameter: %.4f %s\nDiameter: %s %s\nTurn Spacing: " +
                        "%s %s\n\nRESULT\n",
                getString(mInductance), inductanceUnit, mWireDiameter, metricUnit,
                getString(mDiameter), metricUnit, getString(mTurnSpacing),
                metricUnit);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields come first; the four floats below must match the constructor's read order
        // exactly.
        super.writeToParcel(dest, flags);
        dest.writeFloat(mInductance);
        dest.writeFloat(mWireDiameter);
        dest.writeFloat(mDiameter);
        dest.writeFloat(mTurnSpacing);
    }

    /**
     * BaseInput reads its units and dividers first.
     */
    private InputSingleLayer(Parcel parcel) {
        super(parcel);
        mInductance = parcel.readFloat();
        mWireDiameter = parcel.readFloat();
        mDiameter = parcel.readFloat();
        mTurnSpacing = parcel.readFloat();
    }
}
