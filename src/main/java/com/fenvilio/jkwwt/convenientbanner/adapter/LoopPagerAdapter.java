/*
 * Feeds banner pages to a looping ViewPager. In infinite mode it reports 300 pages per data item
 * and folds each page index back to a data index with a modulo. Each page gets a new view from the
 * holder factory, filled with its item. setViewPager must be called before the pager first runs
 * finishUpdate, because the field is read there unchecked.
 */
package com.fenvilio.jkwwt.convenientbanner.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.fenvilio.jkwwt.R;
import com.fenvilio.jkwwt.convenientbanner.holder.Holder;
import com.fenvilio.jkwwt.convenientbanner.holder.HolderCreator;
import com.fenvilio.jkwwt.convenientbanner.view.CBLoopViewPager;

import java.util.List;

/**
 * description ：ViewPager的适配器，转接数据，创建HolderView；
 */
public class LoopPagerAdapter<T> extends PagerAdapter {

    protected List<T> items;
    protected HolderCreator holderFactory;
    private CBLoopViewPager viewPager;
    private boolean infinite = true;

    public LoopPagerAdapter(HolderCreator holderFactory, List<T> items) {
        this.holderFactory = holderFactory;
        this.items = items;
    }

    /**
     * With 4 items the pager sees 1200 pages; with no items it sees 0 in either mode.
     */
    @Override
    public int getCount() {
        //不循环播放；
        if (!infinite) {
            return getRealCount();
        }
        //实现轮播效果,屏幕显示的Pager的个数；
        return getRealCount() * 300;
    }

    /**
     * A null view makes a new holder and stores it under cb_item_tag, while a given view reuses
     * the holder from that tag; position must already be a data index.
     */
    public View createItemView(int position, View view, ViewGroup container) {
        Holder holder = null;
        if (view == null) {
            holder = (Holder) holderFactory.create();
            view = holder.createView(container.getContext());
            view.setTag(R.id.cb_item_tag, holder);
        } else {
            holder = (Holder) view.getTag(R.id.cb_item_tag);
        }
        // Null or empty items leave the new view unfilled.
        if (items != null && !items.isEmpty()) {
            holder.updateView(container.getContext(), position, items.get(position));
        }
        return view;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // For example, page 1199 with 4 items gives 1199 % 4 = 3.
        int realPosition = getRealPosition(position);
        View view = createItemView(realPosition, null, container);
        container.addView(view);
        return view;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        int position = viewPager.getCurrentItem();
        // Landing on the outermost page 0 or getCount() - 1 is swapped for the pager's
        // getFristItem or getLastItem, set without animation.
        if (position == 0) {
            position = viewPager.getFristItem();
        } else if (position == getCount() - 1) {
            position = viewPager.getLastItem();
        }

        try {
            viewPager.setCurrentItem(position, false);
        } catch (IllegalStateException e) {

        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setViewPager(CBLoopViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public void setInfinite(boolean infinite) {
        this.infinite = infinite;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }


    public int getRealPosition(int position) {
        int realCount = getRealCount();
        if (realCount == 0) {
            return 0;
        }
        int realPosition = position % realCount;
        return realPosition;
    }

    public int getRealCount() {
        return items == null ? 0 : items.size();
    }

}
