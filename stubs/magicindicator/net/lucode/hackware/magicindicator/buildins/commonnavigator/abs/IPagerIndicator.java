/*
 * Stand-in for MagicIndicator's IPagerIndicator (the library is not served by the registries this
 * build reaches).
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.RectF;

import java.util.List;

/**
 * The mark under the selected tab (a View): given the tabs' places, then the pager's position.
 */
public interface IPagerIndicator {

    void onPositionDataProvide(List<RectF> positions);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
