/*
 * Stand-in for MagicIndicator's IPagerTitleView (the library is not served by the registries this
 * build reaches).
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * A tab title of a CommonNavigator (a View): told when its tab is selected and deselected.
 */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
