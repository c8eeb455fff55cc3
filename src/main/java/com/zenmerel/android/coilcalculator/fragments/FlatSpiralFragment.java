/*
 * Works out a flat spiral coil from the entered target inductance, inner diameter and turn spacing
 * and from the wire the base class holds. checkInput validates the three text fields. setInput
 * copies them and the wire diameter into the shared input object. calculate reads that object,
 * searches for the number of turns, and writes turns, outer diameter, wire length and resistance
 * into the shared result object. printUnits and clearFields keep the labels and fields of this
 * layout in step with the base class.
 */
package com.zenmerel.android.coilcalculator.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zenmerel.android.coilcalculator.R;
import com.zenmerel.android.coilcalculator.inputs.InputFlatSpiral;
import com.zenmerel.android.coilcalculator.results.ResultFlatSpiral;
import com.zenmerel.android.coilcalculator.util.Util;

/*
 * This class is responsible for flat spiral coil type.
 */

public final class FlatSpiralFragment extends BaseFragment {
    private static final String PREFERENCE = "flat_spiral";
    private TextView mInnerDiameterUnit, mTurnSpacingUnit;
    private EditText mInductance, mInnerDiameter, mTurnSpacing;

    private static final String TAG = "FLAT SPIRAL COIL";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start are new input and result holders installed; when saved state is
        // present they are not replaced here.
        if (savedInstanceState == null) {
            setBaseInput(new InputFlatSpiral());
            setBaseResult(new ResultFlatSpiral());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_flat_spiral, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The views are bound before the base call, so they are already set if that call reaches
        // printUnits or another override in this class.
        mInductance = requireView().findViewById(R.id.inductance);
        mInnerDiameter = requireView().findViewById(R.id.inner_diameter);
        mTurnSpacing = requireView().findViewById(R.id.turn_spacing);
        mInnerDiameterUnit = requireView().findViewById(R.id.inner_diameter_unit);
        mTurnSpacingUnit = requireView().findViewById(R.id.turn_spacing_unit);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void printUnits(String unit) {
        // Both length fields share the one unit string passed in; the inductance field has no unit
        // label here.
        mInnerDiameterUnit.setText(unit);
        mTurnSpacingUnit.setText(unit);
    }

    @Override
    protected void clearFields() {
        String inductance = mInductance.getText().toString();
        String diameter = mInnerDiameter.getText().toString();
        String length = mTurnSpacing.getText().toString();

        // When all three fields are empty only the clear message is shown; otherwise each field
        // that has text is emptied and empty ones are left alone.
        if (inductance.isEmpty() && diameter.isEmpty() && length.isEmpty())
            Util.printError(getActivity(), getString(R.string.clear_message));
        else {
            if (!inductance.isEmpty())
                mInductance.setText(null);
            if (!diameter.isEmpty())
                mInnerDiameter.setText(null);
            if (!length.isEmpty())
                mTurnSpacing.setText(null);
        }
    }

    @Override
    protected boolean checkInput() {
        String inductance = mInductance.getText().toString();
        String diameter = mInnerDiameter.getText().toString();
        String spacing = mTurnSpacing.getText().toString();
        // Checks run in order, and the first failure shows its message and returns false: any
        // empty field, then a lone "." that Float.parseFloat would reject, then any value at or
        // below zero, then an inner diameter below the limit for the current unit. A diameter
        // equal to the limit passes.
        if (inductance.isEmpty() || diameter.isEmpty()
                || spacing.isEmpty()) {
            Util.printError(getActivity(), getString(R.string.empty_fields_message));
        } else if (inductance.equals(".") || diameter.equals(".")
                || spacing.equals(".")) {
            Util.printError(getActivity(), getString(R.string.input_error_message));
        } else {
            float inductanceTemp = Float.parseFloat(inductance);
            float diameterTemp = Float.parseFloat(diameter);
            float spacingTemp = Float.parseFloat(spacing);
            if (inductanceTemp <= 0.0F || diameterTemp <= 0.0F
                    || spacingTemp <= 0.0F)
                Util.printError(getActivity(), getString(R.string.wrong_value_message));
            else {
                if (diameterTemp < getBaseInput().getDiameterLimit(isMillimeters()))
                    Util.printError(getActivity(), getString(R.string.wrong_diameter_message));
                else
                    return true;
            }
        }
        return false;
    }

    @Override
    protected void setInput() {

    /* Pass the user input to setter methods */

        InputFlatSpiral input = (InputFlatSpiral) getBaseInput();
        // The fields are parsed with no checks here, so this relies on checkInput having returned
        // true; the wire diameter is read in the unit mode now selected.
        input.setInductance(Float.parseFloat(mInductance.getText().toString()));
        input.setInnerDiameter(Float.parseFloat(mInnerDiameter.getText().toString()));
        input.setTurnSpacing(Float.parseFloat(mTurnSpacing.getText().toString()));
        input.setWireDiameter(getWire().getDiameter(isMillimeters()));
    }

    @Override
    public void calculate() {

    /* Gather user input from input object */

        InputFlatSpiral input = (InputFlatSpiral) getBaseInput();

    /* Set division coefficients */

        float inductanceDivider = input.getInductanceDivider();
        // Inductance is divided by its divider and every length by the metric divider; the wire
        // diameter is also multiplied by 1.09, and wire diameter plus spacing forms the pitch of
        // one turn.
        float metricDivider = input.getMetricDivider();

    /* Get the target inductance value from the user */

        double inductance = input.getInductance() / inductanceDivider;

    /* Get diameter value from the user */

        double diameter = input.getInnerDiameter() / metricDivider;

    /* Get the chosen wire diameter */

        double wireDiameter = input.getWireDiameter() / metricDivider * 1.09F;

    /* Get the turn spacing value */

        double turnSpacing = input.getTurnSpacing() / metricDivider;

    /* Calculating the turns number and outer diameter */

    /* Calculating the turns number for a big range of inductance value */

        int turns = 0;
        double radius = 0;
        double createdInductance = 0;
        // Coarse search in whole turns, where radius is half of inner diameter plus turns × pitch
        // and L = n²r² / (30r − 11D). With pitch 1 and D 10, one turn gives r 5.5 and L 30.25 / 55
        // = 0.55, and two turns give r 6 and L 144 / 70 ≈ 2.06, so a target of 1.0 stops at turns
        // = 2.
        while (createdInductance < inductance) {
            turns++;
            radius = ((wireDiameter + turnSpacing) * turns + diameter) / 2;
            createdInductance = (Math.pow(turns, 2) * Math.pow(radius, 2))
                    / (30 * radius - 11 * diameter);
        }

    /* Then calculating the exact value */

        double turnsNumber = turns - 1;
        double turnsNumberAddition = 0.1;
        radius = 0;
        // The fine search restarts one whole turn below the coarse result and climbs in steps of
        // 0.1; zeroing createdInductance makes it run at least one pass.
        createdInductance = 0;
        // Outer diameter is the inner diameter plus pitch × turns on each side and stays in
        // divided units, while wire length is scaled back by the metric divider.
        double outerDiameter;
        // The loop stops at the first tenth step that reaches the target, and that step is then
        // taken back so turnsNumber is the last value still below it; radius keeps the value from
        // the final pass.
        while (createdInductance < inductance) {
            turnsNumber += turnsNumberAddition;
            radius = ((wireDiameter + turnSpacing) * turnsNumber +
                    diameter) / 2;
            createdInductance = (Math.pow(turnsNumber, 2) * Math.pow(radius, 2))
                    / (radius * 30 - diameter * 11);
        }

    /* Revert the additional turns number addition done above */

        turnsNumber -= turnsNumberAddition;

    /* Calculate the outer diameter */

        outerDiameter = diameter + (wireDiameter + turnSpacing) * turnsNumber * 2;

    /* Calculate the wire length */

        double wireLength = Math.PI * (radius * 2 * metricDivider * turnsNumber);

    /* Calculate resistance of the wire */

        double resistancePerMetre = getWire().getResistancePerMeter();
        // Length times ohms per metre times 0.001: 1000 length units at 0.5 Ω/m give 0.5 Ω.
        double wireResistance = 0.001f * wireLength * resistancePerMetre;
        // In inch mode a further factor of 25.4 applies, so 100 units at 0.5 Ω/m give 0.001 × 100
        // × 25.4 × 0.5 = 1.27 Ω.
        if (!isMillimeters())
            wireResistance *= 25.4f;

    /* Get the result for output */

        ResultFlatSpiral result = (ResultFlatSpiral) getBaseResult();
        // Each value is paired with a unit setter that takes the current unit mode; the resistance
        // unit setter takes no argument.
        result.setTurnsNumber(turnsNumber);
        result.setOuterDiameter(outerDiameter);
        result.setOuterDiameterUnit(isMillimeters());
        result.setWireLength(wireLength);
        result.setWireLengthUnit(isMillimeters());
        result.setResistance(wireResistance);
        result.setResistanceUnit();
    }

    @Override
    protected String getPreference() {
        return PREFERENCE;
    }

    @Override
    protected String getType() {
        return TAG;
    }
}
