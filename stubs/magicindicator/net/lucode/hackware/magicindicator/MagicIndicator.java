/*
 * Stand-in for MagicIndicator's net.lucode.hackware.magicindicator.MagicIndicator (the library is
 * not served by the registries this build reaches): the container of a pager navigator, with the
 * members the app calls.
 */
package net.lucode.hackware.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * Holds one navigator (a tab strip) and forwards the pager's page events to it.
 */
public class MagicIndicator extends FrameLayout {

    private IPagerNavigator navigator;

    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (navigator != null) {
            navigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        if (navigator != null) {
            navigator.onPageSelected(position);
        }
    }

    public void onPageScrollStateChanged(int state) {
        if (navigator != null) {
            navigator.onPageScrollStateChanged(state);
        }
    }

    /**
     * Replaces the navigator: the old one is detached, the new one (a View) fills this container.
     */
    public void setNavigator(IPagerNavigator navigator) {
        if (this.navigator == navigator) {
            return;
        }
        if (this.navigator != null) {
            this.navigator.onDetachFromMagicIndicator();
        }
        this.navigator = navigator;
        removeAllViews();
        if (navigator instanceof View) {
            addView((View) navigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            navigator.onAttachToMagicIndicator();
        }
    }
}
