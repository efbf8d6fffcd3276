/*
 * Stand-in for MagicIndicator's net.lucode.hackware.magicindicator.abs.IPagerNavigator (the library
 * is not served by the registries this build reaches).
 */
package net.lucode.hackware.magicindicator.abs;

/**
 * A navigator shown by MagicIndicator: told of attaching, detaching and the pager's page events.
 */
public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();
}
