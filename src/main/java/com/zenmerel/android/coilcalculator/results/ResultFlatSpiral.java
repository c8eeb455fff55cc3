/*
 * Holds the computed turns, outer diameter, wire length and resistance for a flat spiral coil,
 * together with a unit label for each scaled figure. Callers store the raw values first and then
 * call the unit setters. Each setter rescales the value already stored and picks its label from
 * the result, so calling a setter twice scales the value twice. The object is parceled as four
 * doubles followed by three strings.
 */
package com.zenmerel.android.coilcalculator.results;

import android.os.Parcel;

import java.util.Locale;

public final class ResultFlatSpiral extends BaseResult {

    public static final Creator<ResultFlatSpiral> CREATOR = new Creator<ResultFlatSpiral>() {

        @Override
        public ResultFlatSpiral createFromParcel(Parcel source) {
            return new ResultFlatSpiral(source);
        }

        @Override
        public ResultFlatSpiral[] newArray(int size) {
            return new ResultFlatSpiral[size];
        }
    };

    private double mTurnsNumber;

    private double mOuterDiameter;

    private double mWireLength;

    private double mResistance;

    private String mOuterDiameterUnit;

    private String mWireLengthUnit;

    private String mResistanceUnit;

    public ResultFlatSpiral() {
    }

    public void setTurnsNumber(double turnsNumber) {
        mTurnsNumber = turnsNumber;
    }

    public void setOuterDiameter(double outerDiameter) {
        mOuterDiameter = outerDiameter;
    }

    public void setWireLength(double wireLength) {
        mWireLength = wireLength;
    }

    public void setResistance(double resistance) {
        mResistance = resistance;
    }

    /**
     * The label starts as inch and changes only when a branch fires. In the metric branch, 50
     * becomes 1270 mm and then 1.27 m. In the imperial branch, 30 inch becomes 2.5 foot, and
     * anything under 12 stays in inches.
     */
    public void setOuterDiameterUnit(boolean isMetric) {
        mOuterDiameterUnit = "inch";
        if (isMetric) {
            // inches to millimeters
            mOuterDiameter *= 25.4F;
            mOuterDiameterUnit = "mm";
            // Each step divides by 1000 once more. A value that reaches 1000 km stays in km,
            // because there is no larger unit.
            if (mOuterDiameter >= 1000.0) {
                mOuterDiameter *= 0.001;
                mOuterDiameterUnit = "m";
                if (mOuterDiameter >= 1000.0) {
                    mOuterDiameter *= 0.001;
                    mOuterDiameterUnit = "km";
                }
            }
        } else if (mOuterDiameter >= 12.0) {
            mOuterDiameter /= 12.0;
            mOuterDiameterUnit = "foot";
            if (mOuterDiameter >= 5280.0) {
                mOuterDiameter /= 5280.0;
                mOuterDiameterUnit = "mile";
            }
        }
    }

    public void setWireLengthUnit(boolean isMetric) {
        mWireLengthUnit = "inch";
        if (isMetric) {
            // The metric branch scales by 0.001 straight to meters with no millimeter step, so
            // 2500 becomes 2.5 m. A result of 1000 or more is divided by 1000 again and labelled
            // km.
            mWireLength *= 0.001;
            mWireLengthUnit = "m";
            if (mWireLength >= 1000.0) {
                mWireLength *= 0.001;
                mWireLengthUnit = "km";
            }
        } else if (mWireLength >= 12.0) {
            mWireLength /= 12.0;
            mWireLengthUnit = "foot";
            if (mWireLength >= 5280.0) {
                mWireLength /= 5280.0;
                mWireLengthUnit = "mile";
            }
        }
    }

    /**
     * Steps by thousands: 4700 becomes 4.7 kΩ and 2500000 becomes 2.5 MΩ. Values under 1000,
     * including zero or negatives, keep the plain Ω label.
     */
    public void setResistanceUnit() {
        mResistanceUnit = "\u03a9";
        if (mResistance >= 1000.0) {
            mResistance *= 0.001;
            mResistanceUnit = "k\u03a9";
            if (mResistance >= 1000.0) {
                mResistance *= 0.001;
                mResistanceUnit = "M\u03a9";
            }
        }
    }

    @Override
    public String formatResult() {
        // Turns use two decimals; lengths and resistance use four. If a unit setter was never
        // called, its label is still null, and String.format prints it as "null".
        return String.format(Locale.US,
                "Turns Number: %.2f\nOuter Diameter(D): %.4f %s\nWire Length: %.4f %s\nResistance" +
                        "(R): %.4f %s\n",
                mTurnsNumber, mOuterDiameter, mOuterDiameterUnit,
                mWireLength, mWireLengthUnit, mResistance, mResistanceUnit);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is four doubles and then three strings. It must match the Parcel
        // constructor field for field.
        dest.writeDouble(mTurnsNumber);
        dest.writeDouble(mOuterDiameter);
        dest.writeDouble(mWireLength);
        dest.writeDouble(mResistance);

        dest.writeString(mOuterDiameterUnit);
        dest.writeString(mWireLengthUnit);
        dest.writeString(mResistanceUnit);
    }

    /**
     * Values come back already scaled and labelled, so running the unit setters on a restored
     * instance would scale them a second time.
     */
    private ResultFlatSpiral(Parcel parcel) {
        mTurnsNumber = parcel.readDouble();
        mOuterDiameter = parcel.readDouble();
        mWireLength = parcel.readDouble();
        mResistance = parcel.readDouble();

        mOuterDiameterUnit = parcel.readString();
        mWireLengthUnit = parcel.readString();
        mResistanceUnit = parcel.readString();
    }
}
