/*
 * Plain holder for one wire size's diameter in millimetres and inches and its resistance per
 * metre, plus the table and column names under which wire data is stored.
 */
package com.zenmerel.android.coilcalculator.util;

public final class Wire {

    public static final String WIRES_TABLE = "WIRES";
    public static final String WIRE_GAUGE = "GAUGE";
    public static final String WIRE_DIAMETER = "DIAMETER";
    public static final String WIRE_DIAMETER_IN = "DIAMETER_IN";
    public static final String WIRE_RESISTANCE = "RESISTANCE";

    private float mDiameter;
    private float mDiameterInch;
    private float mResistancePerMeter;

    /**
     * true returns the millimetre diameter, false the inch one.
     */
    public float getDiameter(boolean millimeters) {
        return (millimeters) ? mDiameter : mDiameterInch;
    }

    /**
     * The boxed Float is unboxed, so passing null throws NullPointerException.
     */
    public void setDiameter(Float diameter) {
        mDiameter = diameter;
    }

    public void setDiameterInch(float diameter) {
        mDiameterInch = diameter;
    }

    public Float getResistancePerMeter() {
        return mResistancePerMeter;
    }

    /**
     * Same unboxing as setDiameter: null throws here too.
     */
    public void setResistancePerMeter(Float resistance) {
        mResistancePerMeter = resistance;
    }
}
