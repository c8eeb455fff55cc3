/*
 * Checks the result and input classes without any page. Each helper fills a result through its
 * setters, setting every value before its unit, and the tests compare formatResult text as
 * quantities cross unit thresholds. Further tests write results and inputs to a Parcel and read
 * them back through their CREATORs, then compare the formatted text. For inputs they also compare
 * the inductance and metric dividers, which the text does not show.
 */
package com.zenmerel.android.coilcalculator.results;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmerel.android.coilcalculator.inputs.BaseInput;
import com.zenmerel.android.coilcalculator.inputs.InputFlatSpiral;
import com.zenmerel.android.coilcalculator.inputs.InputMultiLayer;
import com.zenmerel.android.coilcalculator.inputs.InputSingleLayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultsTest {

    /**
     * Raw values are lengths in millimetres when metric is true and in inches otherwise,
     * capacitance in pF and resistance in ohms, as the expected strings show.
     */
    private static ResultSingleLayer single(boolean metric, double turns, double coil, double wire, double capacitance, double resistance) {
        ResultSingleLayer result = new ResultSingleLayer();
        result.setTurnsNumber(turns);
        result.setCoilLength(coil);
        result.setCoilLengthUnit(metric);
        result.setWireLength(wire);
        result.setWireLengthUnit(metric);
        result.setCapacitance(capacitance);
        result.setCapacitanceUnit();
        result.setResistance(resistance);
        result.setResistanceUnit();
        return result;
    }

    /**
     * Turns, turns per layer and layers are fixed at 20, 10 and 2, and the pitch scales the metric
     * coil height.
     */
    private static ResultMultiLayer multi(boolean metric, float pitch, double height, double wire, double resistance) {
        ResultMultiLayer result = new ResultMultiLayer();
        result.setTurnsNumber(20);
        result.setTurnsPerLayer(10);
        result.setLayersNumber(2);
        result.setCoilHeight(height);
        result.setCoilHeightUnit(metric, pitch);
        result.setWireLength(wire);
        result.setWireLengthUnit(metric);
        result.setResistance(resistance);
        result.setResistanceUnit();
        return result;
    }

    private static ResultFlatSpiral flat(boolean metric, double outer, double wire, double resistance) {
        ResultFlatSpiral result = new ResultFlatSpiral();
        result.setTurnsNumber(3);
        result.setOuterDiameter(outer);
        result.setOuterDiameterUnit(metric);
        result.setWireLength(wire);
        result.setWireLengthUnit(metric);
        result.setResistance(resistance);
        result.setResistanceUnit();
        return result;
    }

    @Test
    public void singleLayerUnitsStepUp() {
        // With 0.5 turns, formatResult gives the error text in place of any figures.
        assertEquals("Unable to calculate. Please correct input data!", single(true, 0.5, 1, 1, 1, 1).formatResult());
        // A 6 in coil stays in inches, while 70000 in of wire is 70000 / 63360 = 1.1048 mile; 500
        // pF stays in pF.
        assertEquals("Turns Number: 2.00\nCoil Length(l) 6.0000 inch\nWire Length: 1.1048 mile\n"
                + "Capacitance(C): 500.0000 pF\nResistance(R): 5.0000 \u03a9", single(false, 2, 6, 70000, 500, 5).formatResult());
        // 30 in of wire is 30 / 12 = 2.5 foot, 2.5e9 pF is 2.5 mF and 3e6 ohms is 3 Mohm.
        assertEquals("Turns Number: 2.00\nCoil Length(l) 1.1048 mile\nWire Length: 2.5000 foot\n"
                + "Capacitance(C): 2.5000 mF\nResistance(R): 3.0000 M\u03a9", single(false, 2, 70000, 30, 2.5e9, 3e6).formatResult());
        // Metric steps: 500 mm stays in mm and 350 mm becomes 0.35 m; 1500 pF becomes 1.5 nF and
        // 2500 ohms becomes 2.5 kohm.
        assertEquals("Turns Number: 2.00\nCoil Length(l) 500.0000 mm\nWire Length: 0.3500 m\n"
                + "Capacitance(C): 1.5000 nF\nResistance(R): 2.5000 k\u03a9", single(true, 2, 500, 350, 1500, 2500).formatResult());
        // 2500 mm is 2.5 m, 2.5e6 mm is 2.5 km and 2e6 pF is 2 uF.
        assertEquals("Turns Number: 2.00\nCoil Length(l) 2.5000 m\nWire Length: 2.5000 km\n"
                + "Capacitance(C): 2.0000 \u00b5F\nResistance(R): 1.0000 \u03a9", single(true, 2, 2500, 2.5e6, 2e6, 1).formatResult());
        // Exactly 1000 mm already shows as 1.0000 m, and 3e6 mm as 3.0000 km.
        assertEquals("Turns Number: 2.00\nCoil Length(l) 3.0000 km\nWire Length: 1.0000 m\n"
                + "Capacitance(C): 1.0000 pF\nResistance(R): 1.0000 \u03a9", single(true, 2, 3e6, 1000, 1, 1).formatResult());
    }

    /**
     * With pitch 25.4, a height of 10 becomes 254 mm, and 100 in of wire becomes 2540 mm, shown as
     * 2.54 m.
     */
    @Test
    public void multiLayerUnitsStepUp() {
        // Metric height is scaled by the pitch (25.4 mm an inch) first; metric wire length is in inches.
        assertEquals("Number of Turns: 20.00\nTurns per Layer: 10.00\nNumber of Layers: 2.00\nCoil Height(h): 254.0000 mm\n"
                + "Wire Length: 2.5400 m\nCoil Resistance(R): 2.0000 M\u03a9", multi(true, 25.4f, 10, 100, 2e6).formatResult());
        // 400 times pitch 2.5 is 1000 mm, shown as 1.0000 m; 50000 in times 25.4 is 1.27e6 mm,
        // shown as 1.2700 km.
        assertEquals("Number of Turns: 20.00\nTurns per Layer: 10.00\nNumber of Layers: 2.00\nCoil Height(h): 1.0000 m\n"
                + "Wire Length: 1.2700 km\nCoil Resistance(R): 1.5000 k\u03a9", multi(true, 2.5f, 400, 50000, 1500).formatResult());
        // 4e5 times 25.4 is 1.016e7 mm, shown as 10.1600 km.
        assertEquals("Number of Turns: 20.00\nTurns per Layer: 10.00\nNumber of Layers: 2.00\nCoil Height(h): 10.1600 km\n"
                + "Wire Length: 2.5400 m\nCoil Resistance(R): 5.0000 \u03a9", multi(true, 25.4f, 4e5, 100, 5).formatResult());
        assertEquals("Number of Turns: 20.00\nTurns per Layer: 10.00\nNumber of Layers: 2.00\nCoil Height(h): 6.0000 inch\n"
                + "Wire Length: 1.1048 mile\nCoil Resistance(R): 5.0000 \u03a9", multi(false, 25.4f, 6, 70000, 5).formatResult());
        // 24 in is 2 foot, while 6 in stays in inches.
        assertEquals("Number of Turns: 20.00\nTurns per Layer: 10.00\nNumber of Layers: 2.00\nCoil Height(h): 2.0000 foot\n"
                + "Wire Length: 6.0000 inch\nCoil Resistance(R): 5.0000 \u03a9", multi(false, 25.4f, 24, 6, 5).formatResult());
        assertEquals("Number of Turns: 20.00\nTurns per Layer: 10.00\nNumber of Layers: 2.00\nCoil Height(h): 1.1048 mile\n"
                + "Wire Length: 2.5000 foot\nCoil Resistance(R): 5.0000 \u03a9", multi(false, 25.4f, 70000, 30, 5).formatResult());
    }

    /**
     * 10 in times 25.4 is 254 mm; the flat spiral's text ends with a newline, unlike the other two
     * results.
     */
    @Test
    public void flatSpiralUnitsStepUp() {
        // Metric outer diameter is in inches; metric wire length is in millimetres.
        assertEquals("Turns Number: 3.00\nOuter Diameter(D): 254.0000 mm\nWire Length: 2.5000 m\nResistance(R): 2.0000 M\u03a9\n",
                flat(true, 10, 2500, 2e6).formatResult());
        // 50 in is 1270 mm, so 1.2700 m; 2e6 mm is 2.0000 km.
        assertEquals("Turns Number: 3.00\nOuter Diameter(D): 1.2700 m\nWire Length: 2.0000 km\nResistance(R): 1.5000 k\u03a9\n",
                flat(true, 50, 2e6, 1500).formatResult());
        assertEquals("Turns Number: 3.00\nOuter Diameter(D): 1.2700 km\nWire Length: 2.5000 m\nResistance(R): 5.0000 \u03a9\n",
                flat(true, 5e4, 2500, 5).formatResult());
        assertEquals("Turns Number: 3.00\nOuter Diameter(D): 6.0000 inch\nWire Length: 1.1048 mile\nResistance(R): 5.0000 \u03a9\n",
                flat(false, 6, 70000, 5).formatResult());
        assertEquals("Turns Number: 3.00\nOuter Diameter(D): 1.5000 foot\nWire Length: 6.0000 inch\nResistance(R): 5.0000 \u03a9\n",
                flat(false, 18, 6, 5).formatResult());
        assertEquals("Turns Number: 3.00\nOuter Diameter(D): 1.1048 mile\nWire Length: 2.5000 foot\nResistance(R): 5.0000 \u03a9\n",
                flat(false, 70000, 30, 5).formatResult());
    }

    /**
     * Writes the value, rewinds to position 0 so the creator reads from the start, rebuilds the
     * object, then recycles the parcel.
     */
    private static <T extends Parcelable> T roundTrip(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    @Test
    public void resultsSurviveAParcel() {
        // One sample of each result type, across metric and imperial units.
        BaseResult[] results = {single(true, 2, 2500, 2.5e6, 2e6, 1), multi(true, 2.5f, 400, 50000, 1500), flat(false, 18, 6, 5)};
        assertEquals(results[0].formatResult(), roundTrip((ResultSingleLayer) results[0], ResultSingleLayer.CREATOR).formatResult());
        assertEquals(results[1].formatResult(), roundTrip((ResultMultiLayer) results[1], ResultMultiLayer.CREATOR).formatResult());
        assertEquals(results[2].formatResult(), roundTrip((ResultFlatSpiral) results[2], ResultFlatSpiral.CREATOR).formatResult());
    }

    /** Sets units and dividers as a page does, then parcels the input and checks the dividers. */
    private static <T extends BaseInput> T roundTripWithUnits(T input, Parcelable.Creator<T> creator) {
        input.setInductanceUnit("mH");
        input.setInductanceDivider(0.001f);
        input.setMetricUnit("in");
        input.setMetricDivider(1f);
        T copy = roundTrip(input, creator);
        // The dividers do not appear in formatInput, so they are checked on the copy directly.
        assertEquals(0.001f, copy.getInductanceDivider(), 0);
        assertEquals(1f, copy.getMetricDivider(), 0);
        return copy;
    }

    @Test
    public void inputsSurviveAParcelWithTheirUnits() {
        InputSingleLayer single = new InputSingleLayer();
        single.setInductance(10);
        single.setWireDiameter(0.8118f);
        single.setDiameter(10);
        single.setTurnSpacing(0.2f);
        // Whole numbers print without decimals, and the parcelled units mH and in appear in the
        // text.
        assertEquals("Inductance(L): 10 mH\nWire Diameter: 0.8118 in\nDiameter: 10 in\nTurn Spacing: 0.2 in\n\nRESULT\n",
                roundTripWithUnits(single, InputSingleLayer.CREATOR).formatInput());
        InputMultiLayer multi = new InputMultiLayer();
        multi.setInductance(100);
        multi.setWireDiameter(0.03196f);
        multi.setInnerDiameter(0.5f);
        multi.setCoilLength(2);
        // The wire diameter prints with four decimals, so 0.03196 shows as 0.0320, while the other
        // lengths print as set.
        assertEquals("Inductance(L): 100 mH\nWire Diameter: 0.0320 in\nInner Diameter: 0.5 in\nCoil Length: 2 in\n\nRESULT\n",
                roundTripWithUnits(multi, InputMultiLayer.CREATOR).formatInput());
        InputFlatSpiral flat = new InputFlatSpiral();
        flat.setInductance(5);
        flat.setWireDiameter(0.8118f);
        flat.setInnerDiameter(20);
        flat.setTurnSpacing(0.5f);
        assertEquals("Inductance(L): 5 mH\nWire Diameter: 0.8118 in\nInner Diameter: 20 in\nTurn Spacing: 0.5 in\n\nRESULT\n",
                roundTripWithUnits(flat, InputFlatSpiral.CREATOR).formatInput());
    }
}
