package com.fenvilio.jkwwt.fragment;

import android.content.Context;
import android.view.View;

import com.fenvilio.common_module.retrofit.SilentObserver;

/**
 * Result of deleting the selected images: success leaves edit mode and reloads the grid, failure
 * stays in edit mode; either way the edit toggle works again.
 */
class DeleteImageCallback extends SilentObserver<Object> {

    final UploadImagesFragment fragment;

    DeleteImageCallback(UploadImagesFragment fragment, Context context)
    {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onNext(Object response)
    {
        super.onNext(response);
        fragment.submitting = false;
        fragment.uploadButton.setVisibility(View.VISIBLE);
        fragment.adapter.setEditable(false);
        // Back to page one with refresh true, so the reload replaces the whole grid instead of
        // appending to it.
        fragment.page = 1;
        fragment.loadImages(true);
    }

    @Override
    public void onError(Throwable e)
    {
        fragment.editing = true;
        fragment.submitting = false;
    }
}
