/*
 * Carries the inductance, wire diameter, inner diameter and coil length entered for a multi-layer
 * coil, in addition to the units and dividers kept by BaseInput. It renders them as a labelled
 * summary and round-trips through a Parcel. writeToParcel and the private constructor must handle
 * the four floats in the same order, after the base class has handled its own fields.
 */
package com.zenmerel.android.coilcalculator.inputs;

import android.os.Parcel;

import java.util.Locale;

public final class InputMultiLayer extends BaseInput {

    /**
     * Recreates instances for Android's Parcelable mechanism by passing the Parcel to the private
     * constructor.
     */
    public static final Creator<InputMultiLayer> CREATOR = new Creator<InputMultiLayer>() {

        @Override
        public InputMultiLayer createFromParcel(Parcel source) {
            return new InputMultiLayer(source);
        }

        @Override
        public InputMultiLayer[] newArray(int size) {
            return new InputMultiLayer[size];
        }
    };

    private float mInductance;

    private float mWireDiameter;

    private float mInnerDiameter;

    private float mCoilLength;

    public InputMultiLayer() {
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

    public float getInnerDiameter() {
        return mInnerDiameter;
    }

    public void setInnerDiameter(float innerDiameter) {
        mInnerDiameter = innerDiameter;
    }

    public float getCoilLength() {
        return mCoilLength;
    }

    public void setCoilLength(float coilLength) {
        mCoilLength = coilLength;
    }

    @Override
    public String formatInput() {
        String inductanceUnit = getInductanceUnit();
        String metricUnit = getMetricUnit();
        // Only wire diameter is fixed at four decimals, so 0.35 shows as "0.3500". Inductance,
        // inner diameter and coil length use getString, so 12.0 shows as "12" and 12.5 as "12.5".
        // Every length is labelled with the same metric unit.
        return String.format(Locale.US,
                "Inductance(L): %s %s\nWire Diameter: %.4f %s\nInner Diameter: %s %s\nCoil Length: " +
                        "%s %s\n\nRESULT\n", getString(mInductance), inductanceUnit, mWireDiameter,
                metricUnit, getString(mInnerDiameter), metricUnit, getString(mCoilLength),
                metricUnit);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base class fields are written first; the float order that follows must stay identical to
        // the reads in the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeFloat(mInductance);
        dest.writeFloat(mWireDiameter);
        dest.writeFloat(mInnerDiameter);
        dest.writeFloat(mCoilLength);
    }

    /**
     * BaseInput reads its units and dividers before these four floats.
     */
    private InputMultiLayer(Parcel parcel) {
        super(parcel);
        mInductance = parcel.readFloat();
        mWireDiameter = parcel.readFloat();
        mInnerDiameter = parcel.readFloat();
        mCoilLength = parcel.readFloat();
    }
}
