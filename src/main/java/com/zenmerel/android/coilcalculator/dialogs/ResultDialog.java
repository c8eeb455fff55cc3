/*
 * Shows the target BaseFragment's formatted result in a non-cancelable dialog with close and share
 * buttons. On first creation the text comes from the fragment's BaseResult, and after recreation
 * it comes from saved state. The button listeners are replaced in onShow, so share leaves the
 * dialog open. Close dismisses it and then, unless the host AdsActivity reports a purchase, shows
 * an interstitial ad.
 */
package com.zenmerel.android.coilcalculator.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.zenmerel.android.coilcalculator.AdsActivity;
import com.zenmerel.android.coilcalculator.R;
import com.zenmerel.android.coilcalculator.fragments.BaseFragment;

public final class ResultDialog extends DialogFragment implements DialogInterface.OnShowListener, View.OnClickListener {

    public static final String TAG = "result_dialog";
    private static final String RESULT_KEY = "result";

    private String mResult;

    private BaseFragment mBaseFragment;
    private AlertDialog mDialog;
    private AdsActivity mAdsActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hosting activity must be an AdsActivity or this cast throws.
        mAdsActivity = ((AdsActivity) getActivity());

        // Requires setTargetFragment to have been called with a BaseFragment, as
        // BaseFragment.showResult does.
        mBaseFragment = (BaseFragment) getTargetFragment();
        if (savedInstanceState == null)
            mResult = mBaseFragment.getBaseResult().formatResult();
        else
            mResult = savedInstanceState.getString(RESULT_KEY);

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DialogTheme);
        setCancelable(false);

        builder.setTitle(R.string.result_dialog_title);
        builder.setMessage(mResult);
        builder.setPositiveButton(R.string.dialog_close_button_label, null);
        builder.setNeutralButton(R.string.dialog_share_button_label, null);

        mDialog = builder.create();
        mDialog.setOnShowListener(this);

        return mDialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(RESULT_KEY, mResult);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // getButton returns the buttons only after the dialog is shown, which is why the listeners
        // are attached here and not in onCreateDialog.
        mDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(this);
        mDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Buttons are told apart by comparing view IDs with the dialog's own buttons, and any
        // other ID is ignored.
        if (id == mDialog.getButton(DialogInterface.BUTTON_POSITIVE).getId()) {
            dismiss();
            if (!mAdsActivity.isPurchased())
                mAdsActivity.showInterstitial();
        } else if (id == mDialog.getButton(DialogInterface.BUTTON_NEUTRAL).getId())
            mBaseFragment.shareResult();
    }
}
