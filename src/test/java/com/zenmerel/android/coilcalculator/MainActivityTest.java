/*
 * Exercises MainActivity end to end through AppTest's helpers. It covers the tabs, retained task
 * fragment and wire list at start, the result dialog's share and close buttons, the options menu,
 * the analytics path and recreation. Each test starts its own activity and reads started intents
 * from the Robolectric shadow, unwrapping share intents from their chooser. The recreation test
 * replaces the coroutine main dispatcher with a queue, so it can recreate the activity while a
 * calculation is still running and then release the held step by hand.
 */
package com.zenmerel.android.coilcalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.tabs.TabLayout;
import com.zenmerel.android.coilcalculator.fragments.BaseFragment;
import com.zenmerel.android.coilcalculator.util.Billing;
import com.zenmerel.android.coilcalculator.util.FireBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.ExecutorsKt;
import kotlinx.coroutines.test.TestDispatchers;

public class MainActivityTest extends AppTest {
    /**
     * The expected link for this package; the rate intent, the menu's share text and the result
     * dialog's share text all end with it.
     */
    private static final String STORE_LINK = "http://play.google.com/store/apps/details?id=com.zenmerel.android.coilcalculator";

    @Test
    public void startShowsThreeTabsAndTheWireList() {
        start();
        assertNotNull(activity.getSupportActionBar());
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Single Layer", tabs.getTabAt(0).getText().toString());
        assertEquals("Multi Layer", tabs.getTabAt(1).getText().toString());
        assertEquals("Flat Spiral", tabs.getTabAt(2).getText().toString());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("task_fragment"));
        ViewPager pager = activity.findViewById(R.id.container);
        Spinner gauges = pager.getChildAt(0).findViewById(R.id.wire_gauge);
        // The gauge list has 41 entries starting at AWG 0, with AWG 20 preselected; that gauge's
        // 0.8118 mm diameter appears in the shared input below.
        assertEquals(41, gauges.getCount());
        assertEquals("AWG 0", gauges.getItemAtPosition(0));
        assertEquals("AWG 20", gauges.getSelectedItem());
    }

    /**
     * Fails unless the intent is a chooser, then returns the intent the chooser wraps.
     */
    private static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void resultDialogSharesAndClosesWithAnInterstitial() throws Exception {
        start();
        await(() -> Billing.getInstance().isInitialized());
        // Millimetres with 10 uH, a 10 mm diameter and 0.2 mm spacing; the wire diameter comes
        // from the default gauge.
        BaseFragment page = fill(0, true, "10", "10", "0.2");
        String result = calculate(page);
        AlertDialog dialog = (AlertDialog) resultDialog().getDialog();
        // The neutral button shares through a chooser and leaves the dialog open.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        Intent shared = chosen(shadowOf(activity).getNextStartedActivity());
        assertEquals("SINGLE LAYER COIL", shared.getStringExtra(Intent.EXTRA_SUBJECT));
        // The shared text is the input summary, a RESULT heading and the dialog's result text,
        // followed by the app name and the store link.
        assertEquals("Inductance(L): 10 uH\nWire Diameter: 0.8118 mm\nDiameter: 10 mm\nTurn Spacing: 0.2 mm\n\nRESULT\n"
                + result + "\n\nCoil Calculator\n" + STORE_LINK, shared.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(dialog.isShowing());

        InterstitialAd interstitial = interstitial();
        assertTrue(interstitial.isLoaded());
        // The positive button uses up the loaded interstitial, and the dialog closes only once the
        // looper idles.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(interstitial.isLoaded());
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void menuShowsAboutRatesAndSharesTheApp() {
        start();
        assertTrue(activity.getMenu().performIdentifierAction(R.id.action_about, 0));
        idle();
        // The dialog's tag is the app name plus the build's version name, as MenuAction.aboutApp
        // builds it, so this lookup string must follow any version change.
        Dialog about = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Coil Calculator 1.7.1")).getDialog();
        assertTrue(about.isShowing());
        ArrayList<View> links = new ArrayList<>();
        about.getWindow().getDecorView().findViewsWithText(links, "Privacy policy", View.FIND_VIEWS_WITH_TEXT);
        links.get(0).performClick();
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(activity.getString(R.string.privacy_link), privacy.getDataString());

        assertTrue(activity.getMenu().performIdentifierAction(R.id.action_rate, 0));
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(STORE_LINK, rate.getDataString());

        assertTrue(activity.getMenu().performIdentifierAction(R.id.action_share, 0));
        assertEquals("Coil Calculator\n" + STORE_LINK,
                chosen(shadowOf(activity).getNextStartedActivity()).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void analyticsTakeThePageTheCalculationAndTheMenuItem() throws Exception {
        start();
        assertNotNull(FireBase.getInstance());
        // No analytics output is asserted; the test only checks that the page switch, the
        // calculation and the menu action go through with FireBase present.
        page(2);
        calculate(fill(0, true, "10", "10", "0.2"));
        assertTrue(activity.getMenu().performIdentifierAction(R.id.action_rate, 0));
    }

    @Test
    public void recreationKeepsValuesResultsAndDialogs() throws Exception {
        // Collects the main-thread steps that the replaced dispatcher would otherwise run.
        Queue<Runnable> main = new ConcurrentLinkedQueue<>();
        start();
        String result = calculate(fill(0, true, "10", "10", "0.2"));
        // Recreation must keep the typed values, the page's result and the open result dialog with
        // the same text.
        recreate();
        BaseFragment page = page(0);
        assertEquals("10", ((TextView) page.requireView().findViewById(R.id.diameter)).getText().toString());
        assertEquals(result, page.getBaseResult().formatResult());
        TextView message = resultDialog().getDialog().findViewById(android.R.id.message);
        assertEquals(result, message.getText().toString());
        resultDialog().dismiss();
        idle();

        // The task's main-thread steps are held, so the recreation falls inside the running task.
        TestDispatchers.setMain(Dispatchers.INSTANCE, ExecutorsKt.from(main::add));
        try {
            click(page, R.id.button_calculate);
            recreate();
            Dialog busy = ShadowDialog.getLatestDialog();
            assertTrue(busy.isShowing());
            Context owner = busy.getContext();
            // The dialog's context may be wrapped, so the loop unwraps base contexts until it
            // reaches an activity, which must be the recreated one.
            while (!(owner instanceof MainActivity)) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            assertSame(activity, owner);
            await(() -> !main.isEmpty());
            // Runs the first held step, after which the busy dialog must be closed and the result
            // dialog must appear on the recreated activity.
            main.poll().run();
            assertFalse(busy.isShowing());
            await(() -> resultDialog() != null && resultDialog().getDialog() != null);
            message = resultDialog().getDialog().findViewById(android.R.id.message);
            assertEquals(result, message.getText().toString());
        } finally {
            // Restoring the real dispatcher in finally keeps a failure here from leaking the queue
            // into later tests.
            TestDispatchers.resetMain(Dispatchers.INSTANCE);
        }
    }
}
