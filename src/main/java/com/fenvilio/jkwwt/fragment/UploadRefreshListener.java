package com.fenvilio.jkwwt.fragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * A pull down on the image grid reloads its first page.
 */
class UploadRefreshListener implements OnRefreshListener {

    final UploadImagesFragment fragment;

    UploadRefreshListener(UploadImagesFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout)
    {
        // Reset first so the request asks for page one; refresh true makes the result replace the
        // grid.
        fragment.page = 1;
        fragment.loadImages(true);
    }
}
