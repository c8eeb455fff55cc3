/*
 * Drives the three calculator pages through AppTest's fill, click and calculate helpers and checks
 * the exact text each page produces. Besides full calculations on known inputs, it covers the
 * input checks and their toasts, the Clear button, unit labels, gauge diameters and inductance
 * dividers. It also checks choices that persist per page across a restart, and the turn-count
 * searches, which it runs by calling setInput and calculate directly without the button or a
 * dialog.
 */
package com.zenmerel.android.coilcalculator.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenmerel.android.coilcalculator.AppTest;
import com.zenmerel.android.coilcalculator.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CalculatorTest extends AppTest {

    @Test
    public void singleLayerCoil() throws Exception {
        start();
        // Millimetres, 10 uH, a 10 mm diameter and 0.2 mm spacing, with the default gauge.
        BaseFragment page = fill(0, true, "10", "10", "0.2");
        click(page, R.id.button_calculate);
        // The busy dialog is already showing right after the click, before the result dialog
        // arrives.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Turns Number: 114.30\nCoil Length(l) 123.7997 mm\nWire Length: 3.5908 m\n"
                + "Capacitance(C): 1.5504 pF\nResistance(R): 0.1196 \u03a9", calculate(page));
    }

    @Test
    public void multiLayerCoil() throws Exception {
        start();
        // Inches this time, so the lengths come back in inch and foot.
        BaseFragment page = fill(1, false, "100", "0.5", "0.5");
        assertEquals("Number of Turns: 91.10\nTurns per Layer: 14.35\nNumber of Layers: 6.35\n"
                + "Coil Height(h): 0.2439 inch\nWire Length: 17.7409 foot\nCoil Resistance(R): 0.1801 \u03a9",
                calculate(page));
    }

    @Test
    public void flatSpiralCoil() throws Exception {
        start();
        BaseFragment page = fill(2, true, "5", "20", "0.5");
        assertEquals("Turns Number: 11.20\nOuter Diameter(D): 51.0209 mm\nWire Length: 1.2543 m\n"
                + "Resistance(R): 0.0418 \u03a9\n", calculate(page));
    }

    @Test
    public void checksRejectBadInputOnEveryPage() {
        start();
        for (int position = 0; position < 3; position++) {
            // Only two values are typed, so the third field stays empty. Each later step replaces
            // one fault with the next, and each toast is checked after its own click.
            BaseFragment page = fill(position, false, "1", "10");
            int diameter = FIELDS[position][1];
            assertCheck(page, R.string.empty_fields_message);
            type(page, FIELDS[position][2], ".");
            assertCheck(page, R.string.input_error_message);
            type(page, FIELDS[position][2], "0");
            assertCheck(page, R.string.wrong_value_message);
            type(page, FIELDS[position][2], "1");
            // 0.003 is rejected as an inch diameter here, and 0.05 as a millimetre one below.
            type(page, diameter, "0.003");
            assertCheck(page, R.string.wrong_diameter_message);
            click(page, R.id.millimeters);
            type(page, diameter, "0.05");
            assertCheck(page, R.string.wrong_diameter_message);
        }
        // No dialog ever appears, so every rejection stops before any calculation starts.
        assertNull(ShadowDialog.getLatestDialog());
    }

    private void assertCheck(BaseFragment page, int message) {
        click(page, R.id.button_calculate);
        assertEquals(activity.getString(message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearEmptiesFieldsOrSaysThereIsNothingToClear() {
        start();
        for (int position = 0; position < 3; position++) {
            // The diameter is left empty, so after the first Clear all three fields are empty and
            // the second Clear has nothing left to clear.
            BaseFragment page = fill(position, false, "1", "", "2");
            ShadowToast.reset();
            click(page, R.id.button_clear);
            assertEquals("", text(page, R.id.inductance));
            assertEquals("", text(page, FIELDS[position][2]));
            // A Clear that empties something shows no toast.
            assertEquals(0, ShadowToast.shownToastCount());
            click(page, R.id.button_clear);
            assertEquals(activity.getString(R.string.clear_message), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void unitsRelabelAndShowTheGaugeDiameter() {
        start();
        BaseFragment page = page(0);
        assertEquals("in", text(page, R.id.diameter_unit));
        click(page, R.id.millimeters);
        assertEquals("mm", text(page, R.id.diameter_unit));
        assertEquals("mm", text(page, R.id.turn_spacing_unit));
        // The default gauge is 0.8118 mm; entry 10 is 2.5882 mm, which in inches is 2.5882 / 25.4
        // = 0.1019.
        assertEquals("0.8118 mm", text(page, R.id.wire_gauge_dimension));
        ((Spinner) page.requireView().findViewById(R.id.wire_gauge)).setSelection(10);
        idle();
        assertEquals("2.5882 mm", text(page, R.id.wire_gauge_dimension));
        click(page, R.id.inches);
        assertEquals("in", text(page, R.id.turn_spacing_unit));
        assertEquals("0.1019 in", text(page, R.id.wire_gauge_dimension));
        Spinner inductanceUnit = page.requireView().findViewById(R.id.inductance_unit);
        assertEquals("uH", inductanceUnit.getSelectedItem());
        // Inductance unit entries map to dividers: entry 0 (nH) to 1000, entry 1 (uH, the default)
        // to 1, and entry 2 to 0.001.
        assertEquals(1f, page.getBaseInput().getInductanceDivider(), 0f);
        inductanceUnit.setSelection(0);
        idle();
        assertEquals(1000f, page.getBaseInput().getInductanceDivider(), 0f);
        inductanceUnit.setSelection(2);
        idle();
        assertEquals(0.001f, page.getBaseInput().getInductanceDivider(), 0f);
    }

    @Test
    public void eachPageKeepsItsOwnChoicesAcrossARestart() {
        start();
        BaseFragment single = page(0);
        click(single, R.id.millimeters);
        ((Spinner) single.requireView().findViewById(R.id.wire_gauge)).setSelection(10);
        ((Spinner) single.requireView().findViewById(R.id.inductance_unit)).setSelection(0);
        idle();
        // After a full teardown and a fresh start, the single page must restore millimetres, gauge
        // 10 and nH. The multi page keeps its own defaults: inches, uH, and 0.8118 mm shown as
        // 0.03196 in.
        controller.pause().stop().destroy();
        start();
        single = page(0);
        assertTrue(((RadioButton) single.requireView().findViewById(R.id.millimeters)).isChecked());
        assertEquals("2.5882 mm", text(single, R.id.wire_gauge_dimension));
        assertEquals("nH", ((Spinner) single.requireView().findViewById(R.id.inductance_unit)).getSelectedItem());
        BaseFragment multi = page(1);
        assertTrue(((RadioButton) multi.requireView().findViewById(R.id.inches)).isChecked());
        assertEquals("0.03196 in", text(multi, R.id.wire_gauge_dimension));
        assertEquals("uH", ((Spinner) multi.requireView().findViewById(R.id.inductance_unit)).getSelectedItem());
    }

    @Test
    public void turnSearchesStopAtTheirTargets() {
        start();
        // Single layer past 1000 turns: the 1000-turn steps back off, then 0.1 steps end the
        // search at the first count at or above the target (110226.13 turns).
        BaseFragment single = fill(0, true, "10000", "10", "0.2");
        // Calling setInput and then calculate directly gives the result at once, without the
        // button or a dialog.
        single.setInput();
        single.calculate();
        assertTrue(single.getBaseResult().formatResult().startsWith("Turns Number: 110226.20\n"));
        // Multi layer below one layer: the winding still counts as one full layer.
        BaseFragment multi = fill(1, true, "1", "10", "20");
        multi.setInput();
        multi.calculate();
        // 1 uH on a 10 mm inner diameter over 20 mm gives 15.50 turns against 22.60 per layer, so
        // 0.69 layers.
        assertTrue(multi.getBaseResult().formatResult().startsWith("Number of Turns: 15.50\nTurns per Layer: 22.60\n"
                + "Number of Layers: 0.69\nCoil Height(h): 0.8849 mm\n"));
    }

    private static String text(BaseFragment page, int id) {
        return ((TextView) page.requireView().findViewById(id)).getText().toString();
    }
}
