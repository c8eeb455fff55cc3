/*
 * Builds a non-cancelable about dialog that uses the fragment's tag as its title, shows the
 * launcher icon and the about_layout view, and has one close button.
 */
package com.zenmerel.android.coilcalculator.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.zenmerel.android.coilcalculator.R;

public final class AboutDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(false);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setIcon(R.mipmap.ic_launcher_round);
        builder.setTitle(getTag());
        // A null listener still lets the button dismiss the dialog, because AlertDialog dismisses
        // on any button press by default.
        builder.setNegativeButton(R.string.dialog_close_button_label, null);
        AlertDialog alertDialog = builder.create();
        alertDialog.setView(getActivity().getLayoutInflater().inflate(R.layout.about_layout, null));

        return alertDialog;
    }
}
