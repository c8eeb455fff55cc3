/*
 * Holds the computed turns, turns per layer, layer count, coil height, wire length and resistance
 * for a multi-layer coil, plus a unit label for height, length and resistance. Callers set the raw
 * figures and then call the three unit setters. Each setter rescales the stored value in place and
 * chooses its label from the scaled number, so each setter should run once per value. formatResult
 * reads the scaled values, and the Parcel methods copy values and labels as six doubles followed
 * by three strings.
 */
package com.zenmerel.android.coilcalculator.results;

import android.os.Parcel;

import java.util.Locale;

public final class ResultMultiLayer extends BaseResult {

    public static final Creator<ResultMultiLayer> CREATOR = new Creator<ResultMultiLayer>() {

        @Override
        public ResultMultiLayer createFromParcel(Parcel source) {
            return new ResultMultiLayer(source);
        }

        @Override
        public ResultMultiLayer[] newArray(int size) {
            return new ResultMultiLayer[size];
        }
    };

    private double mTurnsNumber;

    private double mTurnsPerLayer;

    private double mLayersNumber;

    private double mCoilHeight;

    private double mWireLength;

    private double mResistance;

    private String mCoilHeightUnit;

    private String mWireLengthUnit;

    private String mResistanceUnit;

    public ResultMultiLayer() {
    }

    public void setTurnsNumber(double turnsNumber) {
        mTurnsNumber = turnsNumber;
    }

    public void setTurnsPerLayer(double turnsPerLayer) {
        mTurnsPerLayer = turnsPerLayer;
    }

    public void setLayersNumber(double layersNumber) {
        mLayersNumber = layersNumber;
    }

    public void setCoilHeight(double coilHeight) {
        mCoilHeight = coilHeight;
    }

    public void setWireLength(double wireLength) {
        mWireLength = wireLength;
    }

    public void setResistance(double resistance) {
        mResistance = resistance;
    }

    /**
     * Only the metric branch multiplies by the metric divider; imperial height is taken as already
     * in inches. E.g. 40 × 25.4 = 1016 mm -> 1.016 m; 24 inch -> 2 foot.
     */
    public void setCoilHeightUnit(boolean isMetric, float metricDivider) {
        mCoilHeightUnit = "inch";
        if (isMetric) {
            mCoilHeight *= metricDivider;
            mCoilHeightUnit = "mm";
            // The thresholds cascade: only a millimeter result of 1000 or more moves to meters,
            // and only a meter result of 1000 or more moves to km.
            if (mCoilHeight >= 1000.0) {
                mCoilHeight *= 0.001;
                mCoilHeightUnit = "m";
                if (mCoilHeight >= 1000.0) {
                    mCoilHeight *= 0.001;
                    mCoilHeightUnit = "km";
                }
            }
        } else if (mCoilHeight >= 12.0) {
            mCoilHeight /= 12.0;
            mCoilHeightUnit = "foot";
            // Reaching miles takes 5280 foot, which is 63360 inch before the division by 12.
            if (mCoilHeight >= 5280.0) {
                mCoilHeight /= 5280.0;
                mCoilHeightUnit = "mile";
            }
        }
    }

    /**
     * The stored length is read as inches in both branches. In metric, 500 inch becomes 12.7 m,
     * while 40000 inch becomes 1016 m and then 1.016 km. There is no millimeter step.
     */
    public void setWireLengthUnit(boolean isMetric) {
        mWireLengthUnit = "inch";
        if (isMetric) {
            // inches to meters
            mWireLength *= 0.0254;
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
     * Steps by thousands: 1500 becomes 1.5 kΩ and 3000000 becomes 3 MΩ. Zero and anything under
     * 1000 keep plain Ω.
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
        // Turns per layer and layer count print with two decimals, so fractional values such as
        // 12.50 layers appear as computed. Unlike the flat spiral result, there is no trailing
        // newline. A label whose setter was never called prints as "null".
        return String.format(Locale.US,
                "Number of Turns: %.2f\nTurns per Layer: %.2f\nNumber of Layers: %.2f\nCoil Height" +
                        "(h): %.4f %s\nWire Length: %.4f %s\nCoil Resistance(R): %.4f %s",
                mTurnsNumber, mTurnsPerLayer, mLayersNumber, mCoilHeight,
                mCoilHeightUnit, mWireLength, mWireLengthUnit, mResistance, mResistanceUnit);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Six doubles are written before the three strings; the Parcel constructor must read them
        // back in exactly this order.
        dest.writeDouble(mTurnsNumber);
        dest.writeDouble(mTurnsPerLayer);
        dest.writeDouble(mLayersNumber);
        dest.writeDouble(mCoilHeight);
        dest.writeDouble(mWireLength);
        dest.writeDouble(mResistance);

        dest.writeString(mCoilHeightUnit);
        dest.writeString(mWireLengthUnit);
        dest.writeString(mResistanceUnit);
    }

    /**
     * The restored values are already scaled, so calling a unit setter again would rescale them,
     * for example turning 1.016 m into a millimeter-sized figure.
     */
    private ResultMultiLayer(Parcel parcel) {
        mTurnsNumber = parcel.readDouble();
        mTurnsPerLayer = parcel.readDouble();
        mLayersNumber = parcel.readDouble();
        mCoilHeight = parcel.readDouble();
        mWireLength = parcel.readDouble();
        mResistance = parcel.readDouble();

        mCoilHeightUnit = parcel.readString();
        mWireLengthUnit = parcel.readString();
        mResistanceUnit = parcel.readString();
    }
}
