/*
 * Shows one activity's uploaded images as a paged two-column grid, with upload and multi-select
 * delete. setActivityId resets all state for a new id and loads page 1. Refresh and load-more
 * listeners and the list and delete callbacks all receive this fragment. toggleEditMode enters
 * selection mode on the first call and submits the delete of selected images on the second.
 * submitting blocks further toggles while a delete is pending. updateTitle keeps the host
 * ActivityUploadImages' right button in step with the edit state and the selection.
 */
package com.fenvilio.jkwwt.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.fenvilio.common_module.retrofit.RequestHelper;
import com.fenvilio.common_module.retrofit.entity.ActivityImageEntity;
import com.fenvilio.jkwwt.R;
import com.fenvilio.jkwwt.activity.ActivityUploadImages;
import com.fenvilio.jkwwt.activity.SelectImageActivity;
import com.fenvilio.jkwwt.adapter.ActivityImageAdapter;
import com.fenvilio.jkwwt.view.GridSpacingItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

import app.util.CommonUtils;

public class UploadImagesFragment extends BaseFragment implements View.OnClickListener, ActivityImageAdapter.OnImageDeleteListener {
    SmartRefreshLayout refreshLayout;
    View uploadButton;
    private RecyclerView recyclerView;
    ActivityImageAdapter adapter;
    /**
     * Sent to SelectImageActivity as PHOTO_LIST and cleared on each new activity id; nothing in
     * this class adds to it.
     */
    ArrayList<String> photoList = new ArrayList<>();
    /**
     * The same list object is given to the adapter, so clearing it here empties what the adapter
     * was built with.
     */
    List<ActivityImageEntity> imageList = new ArrayList<>();
    /**
     * Starts empty, so the first call to setActivityId with a non-empty id passes the equality
     * check and loads.
     */
    private String activityId = "";
    boolean editing = false;
    boolean submitting = false;

    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_upload_images;
    }

    @Override
    public void initView(View rootView)
    {
        // Twelve per page, the same number as the upload cap checked in onClick.
        pageSize = 12;
        refreshLayout = rootView.findViewById(R.id.home_refresh);
        refreshLayout.setOnRefreshListener(new UploadRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new UploadLoadMoreListener(this));
        refreshLayout.setEnableAutoLoadMore(false);
        uploadButton = rootView.findViewById(R.id.upload_bt);

        recyclerView = rootView.findViewById(R.id.recycler_view);

        adapter = new ActivityImageAdapter(getActivity(), imageList);
        adapter.setListener(this);
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(11, 13);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(adapter);

        uploadButton.setOnClickListener(this);
    }

    public void setActivityId (String activityId)
    {
        // Repeating the current id keeps the list, the page and any edit in progress.
        if (this.activityId.equals(activityId))
            return;
        editing = false;
        submitting = false;
        // Paging restarts from page 1 for the new id before loadImages reads page.
        page = 1;
        uploadButton.setVisibility(View.VISIBLE);
        adapter.setEditable(editing);
        this.activityId = activityId;
        photoList.clear();
        imageList.clear();
        updateTitle();
        adapter.setData(imageList, true);
        loadImages(true);
    }


    void updateTitle ()
    {
        Activity activity = getActivity();
        String textValue = "";
        boolean rightEnabled = false;
        // With no images the text stays empty and the button disabled. Otherwise the text is
        // delete in edit mode and edit outside it. The button is enabled once any image is
        // selected. For example, three images, editing, none selected gives delete, disabled.
        if (imageList != null && imageList.size() > 0)
        {
            textValue = getString(editing ? R.string.delete : R.string.edit);
            for(ActivityImageEntity image : imageList)
            {
                if (image.mSelected)
                {
                    rightEnabled = true;
                    break;
                }
            }
        }
        // instanceof is already false for null, so the cast runs only when the host is
        // ActivityUploadImages.
        if (activity != null && activity instanceof ActivityUploadImages)
        {
            ((ActivityUploadImages)activity).updateRightButton(textValue, rightEnabled);
        }
    }

    void loadImages(boolean isRefresh)
    {
        // The current page and pageSize go with the request; isRefresh is passed to the callback.
        RequestHelper.getActivityImages(activityId, page, pageSize, new ImageListCallback(this, getActivity(), isRefresh), bindUntilEvent(FragmentEvent.DESTROY_VIEW));
    }

    public void toggleEditMode ()
    {
        // While a delete is pending, neither entering nor leaving edit mode is possible.
        if (submitting)
            return;
        editing = !editing;
        if (editing)
        {
            uploadButton.setVisibility(View.GONE);
            adapter.setEditable(editing);
            updateTitle();
        }
        else
        {
            // submitting is set before the delete starts, and deleteImages clears it only when no
            // image is selected.
            submitting = true;
            deleteSelected();
        }
    }

    /**
     * Toggles the image's selection and redraws that row. A position at or
     * past the list size changes nothing, but the title is still refreshed.
     */
    @Override
    public void onToggleSelect(int position)
    {
        if (imageList != null && imageList.size() > position)
        {
            ActivityImageEntity  image = imageList.get(position);
            if (image != null)
            {
                image.mSelected = !image.mSelected;
                adapter.notifyItemChanged(position);
            }
        }
        updateTitle();
    }

    private void deleteSelected()
    {
        // Ids of selected images are joined with commas and the trailing comma is cut. For
        // example, ids 5 and 9 give "5,9," and then "5,9". With no selection the result is empty.
        StringBuilder stringBuilder = new StringBuilder();
        for(ActivityImageEntity image : imageList)
        {
            if (image != null && image.mSelected)
            {
                stringBuilder.append(image.mId).append(",");
            }
        }
        String imageIds = stringBuilder.toString();
        if (imageIds.endsWith(","))
        {
            imageIds = imageIds.substring(0, imageIds.length() - 1);
        }
        deleteImages(imageIds);
    }

    private void deleteImages(String imageIds)
    {
        // An empty id list sends no request and clears submitting, so edit mode can be toggled
        // again.
        if(TextUtils.isEmpty(imageIds))
        {
            submitting = false;
            return;
        }
        RequestHelper.deleteActivityImages(activityId, imageIds, new DeleteImageCallback(this, getActivity()), bindUntilEvent(FragmentEvent.DESTROY_VIEW));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // 10001 is the request code used when starting SelectImageActivity in onClick; only an OK
        // result reloads, as a refresh.
        if(resultCode == Activity.RESULT_OK && requestCode == 10001){
            loadImages(true);
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.upload_bt:
                // Uploads stop at 12 images already in the list. The toast text gets 12 as its
                // format argument.
                if (imageList.size() >= 12)
                {
                    CommonUtils.showToast(getString(R.string.max_upload_toast, 12));
                    return;
                }
                Intent intent = new Intent(getActivity(), SelectImageActivity.class);
                intent.putExtra("PHOTO_LIST", photoList);
                intent.putExtra("activity_id", activityId);
                // The current count is sent so the picker knows how many are already uploaded.
                intent.putExtra("already_upload_size", imageList.size());
                startActivityForResult(intent, 10001);
                break;
        }
    }
}
