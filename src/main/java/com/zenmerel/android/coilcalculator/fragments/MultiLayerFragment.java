/*
 * Works out a multi layer coil from target inductance, inner diameter and coil length together
 * with the wire the base class holds. checkInput validates the fields, and setInput moves them and
 * the wire diameter into the shared input object. calculate hands the work to the inner Calculate
 * class. It finds turns per layer from coil length and wire diameter. It then searches for the
 * number of turns, rounding layers up to whole layers to get the coil height at each step. Turns,
 * layers, height, wire length and resistance go into the shared result object.
 */
package com.zenmerel.android.coilcalculator.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zenmerel.android.coilcalculator.R;
import com.zenmerel.android.coilcalculator.inputs.InputMultiLayer;
import com.zenmerel.android.coilcalculator.results.ResultMultiLayer;
import com.zenmerel.android.coilcalculator.util.Util;

/*
 * This class is responsible for multi layer coil type.
 */

public final class MultiLayerFragment extends BaseFragment {
    private static final String PREFERENCE = "multi_layer";
    private TextView mInnerDiameterUnit, mCoilLengthUnit;
    private EditText mInductance, mInnerDiameter, mCoilLength;

    private static final String TAG = "MULTI LAYER COIL";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_multi_layer, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start are new input and result holders installed; with saved state they
        // are not replaced here.
        if (savedInstanceState == null) {
            setBaseInput(new InputMultiLayer());
            setBaseResult(new ResultMultiLayer());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The views are bound before the base call, so they are already set if that call reaches
        // an override in this class.
        mInductance = requireView().findViewById(R.id.inductance);
        mInnerDiameter = requireView().findViewById(R.id.inner_diameter);
        mCoilLength = requireView().findViewById(R.id.coil_length);
        mInnerDiameterUnit = requireView().findViewById(R.id.inner_diameter_unit);
        mCoilLengthUnit = requireView().findViewById(R.id.coil_length_unit);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void printUnits(String unit) {
        mInnerDiameterUnit.setText(unit);
        mCoilLengthUnit.setText(unit);
    }

    @Override
    protected void clearFields() {
        String inductance = mInductance.getText().toString();
        String diameter = mInnerDiameter.getText().toString();
        String length = mCoilLength.getText().toString();

        // All fields empty shows the clear message; otherwise only the fields holding text are
        // emptied.
        if (inductance.isEmpty() && diameter.isEmpty() && length.isEmpty())
            Util.printError(getActivity(), getString(R.string.clear_message));
        else {
            if (!inductance.isEmpty())
                mInductance.setText(null);
            if (!diameter.isEmpty())
                mInnerDiameter.setText(null);
            if (!length.isEmpty())
                mCoilLength.setText(null);
        }
    }

    @Override
    protected boolean checkInput() {
        String inductance = mInductance.getText().toString();
        String diameter = mInnerDiameter.getText().toString();
        String length = mCoilLength.getText().toString();
        // Order of checks, where the first failure shows its message and returns false: any empty
        // field, a lone ".", a value at or below zero, then an inner diameter below the unit's
        // limit; equal to the limit passes.
        if (inductance.isEmpty() || diameter.isEmpty()
                || length.isEmpty()) {
            Util.printError(getActivity(), getString(R.string.empty_fields_message));
        } else if (inductance.equals(".") || diameter.equals(".")
                || length.equals(".")) {
            Util.printError(getActivity(), getString(R.string.input_error_message));
        } else {
            float inductanceTemp = Float.parseFloat(inductance);
            float diameterTemp = Float.parseFloat(diameter);
            float lengthTemp = Float.parseFloat(length);
            if (inductanceTemp <= 0.0F || diameterTemp <= 0.0F
                    || lengthTemp <= 0.0F)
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

        InputMultiLayer input = (InputMultiLayer) getBaseInput();
        // The fields are parsed without checks here, so this relies on checkInput having returned
        // true.
        input.setInductance(Float.parseFloat(mInductance.getText().toString()));
        input.setInnerDiameter(Float.parseFloat(mInnerDiameter.getText().toString()));
        input.setCoilLength(Float.parseFloat(mCoilLength.getText().toString()));
        input.setWireDiameter(getWire().getDiameter(isMillimeters()));
    }

    @Override
    public void calculate() {
        new Calculate().calculate();
    }

    private final class Calculate {

        private void calculate() {

    /* Gather user input from input object */

            InputMultiLayer input = (InputMultiLayer) getBaseInput();

    /* Set division coefficients */

            float inductanceDivider = getBaseInput().getInductanceDivider();
            // Inductance is divided by its divider and the lengths by the metric divider, with the
            // wire diameter also multiplied by 1.09; turns per layer is a ratio of two divided
            // lengths, so the divider cancels there.
            float metricDivider = getBaseInput().getMetricDivider();

    /* Get the target inductance value from the user */

            double inductance = input.getInductance() / inductanceDivider;

    /* Gather user input for the chosen wire diameter */

            double wireDiameter = input.getWireDiameter() / metricDivider * 1.09F;

    /* Gather user input for the inner diameter */

            double innerDiameter = input.getInnerDiameter() / metricDivider;

    /* Get the coil length from the user */

            double coilLength = input.getCoilLength() / metricDivider;

    /* Calculations */

    /* Calculate number of turns per layer */

            double turnsPerLayer = (coilLength / wireDiameter);
    /* Calculating the layers number and coil height for a big range of inductance values */

            double layersNumber;
            // The coarse search adds whole turns, and the do-while always runs at least once. Coil
            // height is whole layers × wire diameter, and L = 0.8 a² n² / (6a + 9 length + 10
            // height) with a = (inner + height) / 2. With inner 10, length 10 and wire 1, one turn
            // gives 0.8 × 30.25 / 133 ≈ 0.18 and two give ≈ 0.73, so a target of 0.5 stops at
            // turns = 2.
            double coilHeight;
            double turns = 0.0;
            double avgDiameter;
            double createdInductance;
            do {
                turns += 1.0;
                layersNumber = turns / turnsPerLayer;
                coilHeight = getRightLayersNumber(layersNumber) * wireDiameter;
                avgDiameter = (innerDiameter + coilHeight) / 2;
                createdInductance = (Math.pow(avgDiameter, 2) * Math.pow(turns, 2) * 0.8f)
                        / (6 * avgDiameter + 9 * coilLength + 10 * coilHeight);
            } while (createdInductance < inductance);
        /* Then calculating the exact value for the number of turns */

            double turnsNumber = turns - 1.0;
            // The fine search restarts one turn below and climbs in steps of 0.1. Its last step is
            // kept, so turnsNumber, layersNumber and coilHeight all come from the first pass at or
            // above the target.
            double turnsNumberAddition = 0.1;
            createdInductance = 0.0;
            while (createdInductance < inductance) {
                turnsNumber += turnsNumberAddition;
                layersNumber = turnsNumber / turnsPerLayer;
                coilHeight = getRightLayersNumber(layersNumber) * wireDiameter;
                avgDiameter = (innerDiameter + coilHeight) / 2;
                createdInductance = (Math.pow(avgDiameter, 2) * Math.pow(turnsNumber, 2) * 0.8f)
                        / (6 * avgDiameter + 9 * coilLength + 10 * coilHeight);
            }

	    /* Calculate the wire length */

            double wireLength = (innerDiameter + coilHeight) * turnsNumber * Math.PI;

	    /* Calculate resistance of the wire */

            double resistancePerMetre = getWire().getResistancePerMeter();
            // The product 0.001 × length × 25.4 × Ω/m: 1000 units at 0.5 Ω/m give 12.7 Ω.
            double wireResistance = 0.001f * wireLength * 25.4f * resistancePerMetre;

	    /* Get the result for output */

            ResultMultiLayer result = (ResultMultiLayer) getBaseResult();
            // The coil height unit setter also gets the metric divider, because coilHeight is
            // still in divided units.
            result.setTurnsNumber(turnsNumber);
            result.setTurnsPerLayer(turnsPerLayer);
            result.setLayersNumber(layersNumber);
            result.setCoilHeight(coilHeight);
            result.setCoilHeightUnit(isMillimeters(), getBaseInput().getMetricDivider());
            result.setWireLength(wireLength);
            result.setWireLengthUnit(isMillimeters());
            result.setResistance(wireResistance);
            result.setResistanceUnit();
        }

        /*
 	 * Rounding of layers number is done here.
	 */

        private int getRightLayersNumber(double tempLayers) {
            int layers;
            // Less than one layer still counts as one full layer.
            if (tempLayers < 1.0)
                layers = 1;
            else if (tempLayers % 1 > 0.004)
                layers = (int) tempLayers + 1;
            else
                layers = (int) tempLayers;
            return layers;
        }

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
