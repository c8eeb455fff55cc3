package com.zenmerel.android.coilcalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.Spinner;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsThreeTabsAndTheWireList() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(activity.getSupportActionBar());
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Single Layer", tabs.getTabAt(0).getText().toString());
        assertEquals("Multi Layer", tabs.getTabAt(1).getText().toString());
        assertEquals("Flat Spiral", tabs.getTabAt(2).getText().toString());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("task_fragment"));
        ViewPager pager = activity.findViewById(R.id.container);
        Spinner gauges = pager.getChildAt(0).findViewById(R.id.wire_gauge);
        assertEquals(41, gauges.getCount());
        assertEquals("AWG 0", gauges.getItemAtPosition(0));
        assertEquals("AWG 20", gauges.getSelectedItem());
    }
}
