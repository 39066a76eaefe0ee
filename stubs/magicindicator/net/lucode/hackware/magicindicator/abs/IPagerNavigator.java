// Stand-in for the MagicIndicator library.
package net.lucode.hackware.magicindicator.abs;

/**
 * The library's interface also declares onAttachToMagicIndicator and onDetachFromMagicIndicator,
 * which this stub leaves out.
 */
public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
    void onPageSelected(int position);
    void onPageScrollStateChanged(int state);
    void notifyDataSetChanged();
}
