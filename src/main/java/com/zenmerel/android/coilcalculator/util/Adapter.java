/*
 * Supplies the ViewPager's three calculator pages. getItem maps position 0 to the single-layer
 * page, 1 to the multi-layer page and any other position to the flat-spiral page. The TITLES array
 * sets both the page count and each tab label, so it must stay in step with the switch.
 */
package com.zenmerel.android.coilcalculator.util;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zenmerel.android.coilcalculator.fragments.FlatSpiralFragment;
import com.zenmerel.android.coilcalculator.fragments.MultiLayerFragment;
import com.zenmerel.android.coilcalculator.fragments.SingleLayerFragment;

public final class Adapter {

    private Adapter() {}

    /**
     * The three calculator pages. Only the page that shows is resumed, because
     * BaseFragment.onResume tells MainActivity and the TaskFragment which page is current.
     */
    public static final class PageAdapter extends FragmentPagerAdapter {
        /**
         * The order must match getItem's switch, and MainActivityTest reads these exact labels
         * back from the tabs.
         */
        private static final String[] TITLES = {"Single Layer", "Multi Layer", "Flat Spiral"};

        public PageAdapter(FragmentManager fragmentManager) {
            super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new SingleLayerFragment();
                case 1:
                    return new MultiLayerFragment();
                default:
                    return new FlatSpiralFragment();
            }
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes TITLES directly, so a position outside 0 to 2 throws
            // ArrayIndexOutOfBoundsException.
            return TITLES[position];
        }
    }
}
