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
        BaseFragment page = page(0);
        click(page, R.id.millimeters);
        type(page, R.id.inductance, "10");
        type(page, R.id.diameter, "10");
        type(page, R.id.turn_spacing, "0.2");
        click(page, R.id.button_calculate);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Turns Number: 114.30\nCoil Length(l) 123.7997 mm\nWire Length: 3.5908 m\n"
                + "Capacitance(C): 1.5504 pF\nResistance(R): 0.1196 \u03a9", calculate(page));
    }

    @Test
    public void multiLayerCoil() throws Exception {
        start();
        BaseFragment page = page(1);
        type(page, R.id.inductance, "100");
        type(page, R.id.inner_diameter, "0.5");
        type(page, R.id.coil_length, "0.5");
        assertEquals("Number of Turns: 91.10\nTurns per Layer: 14.35\nNumber of Layers: 6.35\n"
                + "Coil Height(h): 0.2439 inch\nWire Length: 17.7409 foot\nCoil Resistance(R): 0.1801 \u03a9",
                calculate(page));
    }

    @Test
    public void flatSpiralCoil() throws Exception {
        start();
        BaseFragment page = page(2);
        click(page, R.id.millimeters);
        type(page, R.id.inductance, "5");
        type(page, R.id.inner_diameter, "20");
        type(page, R.id.turn_spacing, "0.5");
        assertEquals("Turns Number: 11.20\nOuter Diameter(D): 51.0209 mm\nWire Length: 1.2543 m\n"
                + "Resistance(R): 0.0418 \u03a9\n", calculate(page));
    }

    @Test
    public void checksRejectBadInputOnEveryPage() {
        start();
        int[][] fields = {{R.id.diameter, R.id.turn_spacing}, {R.id.inner_diameter, R.id.coil_length},
                {R.id.inner_diameter, R.id.turn_spacing}};
        for (int position = 0; position < 3; position++) {
            BaseFragment page = page(position);
            int diameter = fields[position][0];
            type(page, R.id.inductance, "1");
            type(page, diameter, "10");
            assertCheck(page, R.string.empty_fields_message);
            type(page, fields[position][1], ".");
            assertCheck(page, R.string.input_error_message);
            type(page, fields[position][1], "0");
            assertCheck(page, R.string.wrong_value_message);
            type(page, fields[position][1], "1");
            type(page, diameter, "0.003");
            assertCheck(page, R.string.wrong_diameter_message);
            click(page, R.id.millimeters);
            type(page, diameter, "0.05");
            assertCheck(page, R.string.wrong_diameter_message);
        }
        assertNull(ShadowDialog.getLatestDialog());
    }

    private void assertCheck(BaseFragment page, int message) {
        click(page, R.id.button_calculate);
        assertEquals(activity.getString(message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearEmptiesFieldsOrSaysThereIsNothingToClear() {
        start();
        int[] fields = {R.id.turn_spacing, R.id.coil_length, R.id.turn_spacing};
        for (int position = 0; position < 3; position++) {
            BaseFragment page = page(position);
            type(page, R.id.inductance, "1");
            type(page, fields[position], "2");
            ShadowToast.reset();
            click(page, R.id.button_clear);
            assertEquals("", text(page, R.id.inductance));
            assertEquals("", text(page, fields[position]));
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
        assertEquals("0.8118 mm", text(page, R.id.wire_gauge_dimension));
        ((Spinner) page.requireView().findViewById(R.id.wire_gauge)).setSelection(10);
        idle();
        assertEquals("2.5882 mm", text(page, R.id.wire_gauge_dimension));
        click(page, R.id.inches);
        assertEquals("in", text(page, R.id.turn_spacing_unit));
        assertEquals("0.1019 in", text(page, R.id.wire_gauge_dimension));
        Spinner inductanceUnit = page.requireView().findViewById(R.id.inductance_unit);
        assertEquals("uH", inductanceUnit.getSelectedItem());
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
        BaseFragment single = page(0);
        click(single, R.id.millimeters);
        type(single, R.id.inductance, "10000");
        type(single, R.id.diameter, "10");
        type(single, R.id.turn_spacing, "0.2");
        single.setInput();
        single.calculate();
        assertTrue(single.getBaseResult().formatResult().startsWith("Turns Number: 110226.20\n"));
        // Multi layer below one layer: the winding still counts as one full layer.
        BaseFragment multi = page(1);
        click(multi, R.id.millimeters);
        type(multi, R.id.inductance, "1");
        type(multi, R.id.inner_diameter, "10");
        type(multi, R.id.coil_length, "20");
        multi.setInput();
        multi.calculate();
        assertTrue(multi.getBaseResult().formatResult().startsWith("Number of Turns: 15.50\nTurns per Layer: 22.60\n"
                + "Number of Layers: 0.69\nCoil Height(h): 0.8849 mm\n"));
    }

    private static String text(BaseFragment page, int id) {
        return ((TextView) page.requireView().findViewById(id)).getText().toString();
    }
}
