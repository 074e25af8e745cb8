/*
 * Observer for one page of an activity's images for UploadImagesFragment. It converts each server
 * item into an ActivityImageEntity and keeps the fragment's own imageList in step with the grid
 * adapter. It then refreshes the title and ends both the refresh and load-more indicators. The
 * refresh flag is fixed per request by whoever builds the callback.
 */
package com.fenvilio.jkwwt.fragment;

import android.content.Context;

import com.fenvilio.common_module.retrofit.SilentObserver;
import com.fenvilio.common_module.retrofit.entity.ActivityImageEntity;
import com.fenvilio.common_module.retrofit.entity.ActivityImageResultEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts a page of an activity's images into UploadImagesFragment's grid: a refresh replaces the
 * images, a next page is appended.
 */
class ImageListCallback extends SilentObserver<ActivityImageResultEntity> {

    final UploadImagesFragment fragment;
    final boolean refresh;

    ImageListCallback(UploadImagesFragment fragment, Context context, boolean refresh)
    {
        super(context);
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onNext(ActivityImageResultEntity response)
    {
        super.onNext(response);
        List<ActivityImageEntity> images = new ArrayList<>();
        // A null image list is taken as an empty page, so the fields below still update and the
        // indicators still stop.
        if (response.mImageList != null)
        {
            for (ActivityImageResultEntity.ImageEntity item : response.mImageList)
            {
                ActivityImageEntity image = new ActivityImageEntity();
                image.mId = item.mId;
                image.mUrl = item.mUrl;
                image.mHost = item.mHost;
                image.mIsServer = item.mIsOnServer;
                images.add(image);
            }
        }
        if (refresh)
        {
            // Clearing first keeps imageList equal to what the grid shows: with 10 loaded, a
            // refresh returning 3 leaves 3, while a next page of 3 gives 13.
            fragment.imageList.clear();
        }
        fragment.imageList.addAll(images);
        fragment.adapter.setData(images, refresh);
        fragment.updateTitle();
        // Both indicators are ended because the same callback serves pull-down and pull-up loads.
        fragment.refreshLayout.finishRefresh();
        fragment.refreshLayout.finishLoadMore();
    }

    @Override
    public void onError(Throwable e)
    {
        fragment.refreshLayout.finishRefresh();
        fragment.refreshLayout.finishLoadMore();
    }
}
