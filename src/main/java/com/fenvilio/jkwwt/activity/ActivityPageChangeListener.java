package com.fenvilio.jkwwt.activity;

import android.support.v4.view.ViewPager;

/**
 * Shows the images of the activity the pager settles on.
 */
class ActivityPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final ActivityUploadImages activity;

    ActivityPageChangeListener(ActivityUploadImages activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // selectItem ignores positions past resultList's end, so the grid then keeps its current
        // activity.
        activity.selectItem(position);
    }
}
