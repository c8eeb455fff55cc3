/*
 * Shared base for calculator screens. It sets up an inductance-unit spinner, a wire-gauge spinner
 * filled from the database, millimetre and inch radio buttons, and clear and calculate buttons,
 * and it saves each choice per screen through Util under the key from getPreference. A subclass
 * must set a BaseInput before onActivityCreated, because setupRadioButtons writes into it.
 * Calculate validates through checkInput, copies the fields with setInput and asks MainActivity to
 * begin a task; onTaskFinished then shows a ResultDialog aimed at this fragment. Input and result
 * are parcelled into saved state and read back in onActivityCreated.
 */
package com.zenmerel.android.coilcalculator.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zenmerel.android.coilcalculator.MainActivity;
import com.zenmerel.android.coilcalculator.R;
import com.zenmerel.android.coilcalculator.database.Database;
import com.zenmerel.android.coilcalculator.database.DatabaseController;
import com.zenmerel.android.coilcalculator.dialogs.ResultDialog;
import com.zenmerel.android.coilcalculator.inputs.BaseInput;
import com.zenmerel.android.coilcalculator.results.BaseResult;
import com.zenmerel.android.coilcalculator.util.FireBase;
import com.zenmerel.android.coilcalculator.util.Util;
import com.zenmerel.android.coilcalculator.util.Wire;

import java.util.ArrayList;

public abstract class BaseFragment extends Fragment implements View.OnClickListener,
        AdapterView.OnItemSelectedListener, TaskFragment.TaskFinishedListener {

    public static final String METRIC_UNIT = "metric_unit";
    public static final String INDUCTANCE_UNIT = "inductance_unit";
    public static final String WIRE_GAUGE = "wire_gauge";
    public static final String MILLIMETERS_UNIT = "mm";
    public static final String INCHES_UNIT = "in";

    private Spinner mInductanceSpinner;
    private Spinner mWireSpinner;
    private TextView mWireDiameter;
    /**
     * True when millimetres are selected; it follows the radio buttons and chooses the unit shown
     * by printWireDiameter.
     */
    private boolean mMillimeters;
    private MainActivity mActivity;
    private Database mDatabase;
    private DatabaseController mController;
    /**
     * True between onResume and onPause.
     */
    private boolean mVisibleToUser;
    /**
     * Wire for the selected gauge, queried again from the database on every gauge or unit change.
     */
    private Wire mWire;
    private BaseInput mBaseInput;
    private BaseResult mBaseResult;

    OnFragmentVisibilityChangeListener onFragmentVisibilityChangeListener;

    public interface OnFragmentVisibilityChangeListener {
        void onFragmentVisibilityChanged(BaseFragment baseFragment);
    }

    protected abstract String getPreference();

    protected abstract void printUnits(String unit);

    protected abstract void clearFields();

    protected abstract boolean checkInput();

    protected abstract void setInput();

    protected abstract void calculate();

    protected abstract String getType();

    protected boolean isMillimeters() {
        return mMillimeters;
    }

    protected Wire getWire() {
        return mWire;
    }

    protected BaseInput getBaseInput() {
        return mBaseInput;
    }

    protected void setBaseInput(BaseInput baseInput) {
        mBaseInput = baseInput;
    }

    public BaseResult getBaseResult() {
        return mBaseResult;
    }

    protected void setBaseResult(BaseResult baseResult) {
        mBaseResult = baseResult;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be a MainActivity, and the same object also serves as the visibility
        // listener.
        onFragmentVisibilityChangeListener = mActivity = (MainActivity) context;
    }

    @SuppressWarnings("deprecation") // API Level 23
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Only below API 23 does this overload assign the activity and listener; on newer levels
        // the Context overload sets them.
        if (Build.VERSION.SDK_INT < 23)
            onFragmentVisibilityChangeListener = mActivity = (MainActivity) activity;
    }

    @Override
    public void onPause() {
        mVisibleToUser = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mVisibleToUser = true;

        // Each resume reports this fragment to the listener, which is the hosting MainActivity
        // once attached.
        if (onFragmentVisibilityChangeListener != null)
            onFragmentVisibilityChangeListener.onFragmentVisibilityChanged(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mActivity is already set by onAttach here. The database is initialized only on a fresh
        // creation, and init ignores calls once an instance exists.
        if (savedInstanceState == null) {
            Database.init(mActivity);
        }
        mActivity = (MainActivity) requireActivity();

        mDatabase = Database.getInstance();
        mController = new DatabaseController(mDatabase);

        if (mVisibleToUser)
            mActivity.updateTask(this);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both objects must be Parcelable, and they are read back in onActivityCreated.
        outState.putParcelable(BaseInput.PARCEL_KEY, mBaseInput);
        outState.putParcelable(BaseResult.PARCEL_KEY, mBaseResult);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Restored objects replace any input or result the subclass set before this point.
        if (savedInstanceState != null) {
            mBaseInput = savedInstanceState.getParcelable(BaseInput.PARCEL_KEY);
            mBaseResult = savedInstanceState.getParcelable(BaseResult.PARCEL_KEY);
        }

        mInductanceSpinner = requireView().findViewById(R.id.inductance_unit);
        mWireSpinner = requireView().findViewById(R.id.wire_gauge);
        mWireDiameter = requireView().findViewById(R.id.wire_gauge_dimension);

        // Each spinner's setSelection can lead to onItemSelected, which stores the position as the
        // default and writes into mBaseInput.
        setupInductanceSpinner();
        setupWiresSpinner();
        setupRadioButtons();
        setupButtons();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Dispatch is by view ID, and clicks from any other view do nothing.
        if (id == R.id.millimeters)
            radioButtonAction(true);
        else if (id == R.id.inches)
            radioButtonAction(false);
        else if (id == R.id.button_clear)
            buttonClearAction();
        else if (id == R.id.button_calculate)
            buttonCalculateAction();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        int viewId = parent.getId();

        if (viewId == R.id.inductance_unit)
            spinnerInductanceAction(position);
        else if (viewId == R.id.wire_gauge)
            spinnerWireGaugeAction(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        //do nothing
    }

    @Override
    public void onTaskFinished() {
        showResult();
    }

    public void shareResult() {
        // Requires both the input and the result to be set; the shared text is the input summary
        // followed by the result summary.
        String message = mBaseInput.formatInput() + mBaseResult.formatResult();
        Util.shareResult(mActivity, getType(), message);
    }

    private void showResult() {
        DialogFragment dialogFragment = new ResultDialog();
        // ResultDialog reaches this fragment through the target fragment to read the result and to
        // call shareResult.
        dialogFragment.setTargetFragment(this, 0);
        FragmentManager fragmentManager = getFragmentManager();
        assert fragmentManager != null;
        dialogFragment.show(fragmentManager, ResultDialog.TAG);
    }

    private void setupInductanceSpinner() {
        String[] stringArray = getResources().getStringArray(R.array.inductance_units);
        ArrayAdapter<String> inductanceAdapter = new ArrayAdapter<>(mActivity, R.layout.spinner_item, stringArray);
        mInductanceSpinner.setAdapter(inductanceAdapter);
        mInductanceSpinner.setOnItemSelectedListener(this);
        // The stored position is used as an index into the inductance_units array.
        mInductanceSpinner.setSelection(getDefaultInductanceUnit());
    }

    private void setupWiresSpinner() {
        mController = new DatabaseController(mDatabase);
        ArrayList<String> wireList = mController.getWireList();
        ArrayAdapter<String> wireArrayAdapter = new ArrayAdapter<>(mActivity, R.layout.spinner_item, wireList);
        mWireSpinner.setAdapter(wireArrayAdapter);
        mWireSpinner.setOnItemSelectedListener(this);
        mWireSpinner.setSelection(getDefaultWireGauge());
        // The wire is loaded from the selected item straight away, so mWire is set before any
        // selection callback arrives.
        mWire = mController.getWire(getGauge());
    }

    private void setupRadioButtons() {
        RadioButton millimetersRadio = requireView().findViewById(R.id.millimeters);
        RadioButton inchesRadio = requireView().findViewById(R.id.inches);
        millimetersRadio.setOnClickListener(this);
        inchesRadio.setOnClickListener(this);

        // Any stored value other than MILLIMETERS_UNIT selects inches. The millimetre divider is
        // 25.4, the number of millimetres in an inch, and inches use 1.
        String current = getDefaultMetricUnit();
        String metricUnit = MILLIMETERS_UNIT;
        if (current.equals(MILLIMETERS_UNIT)) {
            millimetersRadio.setChecked(true);
            mMillimeters = true;
            mBaseInput.setMetricDivider(25.4f);
        } else {
            inchesRadio.setChecked(true);
            mMillimeters = false;
            mBaseInput.setMetricDivider(1f);
            metricUnit = INCHES_UNIT;
        }
        mBaseInput.setMetricUnit(metricUnit);
        printUnits(metricUnit);
    }

    private void setupButtons() {
        Button clearButton = requireView().findViewById(R.id.button_clear);
        Button calculateButton = requireView().findViewById(R.id.button_calculate);
        clearButton.setOnClickListener(this);
        calculateButton.setOnClickListener(this);
    }

    private void radioButtonAction(boolean millimeters) {
        mMillimeters = millimeters;
        // The divider is reset to 1 and raised to 25.4 only for millimetres, as in
        // setupRadioButtons. The choice is then saved, and the units and the wire diameter are
        // redrawn.
        mBaseInput.setMetricDivider(1f);
        String metricUnit = INCHES_UNIT;

        if (millimeters) {
            mBaseInput.setMetricDivider(25.4f);
            metricUnit = MILLIMETERS_UNIT;
        }

        mBaseInput.setMetricUnit(metricUnit);
        setDefaultMetricUnit(metricUnit);
        printUnits(metricUnit);
        printWireDiameter();
    }

    private void spinnerInductanceAction(int position) {
        setDefaultInductanceUnit(position);
        String inductanceUnit = mInductanceSpinner.getItemAtPosition(position).toString();

        // The item text is matched against BaseInput constants: INDUCTANCE_UH gives divider 1,
        // INDUCTANCE_MH 0.001 and INDUCTANCE_NH 1000. Any other text keeps the previous divider
        // but still stores the unit name.
        switch (inductanceUnit) {
            case BaseInput.INDUCTANCE_UH:
                mBaseInput.setInductanceDivider(1f);
                break;
            case BaseInput.INDUCTANCE_MH:
                mBaseInput.setInductanceDivider(0.001f);
                break;
            case BaseInput.INDUCTANCE_NH:
                mBaseInput.setInductanceDivider(1000f);
                break;
            default:
                break;
        }
        mBaseInput.setInductanceUnit(inductanceUnit);
    }

    private void spinnerWireGaugeAction(int position) {
        setDefaultWireGauge(position);
        printWireDiameter();
    }

    private void printWireDiameter() {
        // Queries the database for the selected gauge again and shows its diameter in the current
        // unit, for example the value followed by " mm".
        mWire = mController.getWire(getGauge());
        String metricUnit = mMillimeters ? MILLIMETERS_UNIT : INCHES_UNIT;
        String gaugeDimension = getWire().getDiameter(isMillimeters()) + " " + metricUnit;
        mWireDiameter.setText(gaugeDimension);
    }

    private void buttonClearAction() {
        clearFields();
    }

    private void buttonCalculateAction() {
        if (checkInput()) {
            // The subclass's simple class name is reported as the calculation type before setInput
            // copies the fields and the activity begins the task.
            FireBase.getInstance().setCalculationType(getClass().getSimpleName());
            setInput();
            mActivity.beginTask();
        }
    }

    /**
     * Defaults are stored under getPreference(), so each subclass keeps its own unit and gauge
     * settings.
     */
    private String getDefaultMetricUnit() {
        return Util.getMetricUnit(mActivity, getPreference());
    }

    private void setDefaultMetricUnit(String metricUnit) {
        Util.setMetricUnit(mActivity, getPreference(), metricUnit);
    }

    private int getDefaultInductanceUnit() {
        return Util.getInductanceUnit(mActivity, getPreference());
    }

    private void setDefaultInductanceUnit(int position) {
        Util.setInductanceUnit(mActivity, getPreference(), position);
    }

    private int getDefaultWireGauge() {
        return Util.getWireGauge(mActivity, getPreference());
    }

    private void setDefaultWireGauge(int position) {
        Util.setWireGauge(mActivity, getPreference(), position);
    }

    private String getGauge() {
        // Returns the spinner's current item text, which is a gauge name loaded by getWireList.
        return mWireSpinner.getSelectedItem().toString();
    }
}
