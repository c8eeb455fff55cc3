package com.zenmerel.android.coilcalculator.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentManager;

import com.zenmerel.android.coilcalculator.BuildConfig;
import com.zenmerel.android.coilcalculator.R;
import com.zenmerel.android.coilcalculator.dialogs.AboutDialog;

/**
 * Actions of the options menu. Each returns true, as onOptionsItemSelected does for a handled item.
 */
public final class MenuAction {
    private MenuAction() {}

    public static boolean removeAds(Activity activity) {
        // The item is shown only once billing is initialized, so the instance exists here.
        Billing.getInstance().purchase(activity);
        return true;
    }

    public static boolean rateApp(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Util.STORE_LINK + activity.getPackageName())));
        return true;
    }

    public static boolean shareApp(Activity activity) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name) + "\n" + Util.STORE_LINK + activity.getPackageName());
        activity.startActivity(Intent.createChooser(sendIntent, "Share app"));
        return true;
    }

    public static boolean aboutApp(Activity activity, FragmentManager fragmentManager) {
        // AboutDialog takes its title from the tag.
        new AboutDialog().show(fragmentManager, activity.getString(R.string.app_name) + " " + BuildConfig.VERSION_NAME);
        return true;
    }
}
