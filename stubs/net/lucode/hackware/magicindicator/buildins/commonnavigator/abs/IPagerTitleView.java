/*
 * Replacement of MagicIndicator 1.x for this project, written from the app's calls:
 * a title of the CommonNavigator. The navigator calls onSelected / onDeselected when the page
 * changes, and onEnter / onLeave (percent 0..1) while the pager scrolls between two pages and with
 * percent 1 once a page is selected.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
