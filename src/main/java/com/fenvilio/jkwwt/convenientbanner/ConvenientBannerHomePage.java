/*
 * Builds a banner in code: a CBLoopViewPager that fills the layout and, over it, a row of dots
 * centered at the bottom. setPages gives the pager a LoopPagerAdapter and keeps the data list.
 * setPageIndicator then makes one dot per item, so it must follow setPages or no dots appear.
 * Auto-turning uses a Handler and a TurningTask; the task moves one page on and posts itself again
 * after turningTime.
 */
package com.fenvilio.jkwwt.convenientbanner;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenvilio.jkwwt.convenientbanner.adapter.LoopPagerAdapter;
import com.fenvilio.jkwwt.convenientbanner.holder.HolderCreator;
import com.fenvilio.jkwwt.convenientbanner.listener.BannerItemListener;
import com.fenvilio.jkwwt.convenientbanner.listener.IndicatorPageListener;
import com.fenvilio.jkwwt.convenientbanner.view.CBLoopViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Home banner: a looping pager of pages made by a HolderCreator, a row of indicator dots at its
 * bottom, and an optional auto turn.
 */
public class ConvenientBannerHomePage extends RelativeLayout {

    /**
     * Package visible so TurningTask can read and advance the current page.
     */
    final CBLoopViewPager viewPager;
    private final LinearLayout pointLayout;
    private final ArrayList<ImageView> dots = new ArrayList<>();
    /**
     * Created on the thread that builds the view, and the turning task runs on that thread.
     */
    final Handler handler = new Handler();
    private final TurningTask turningTask = new TurningTask(this);
    private List data;
    /**
     * Read by setPages, so calling setCanLoop first makes the first adapter loop or not as chosen.
     */
    private boolean canLoop = true;
    /**
     * Read by TurningTask each time it posts itself again.
     */
    long turningTime;

    public ConvenientBannerHomePage(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new CBLoopViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pointLayout = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        addView(pointLayout, params);
    }

    public void setPages(HolderCreator holderCreator, List data) {
        this.data = data;
        // The pager is told canLoop together with the adapter, which sets the starting page.
        viewPager.setAdapter(new LoopPagerAdapter(holderCreator, data), canLoop);
    }

    /**
     * One dot per item: ids[1] for the current page, ids[0] for the others.
     */
    public void setPageIndicator(int[] ids) {
        pointLayout.removeAllViews();
        dots.clear();
        // Read before the dots are built; in loop mode it is the pager's raw position, not the
        // item index.
        int current = viewPager.getCurrentItem();
        for (int i = 0; data != null && i < data.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(5, 0, 5, 0);
            dots.add(dot);
            pointLayout.addView(dot);
        }
        IndicatorPageListener listener = new IndicatorPageListener(dots, ids);
        if (!dots.isEmpty()) {
            // Folds the raw position into a dot index: with 3 items in loop mode the pager starts
            // at 3, and 3 % 3 gives dot 0.
            listener.onPageSelected(current % dots.size());
        }
        // CBLoopViewPager only stores this listener rather than registering it with ViewPager.
        viewPager.setOnPageChangeListener(listener);
    }

    public CBLoopViewPager getViewPager() {
        return viewPager;
    }

    public void setPointViewVisible(boolean visible) {
        pointLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        // When an adapter is already set, the pager rebuilds it and jumps back to its first item.
        viewPager.setCanLoop(canLoop);
    }

    /**
     * Turns to the next page every turningTime ms.
     */
    public void startTurning(long turningTime) {
        // Clearing any queued task first keeps repeated calls from stacking several turning loops.
        handler.removeCallbacks(turningTask);
        this.turningTime = turningTime;
        handler.postDelayed(turningTask, turningTime);
    }

    public void setOnItemClickListener(BannerItemListener listener) {
        viewPager.setOnItemClickListener(listener);
    }
}
