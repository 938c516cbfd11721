/*
 * Replacement of MagicIndicator 1.x for this project, written from the app's calls:
 * the mark under the selected title, told where the titles are and how the pager moves.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    /** The title views, laid out in the indicator's own coordinates. */
    void onTitlesLaidOut(List<View> titles);
}
