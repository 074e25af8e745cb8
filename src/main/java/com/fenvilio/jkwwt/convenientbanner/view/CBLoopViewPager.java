/*
 * A ViewPager bound to a LoopPagerAdapter. setAdapter tells the adapter whether to loop and which
 * pager it serves, then installs it and jumps without animation to the first item. In loop mode
 * that is page realCount, and 0 otherwise. A LoopPageChangeListener is added in the constructor.
 * The outside page listener is only kept in a field, and short touches are reported as taps on the
 * current real position.
 */
package com.fenvilio.jkwwt.convenientbanner.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.fenvilio.jkwwt.convenientbanner.adapter.LoopPagerAdapter;
import com.fenvilio.jkwwt.convenientbanner.listener.BannerItemListener;

/**
 * ViewPager over a LoopPagerAdapter: its page listener and its tap listener get real (folded)
 * positions. In loop mode it starts one round in, so it can turn both ways.
 */
public class CBLoopViewPager extends ViewPager {

    /**
     * Package visible; it is not registered with ViewPager itself.
     */
    ViewPager.OnPageChangeListener pageChangeListener;
    LoopPagerAdapter adapter;
    private BannerItemListener itemClickListener;
    private boolean canLoop = true;
    private float downX;
    /**
     * The system's scaled touch slop; a horizontal move shorter than this counts as a tap.
     */
    private final int touchSlop;

    public CBLoopViewPager(Context context) {
        this(context, null);
    }

    public CBLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Calling super keeps this internal listener apart from the overridden
        // setOnPageChangeListener.
        super.addOnPageChangeListener(new LoopPageChangeListener(this));
    }

    public void setAdapter(LoopPagerAdapter adapter, boolean canLoop) {
        this.adapter = adapter;
        this.canLoop = canLoop;
        // The adapter learns the loop mode and its pager before the pager takes it.
        adapter.setInfinite(canLoop);
        adapter.setViewPager(this);
        super.setAdapter(adapter);
        // With 5 items in loop mode this starts at page 5; without looping it starts at page 0.
        setCurrentItem(getFristItem(), false);
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        if (adapter != null) {
            // Re-setting the adapter applies the new mode and moves back to the first item.
            setAdapter(adapter, canLoop);
        }
    }

    public int getFristItem() {
        return canLoop ? adapter.getRealCount() : 0;
    }

    public int getLastItem() {
        // The last real item, so with 5 items this is 4.
        return adapter.getRealCount() - 1;
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Overridden to only keep the listener; ViewPager's own page listener slot is not used.
        pageChangeListener = listener;
    }

    public void setOnItemClickListener(BannerItemListener listener) {
        itemClickListener = listener;
    }

    /**
     * A touch that ends where it began is a tap on the current page.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Only the X coordinate is kept, so vertical movement does not decide what counts as a
            // tap.
            downX = ev.getX();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && itemClickListener != null
                && Math.abs(ev.getX() - downX) < touchSlop) {
            // For example, with a slop of 8, down at x 100 and up at x 104 is a tap on the current
            // item's real position.
            itemClickListener.onItemClick(adapter.getRealPosition(getCurrentItem()));
        }
        // The event is still passed on, so swiping and paging work as usual.
        return super.onTouchEvent(ev);
    }
}
