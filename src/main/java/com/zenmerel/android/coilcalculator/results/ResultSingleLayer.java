/*
 * Holds the computed figures for a single-layer coil, rescales each length, capacitance and
 * resistance to a readable unit, and renders them as text or passes them through an Android
 * Parcel. Callers store raw values with the plain setters first, then call each unit setter once,
 * because those setters rewrite the stored number in place and choose the label from the result.
 * formatResult reads the scaled numbers and their labels together, and the parcel constructor
 * restores exactly what writeToParcel wrote, in the same order.
 */
package com.zenmerel.android.coilcalculator.results;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

public final class ResultSingleLayer extends BaseResult {
    /**
     * Never rescaled, and it decides whether formatResult reports an error instead of values.
     */
    private double mTurnsNumber;
    private double mCoilLength;
    private double mWireLength;
    private double mCapacitance;
    private double mResistance;

    /**
     * Each label stays null until its unit setter runs, so formatResult would print null for any
     * setter that was skipped.
     */
    private String mCoilLengthUnit;
    private String mWireLengthUnit;
    private String mCapacitanceUnit;
    private String mResistanceUnit;

    public ResultSingleLayer() {
    }

    public void setTurnsNumber(double turnsNumber) {
        mTurnsNumber = turnsNumber;
    }

    public void setCoilLength(double coilLength) {
        mCoilLength = coilLength;
    }

    public void setWireLength(double wireLength) {
        mWireLength = wireLength;
    }

    public void setCapacitance(double capacitance) {
        mCapacitance = capacitance;
    }

    public void setResistance(double resistance) {
        mResistance = resistance;
    }

    /**
     * Expects mCoilLength in inches when metric is false and in millimetres when true. Imperial:
     * 30 becomes 2.5 foot, and 100000 becomes about 8333 feet, then about 1.58 mile. Metric: 2500
     * becomes 2.5 m, and values under 1000 stay in mm. A second call leaves the already scaled
     * number alone but resets the label to its base unit.
     */
    public void setCoilLengthUnit(boolean metric) {
        mCoilLengthUnit = "inch";

        /* Converting inches to larger imperial units */
        if (!metric) {
            if (mCoilLength >= 12) {
                mCoilLength /= 12;
                if (mCoilLength >= 5280) {
                    mCoilLength /= 5280;
                    mCoilLengthUnit = "mile";
                } else {
                    mCoilLengthUnit = "foot";
                }
            }
        } else {
            mCoilLengthUnit = "mm";
            if (mCoilLength >= 1000) {
                mCoilLength *= 0.001;
                if (mCoilLength >= 1000) {
                    mCoilLength *= 0.001;
                    mCoilLengthUnit = "km";
                } else {
                    mCoilLengthUnit = "m";
                }
            }
        }
    }

    /**
     * Imperial steps match the coil length. In metric mode the millimetre value is always turned
     * into metres first, so 500 becomes 0.5 m, and 2000000 becomes 2000 m and then 2 km. No mm
     * label is possible here.
     */
    public void setWireLengthUnit(boolean metric) {
        mWireLengthUnit = "inch";

        /* Converting inches to larger imperial units */
        if (!metric) {
            if (mWireLength >= 12) {
                mWireLength /= 12;
                if (mWireLength >= 5280) {
                    mWireLength /= 5280;
                    mWireLengthUnit = "mile";
                } else {
                    mWireLengthUnit = "foot";
                }
            }
        } else {
            mWireLength *= 0.001;
            mWireLengthUnit = "m";
            if (mWireLength >= 1000) {
                mWireLength *= 0.001;
                mWireLengthUnit = "km";
            }
        }
    }

    /**
     * Treats mCapacitance as picofarads and steps up by 1000 at most three times. For example,
     * 2500 becomes 2.5 nF, and 3500000 becomes 3.5 with the micro prefix.
     */
    public void setCapacitanceUnit() {
        mCapacitanceUnit = "pF";
        if (mCapacitance >= 1000) {
            mCapacitance *= 0.001;
            if (mCapacitance >= 1000) {
                mCapacitance *= 0.001;
                if (mCapacitance >= 1000) {
                    mCapacitance *= 0.001;
                    mCapacitanceUnit = "mF";
                } else {
                    mCapacitanceUnit = "\u00B5F";
                }
            } else {
                mCapacitanceUnit = "nF";
            }
        }
    }

    /**
     * Treats mResistance as ohms: 4700 becomes 4.7 k and 4700000 becomes 4.7 M, with nothing
     * beyond mega.
     */
    public void setResistanceUnit() {
        mResistanceUnit = "\u03A9";
        if (mResistance >= 1000) {
            mResistance *= 0.001;
            if (mResistance >= 1000) {
                mResistance *= 0.001;
                mResistanceUnit = "M\u03A9";
            } else {
                mResistanceUnit = "k\u03A9";
            }
        }
    }

    @Override
    public String formatResult() {
        // A turns count below 1 stands for a failed calculation, so none of the other values are
        // shown.
        if (mTurnsNumber < 1) {
            /* Return text just for printing error message */
            return "Unable to calculate. Please correct input data!";
        } else {
            // Locale.US keeps the decimal point a dot whatever the device language. Turns get two
            // decimals and every other value four.
            return String.format(Locale.US, "Turns Number: %.2f\nCoil Length(l) %.4f %s\nWire Length: %.4f %s" +
                            "\nCapacitance(C): %.4f %s\nResistance(R): %.4f %s",
                    mTurnsNumber, mCoilLength, mCoilLengthUnit,
                    mWireLength, mWireLengthUnit, mCapacitance, mCapacitanceUnit,
                    mResistance, mResistanceUnit);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // This order of writes is the wire format. The parcel constructor must read the five
        // doubles and four strings in the same sequence, or values land in the wrong fields.
        parcel.writeDouble(mTurnsNumber);
        parcel.writeDouble(mCoilLength);
        parcel.writeDouble(mWireLength);
        parcel.writeDouble(mCapacitance);
        parcel.writeDouble(mResistance);

        parcel.writeString(mCoilLengthUnit);
        parcel.writeString(mWireLengthUnit);
        parcel.writeString(mCapacitanceUnit);
        parcel.writeString(mResistanceUnit);
    }

    /**
     * Reached only through CREATOR when Android rebuilds the object from a parcel.
     */
    private ResultSingleLayer(Parcel parcel) {
        mTurnsNumber = parcel.readDouble();
        mCoilLength = parcel.readDouble();
        mWireLength = parcel.readDouble();
        mCapacitance = parcel.readDouble();
        mResistance = parcel.readDouble();

        mCoilLengthUnit = parcel.readString();
        mWireLengthUnit = parcel.readString();
        mCapacitanceUnit = parcel.readString();
        mResistanceUnit = parcel.readString();
    }

    /**
     * Android looks up this public static field by name when unparcelling, so its name and type
     * must stay as they are.
     */
    public static final Parcelable.Creator<ResultSingleLayer> CREATOR = new Parcelable.Creator<ResultSingleLayer>() {

        @Override
        public ResultSingleLayer createFromParcel(Parcel parcel) {
            return new ResultSingleLayer(parcel);
        }

        @Override
        public ResultSingleLayer[] newArray(int size) {
            return new ResultSingleLayer[size];
        }
    };

}
