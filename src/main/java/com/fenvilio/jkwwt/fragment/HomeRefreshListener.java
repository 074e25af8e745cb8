package com.fenvilio.jkwwt.fragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Each pull-to-refresh on the home screen reloads the feed through loadFeed.
 */
class HomeRefreshListener implements OnRefreshListener {

    final HomeFragment fragment;

    HomeRefreshListener(HomeFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout)
    {
        // No paging here; every pull reloads the whole feed.
        fragment.loadFeed();
    }
}
