/*
 * Pages through prebuilt result views and writes each result's activity title into its page. The
 * view list and the result list are matched by index.
 */
package com.fenvilio.jkwwt.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvilio.common_module.retrofit.entity.ActivityResultEntity;
import com.fenvilio.jkwwt.R;

import java.util.ArrayList;
import java.util.List;

public class ActivityResultPagerAdapter extends PagerAdapter {

    private ArrayList<View> pageViews = new ArrayList<>();
    private ArrayList<ActivityResultEntity> results = new ArrayList<>();

    @Override
    public int getCount() {
        // The count comes from pageViews, so results must have at least as many entries or
        // instantiateItem fails on the index.
        return pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Each page's key object is its own view, so an identity comparison is enough.
        return o == view;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = pageViews.get(position);
        TextView textView = view.findViewById(R.id.activity_name);
        ActivityResultEntity data = results.get(position);
        if (data != null) {
            textView.setText(data.mActivityTitle);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pageViews.get(position));
    }

    /**
     * Both lists are only appended to and never cleared, so calling this twice adds a second set
     * of pages.
     */
    public void setData(List<View> pageViews, List<ActivityResultEntity> data) {
        if (pageViews != null && pageViews.size() > 0) {
            this.pageViews.addAll(pageViews);
        }
        if (data != null && data.size() > 0) {
            this.results.addAll(data);
        }
        notifyDataSetChanged();
    }
}
