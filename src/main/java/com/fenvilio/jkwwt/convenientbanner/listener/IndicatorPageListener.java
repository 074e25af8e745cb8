/*
 * Keeps a row of indicator dots in step with the selected page, and forwards every page event to
 * an optional extra listener after its own work.
 */
package com.fenvilio.jkwwt.convenientbanner.listener;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import java.util.ArrayList;

public class IndicatorPageListener implements ViewPager.OnPageChangeListener {


    private ArrayList<ImageView> dots;
    /**
     * Index 1 is the image for the selected dot and index 0 for the rest.
     */
    private int[] dotResIds;

    public IndicatorPageListener(ArrayList<ImageView> mIndicators, int[] mPageIndicatorId) {
        dots = mIndicators;
        dotResIds = mPageIndicatorId;
    }


    @Override
    public void onPageScrollStateChanged(int arg0) {
        if (listener != null)
            listener.onPageScrollStateChanged(arg0);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        if (listener != null)
            listener.onPageScrolled(arg0, arg1, arg2);

    }

    private ViewPager.OnPageChangeListener listener;

    public void setPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageSelected(int position) {

        // position indexes dots directly; with 3 dots and position 1, dot 1 gets dotResIds[1] and
        // dots 0 and 2 get dotResIds[0].
        for (int i = 0; i < dots.size(); i++) {
            dots.get(position).setImageResource(dotResIds[1]);
            if (position != i) {
                dots.get(i).setImageResource(dotResIds[0]);
            }
        }
        if (listener != null)
            listener.onPageSelected(position);
    }
}
