/*
 * Works out a single layer coil from target inductance, coil diameter and turn spacing together
 * with the wire the base class holds. checkInput validates the fields, and setInput moves them and
 * the wire diameter into the shared input object. calculate searches for the number of turns with
 * a step that shrinks each time the target is passed. From that count it derives coil length,
 * distributed capacitance, wire length and resistance, and writes them into the shared result
 * object.
 */
package com.zenmerel.android.coilcalculator.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zenmerel.android.coilcalculator.R;
import com.zenmerel.android.coilcalculator.inputs.InputSingleLayer;
import com.zenmerel.android.coilcalculator.results.ResultSingleLayer;
import com.zenmerel.android.coilcalculator.util.Util;

/*
 * This class is responsible for single layer coil type.
 */

public final class SingleLayerFragment extends BaseFragment {
    private static final String PREFERENCE = "single_layer";
    private TextView mDiameterUnit, mTurnSpacingUnit;
    private EditText mInductance, mDiameter, mTurnSpacing;

    private static final String TAG = "SINGLE LAYER COIL";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start are new input and result holders installed; with saved state they
        // are not replaced here.
        if (savedInstanceState == null) {
            setBaseInput(new InputSingleLayer());
            setBaseResult(new ResultSingleLayer());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_single_layer, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The views are bound before the base call, so they are already set if that call reaches
        // an override in this class.
        mInductance = requireView().findViewById(R.id.inductance);
        mDiameter = requireView().findViewById(R.id.diameter);
        mTurnSpacing = requireView().findViewById(R.id.turn_spacing);
        mDiameterUnit = requireView().findViewById(R.id.diameter_unit);
        mTurnSpacingUnit = requireView().findViewById(R.id.turn_spacing_unit);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void printUnits(String unit) {
        mDiameterUnit.setText(unit);
        mTurnSpacingUnit.setText(unit);
    }

    @Override
    protected void clearFields() {
        String inductance = mInductance.getText().toString();
        String diameter = mDiameter.getText().toString();
        String turnSpacing = mTurnSpacing.getText().toString();

        // All fields empty shows the clear message; otherwise only the fields holding text are
        // emptied.
        if (inductance.isEmpty() && diameter.isEmpty() && turnSpacing.isEmpty())
            Util.printError(getActivity(), getString(R.string.clear_message));
        else {
            if (!inductance.isEmpty())
                mInductance.setText(null);
            if (!diameter.isEmpty())
                mDiameter.setText(null);
            if (!turnSpacing.isEmpty())
                mTurnSpacing.setText(null);
        }
    }

    @Override
    protected boolean checkInput() {
        String inductance = mInductance.getText().toString();
        String diameter = mDiameter.getText().toString();
        String spacing = mTurnSpacing.getText().toString();
        // The first failing check shows its message and returns false: an empty field, a lone ".",
        // a value at or below zero, then a diameter below the unit's limit; a diameter equal to
        // the limit passes.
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

        InputSingleLayer input = (InputSingleLayer) getBaseInput();
        // The fields are parsed without checks here, so this relies on checkInput having returned
        // true.
        input.setInductance(Float.parseFloat(mInductance.getText().toString()));
        input.setDiameter(Float.parseFloat(mDiameter.getText().toString()));
        input.setTurnSpacing(Float.parseFloat(mTurnSpacing.getText().toString()));
        input.setWireDiameter(getWire().getDiameter(isMillimeters()));
    }

    @Override
    public void calculate() {

    /* Gather user input from input object */

        InputSingleLayer input = (InputSingleLayer) getBaseInput();

    /* Set division coefficients */

        float inductanceDivider = input.getInductanceDivider();
        // Unlike the other coil types, the lengths stay in input units here and are divided by the
        // metric divider inside each formula.
        float metricDivider = input.getMetricDivider();

    /* Get the target inductance value from the user */

        double inductance = input.getInductance() / inductanceDivider;

    /* Gather user input for the chosen wire diameter */

        double wireDiameter = input.getWireDiameter() * 1.09F;

    /* Gather user input for the diameter */

        double diameter = input.getDiameter();
        double radius = diameter / 2;

    /* Gather user input for the turn spacing, i.e. the gap between the turns */

        double turnSpacing = input.getTurnSpacing();

    /* Calculating the turns number, refining the step each time the target is overshot */

        double turnsNumber = 0;
        double createdInductance = 0;
        // The step starts at 1e15 and each of the first four overshoots takes the step back and
        // divides it by 1000, giving 1e12, 1e9, 1e6 and 1e3. The fifth overshoot takes the step
        // back and switches to 0.1.
        double turnAddition = 1000000000000000.0;
        int divisionCount = 0;
        // L = n² (r/m)² / (9 r/m + 10 n pitch / m), where m is the metric divider. A coil near 20
        // turns overshoots from zero at every large step and then climbs from 0 in tenths. The
        // sixth overshoot matches no branch, so the loop ends on the first tenth at or above the
        // target.
        while (createdInductance < inductance) {
            turnsNumber += turnAddition;
            createdInductance = (Math.pow(turnsNumber, 2) *
                    Math.pow(radius / metricDivider, 2)) /
                    ((9 * (radius / metricDivider)) + (10 *
                            (turnsNumber * (wireDiameter + turnSpacing) / metricDivider)));
            if (createdInductance > inductance) {
                divisionCount += 1;
                if (divisionCount < 5) {
                    turnsNumber -= turnAddition;
                    turnAddition /= 1000.0;
                    // Zeroing createdInductance keeps the loop going after the step is taken back.
                    createdInductance = 0.0;
                } else if (divisionCount == 5) {
                    turnsNumber -= turnAddition;
                    turnAddition = 0.1f;
                    createdInductance = 0.0;
                }
            }
        }

    /* Calculate coil size */

        double coilLength =
                (turnsNumber * (wireDiameter + turnSpacing)) - turnSpacing;

    /* Getting Distributed capacitance */

        double ratio = (coilLength / metricDivider) / (radius / metricDivider);
        // C = 5.08 r (0.0563 ratio + 0.08 + 0.38 √(1/ratio)), with the radius in divided units.
        double capacitance = 5.08f * (radius / metricDivider) *
                (
                        (0.0563f * ratio) + 0.08f +
                                Math.sqrt(1 / ratio) * 0.38f
                );

    /* Calculate wire length */

        double wireLength = Math.PI * turnsNumber * diameter;

    /* Get resistance value of used wire */

        double resistancePerMetre = getWire().getResistancePerMeter();
        // Wire length is π × turns × diameter in input units; 0.001 × 1000 × 0.5 Ω/m gives 0.5 Ω.
        double wireResistance = 0.001f * wireLength * resistancePerMetre;
        // In inch mode a further factor of 25.4 applies, so 100 units at 0.5 Ω/m give 1.27 Ω.
        if (!isMillimeters())
            wireResistance *= 25.4f;

    /* Get the result for output */

        ResultSingleLayer result = (ResultSingleLayer) getBaseResult();
        // The capacitance and resistance unit setters take no argument, while the length unit
        // setters take the current unit mode.
        result.setTurnsNumber(turnsNumber);
        result.setCapacitance(capacitance);
        result.setCapacitanceUnit();
        result.setResistance(wireResistance);
        result.setResistanceUnit();
        result.setCoilLength(coilLength);
        result.setCoilLengthUnit(isMillimeters());
        result.setWireLength(wireLength);
        result.setWireLengthUnit(isMillimeters());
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
