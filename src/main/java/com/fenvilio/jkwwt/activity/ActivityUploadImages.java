package com.fenvilio.jkwwt.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenvilio.common_module.retrofit.RequestHelper;
import com.fenvilio.common_module.retrofit.entity.ActivityResultEntity;
import com.fenvilio.jkwwt.R;
import com.fenvilio.jkwwt.adapter.ActivityResultPagerAdapter;
import com.fenvilio.jkwwt.fragment.UploadImagesFragment;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's activities in a pager above the image grid of the selected one. The right button of
 * the title bar switches the grid's edit mode.
 */
public class ActivityUploadImages extends BaseActivity implements View.OnClickListener {
    /**
     * Null until ActivityListObserver sets it; the pager has no pages before then.
     */
    List<ActivityResultEntity> resultList;
    private ViewPager viewPager;
    private ActivityResultPagerAdapter pagerAdapter;
    private UploadImagesFragment uploadFragment;
    private TextView rightButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rightButton = (TextView) findViewById(R.id.right_bt);
        rightButton.setOnClickListener(this);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        pagerAdapter = new ActivityResultPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ActivityPageChangeListener(this));
        uploadFragment = (UploadImagesFragment) getSupportFragmentManager().findFragmentById(R.id.upload_fragment);
        // Stays shown until refreshViews or the list observer's onError hides it.
        showLoading();
        // The request stream is ended when the activity is destroyed, so no result is delivered to
        // a destroyed screen.
        RequestHelper.getActivities(new ActivityListObserver(this, this), bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * Shows the images of the activity at position.
     */
    void selectItem(int position) {
        // A position outside the loaded list, such as 0 on an empty list, does nothing.
        if (position < resultList.size()) {
            uploadFragment.setActivityId(resultList.get(position).mActivityId);
        }
    }

    /**
     * One page per activity, showing its title.
     */
    void refreshViews() {
        dismissLoading();
        List<View> pageViews = new ArrayList<>();
        for (int i = 0; i < resultList.size(); i++) {
            // Inflated against the pager to get its layout params, but not attached to it.
            pageViews.add(LayoutInflater.from(this).inflate(R.layout.item_activity_result, viewPager, false));
        }
        pagerAdapter.setData(pageViews, resultList);
    }

    /**
     * The right button shows text only while there are images; with the delete text it is enabled
     * only while images are selected.
     */
    public void updateRightButton(String text, boolean enabled) {
        rightButton.setText(text);
        // Empty text hides the button.
        rightButton.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        // Only the delete label depends on enabled; any other label stays clickable.
        rightButton.setEnabled(enabled || !text.equals(getString(R.string.delete)));
    }

    @Override
    public void onClick(View view) {
        // This listener is set only on the right button, so any click toggles edit mode.
        uploadFragment.toggleEditMode();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upload_images;
    }
}
