package com.zenmerel.android.coilcalculator;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.InterstitialAd;
import com.zenmerel.android.coilcalculator.database.Database;
import com.zenmerel.android.coilcalculator.dialogs.ResultDialog;
import com.zenmerel.android.coilcalculator.fragments.BaseFragment;
import com.zenmerel.android.coilcalculator.util.Ads;
import com.zenmerel.android.coilcalculator.util.Billing;
import com.zenmerel.android.coilcalculator.util.FireBase;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** Starts MainActivity as its host does and drives its pages as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** Each page's fields: inductance, then its diameter, then its spacing or length. */
    protected static final int[][] FIELDS = {{R.id.inductance, R.id.diameter, R.id.turn_spacing},
            {R.id.inductance, R.id.inner_diameter, R.id.coil_length}, {R.id.inductance, R.id.inner_diameter, R.id.turn_spacing}};
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void clearSingletons() throws Exception {
        // The app's singletons outlive a test's Application, as they would outlive an activity.
        if (Database.getInstance() != null) {
            Database.getInstance().close();
        }
        for (Class<?> type : new Class<?>[]{Billing.class, Ads.class, Database.class, FireBase.class}) {
            Field field = type.getDeclaredField("sInstance");
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    protected MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    protected void recreate() {
        controller.recreate();
        activity = controller.get();
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits, boundedly, for work that ends on the main looper. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
    }

    /** Shows the page at this position and returns its fragment. */
    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T page(int position) {
        ViewPager pager = activity.findViewById(R.id.container);
        pager.setCurrentItem(position, false);
        idle();
        return (T) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.container + ":" + position);
    }

    /** Shows the page, picks its length unit and types the values into its fields in order. */
    protected BaseFragment fill(int position, boolean millimeters, String... values) {
        BaseFragment page = page(position);
        click(page, millimeters ? R.id.millimeters : R.id.inches);
        for (int i = 0; i < values.length; i++) {
            type(page, FIELDS[position][i], values[i]);
        }
        return page;
    }

    protected static void type(Fragment page, int id, String text) {
        ((TextView) page.requireView().findViewById(id)).setText(text);
    }

    protected static void click(Fragment page, int id) {
        page.requireView().findViewById(id).performClick();
        idle();
    }

    /** Presses Calculate and returns the text of the result dialog that follows. */
    protected String calculate(Fragment page) throws InterruptedException {
        click(page, R.id.button_calculate);
        await(() -> resultDialog() != null && resultDialog().getDialog() != null);
        View message = resultDialog().getDialog().findViewById(android.R.id.message);
        return ((TextView) message).getText().toString();
    }

    /** The interstitial that the app's Ads holder keeps. */
    protected static InterstitialAd interstitial() throws ReflectiveOperationException {
        Field field = Ads.class.getDeclaredField("mInterstitial");
        field.setAccessible(true);
        return (InterstitialAd) field.get(Ads.getInstance());
    }

    protected DialogFragment resultDialog() {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(ResultDialog.TAG);
    }
}
