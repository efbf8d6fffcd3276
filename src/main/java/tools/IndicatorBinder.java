/*
 * Passes each of a ViewPager's page-change callbacks on, unchanged, to a MagicIndicator, so the
 * indicator follows swipes and page selections.
 */
package tools;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Makes a MagicIndicator follow a ViewPager's pages.
 */
public final class IndicatorBinder {

    private IndicatorBinder() {
    }

    public static void bind(MagicIndicator indicator, ViewPager viewPager) {
        // Scroll offsets are forwarded as well as selections, so the indicator can move between
        // tabs while the user is still dragging.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                indicator.onPageScrollStateChanged(state);
            }
        });
    }
}
