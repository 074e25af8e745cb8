package com.fenvilio.jkwwt.fragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

/**
 * A pull up at the bottom of the image grid loads its next page.
 */
class UploadLoadMoreListener implements OnLoadMoreListener {

    final UploadImagesFragment fragment;

    UploadLoadMoreListener(UploadImagesFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout)
    {
        // The page advances before the request; refresh false makes the result append to the grid.
        fragment.page = fragment.page + 1;
        fragment.loadImages(false);
    }
}
