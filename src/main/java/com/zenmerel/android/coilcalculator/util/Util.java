/*
 * Static helpers shared by the app's screens: settings kept in SharedPreferences, the purchase
 * flag, a busy dialog, sharing a result as text, toasts, a connectivity check and opening the
 * store's developer page. Several helpers cast the Context to MainActivity, so they need that
 * activity rather than any Context.
 */
package com.zenmerel.android.coilcalculator.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.Gravity;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.zenmerel.android.coilcalculator.MainActivity;
import com.zenmerel.android.coilcalculator.R;
import com.zenmerel.android.coilcalculator.fragments.BaseFragment;

public final class Util {
    static final String STORE_LINK = "http://play.google.com/store/apps/details?id=";

    /**
     * Not instantiable; every member is static.
     */
    private Util() {}
    /*
     *  Below is the access to the SharedPreferences where are stored following data:
     *  "metric_unit" is the last selected length unit.
     *  "inductance_unit" is the selected inductance unit.
     *  "wire_gauge" is the selected wire gauge.
     */
    public static boolean isPurchased(Context context) {
        // Reads the activity's own private preferences rather than a named file, and yields false
        // when the key has never been written.
        return ((MainActivity)context).getPreferences(Context.MODE_PRIVATE).getBoolean(
                "adsRemoved", false);
    }
    /**
     * Only ever stores true; nothing here clears the flag. apply updates memory at once and saves
     * to disk in the background.
     */
    public static void setPurchased(Context context) {
        SharedPreferences.Editor editor = ((MainActivity)context).getPreferences(
                Context.MODE_PRIVATE).edit();
        editor.putBoolean("adsRemoved", true);
        editor.apply();
    }
    /**
     * preferences names the file, so each caller can keep its own unit; with nothing stored the
     * result is BaseFragment.INCHES_UNIT.
     */
    public static String getMetricUnit(Context context, String preferences) {
        return context.getSharedPreferences(preferences, Context.MODE_PRIVATE).getString(
                BaseFragment.METRIC_UNIT, BaseFragment.INCHES_UNIT);
    }
    public static void setMetricUnit(Context context, String preferences, String metricUnit) {
        SharedPreferences.Editor editor = context.getSharedPreferences(preferences,
                Context.MODE_PRIVATE).edit();
        editor.putString(BaseFragment.METRIC_UNIT, metricUnit);
        editor.apply();
    }
    /**
     * Yields 1 when the named file has no stored unit.
     */
    public static int getInductanceUnit(Context context, String preferences) {
        return context.getSharedPreferences(preferences, Context.MODE_PRIVATE).getInt(
                BaseFragment.INDUCTANCE_UNIT, 1);
    }
    public static void setInductanceUnit(Context context, String preferences, int inductanceUnit) {
        SharedPreferences.Editor editor = context.getSharedPreferences(preferences,
                Context.MODE_PRIVATE).edit();
        editor.putInt(BaseFragment.INDUCTANCE_UNIT, inductanceUnit);
        editor.apply();
    }

    /**
     * Yields gauge 20 when nothing is stored.
     */
    public static int getWireGauge(Context context, String preferences) {
        return context.getSharedPreferences(preferences, Context.MODE_PRIVATE).getInt(
                BaseFragment.WIRE_GAUGE, 20);
    }
    public static void setWireGauge(Context context, String preferences, int wireGauge) {
        SharedPreferences.Editor editor = context.getSharedPreferences(preferences,
                Context.MODE_PRIVATE).edit();
        editor.putInt(BaseFragment.WIRE_GAUGE, wireGauge);
        editor.apply();
    }
    /*
     * Creating and return non-cancelable busy dialog.
     */
    public static AlertDialog createBusyDialog(final Context context) {
        // Being non-cancelable, back presses and outside taps don't close it, so the caller must
        // dismiss it. context must be MainActivity for the inflater cast.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.BusyDialogTheme);
        builder.setCancelable(false);
        builder.setView(((MainActivity)context).getLayoutInflater().inflate(
                R.layout.dialog_busy, null));

        return builder.create();
    }
    public static void shareResult(Context context, String subject, String message) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        // The shared text is the message, a blank line, the app name and the store page address
        // built from this app's package name.
        String share = message + "\n" + "\n" + "Coil Calculator" + "\n" + STORE_LINK + context.getPackageName();
        sendIntent.putExtra(Intent.EXTRA_TEXT, share);
        context.startActivity(Intent.createChooser(sendIntent, "Share result"));
    }
    public static void printError(Context context, String error) {
        Toast toast = Toast.makeText(context, error, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
    public static boolean internetAccess(Context context) {
        //Checking if network connection is available.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network counts as offline; a network that is still connecting already
        // counts as online.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return  (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }

    public static void showMyApps(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Opens the developer page address held in a string resource with whichever app handles
        // the view intent.
        intent.setData(Uri.parse(context.getString(R.string.play_store_developer_link)));
        context.startActivity(intent);
    }
}
