/*
 * Sits between a CBLoopViewPager and its outside page listener, turning looped page indexes into
 * data indexes before forwarding; each callback is dropped when no outside listener is set.
 */
package com.fenvilio.jkwwt.convenientbanner.view;

import android.support.v4.view.ViewPager;

/**
 * description : 监听类，监听ViewPager切换事件；
 */
class LoopPageChangeListener implements ViewPager.OnPageChangeListener {
    final CBLoopViewPager pager;
    private float lastPosition;

    LoopPageChangeListener(
            CBLoopViewPager pager) {
        this.pager = pager;
        this.lastPosition = -1;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pager.pageChangeListener != null) {
            pager.pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        if (pager.pageChangeListener != null) {
            // On the last data index the offset is hidden, and past halfway it reports page 0: 3
            // items, position 2, offset 0.7 gives (0, 0, 0).
            if (position != pager.adapter.getRealCount() - 1) {
                pager.pageChangeListener.onPageScrolled(position, positionOffset,
                        positionOffsetPixels);
            } else {
                if (positionOffset > 0.5) {
                    pager.pageChangeListener.onPageScrolled(0, 0, 0);
                } else {
                    pager.pageChangeListener.onPageScrolled(position, 0, 0);
                }

            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        int realPosition = pager.adapter.getRealPosition(position);
        // Only changes are forwarded, and lastPosition starts at -1 so the first selection always
        // passes; with 4 items, pages 5 then 9 both map to 1, so 9 is dropped.
        if (lastPosition != realPosition) {
            lastPosition = realPosition;
            if (pager.pageChangeListener != null) {
                pager.pageChangeListener.onPageSelected(realPosition);
            }
        }
    }
}
