/*
 * Handles the activity detail response for the online video screen. It hides loading, builds the
 * default poster, stores the schedule list and switches playback to the current group's video url.
 * It then always asks the screen to update its live state. Errors hide loading and, for a server
 * error, show its message.
 */
package com.fenvilio.jkwwt.activity;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.fenvilio.common_module.retrofit.CustomResponseException;
import com.fenvilio.common_module.retrofit.SilentObserver;
import com.fenvilio.common_module.retrofit.entity.ActivityDetailResultEntity;
import com.fenvilio.jkwwt.util.ErrorToast;

import java.util.Iterator;
import java.util.List;

class OnLineVideoDetailObserver extends SilentObserver<ActivityDetailResultEntity> {
    final OnLineVideoActivity activity;

    OnLineVideoDetailObserver(OnLineVideoActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    public void onNext(ActivityDetailResultEntity entity) {
        super.onNext(entity);
        // Loading is hidden before the null check, so it also closes on an empty response.
        this.activity.dismissLoading();
        if (entity != null) {
            // The default poster is the host followed by mDefaultPoster, so both must be set.
            if (!TextUtils.isEmpty(entity.mHost) && !TextUtils.isEmpty(entity.mDefaultPoster)) {
                // For example, mHost "img/" and mDefaultPoster "a.jpg" give "img/a.jpg".
                this.activity.defaultPosterUrl = entity.mHost + entity.mDefaultPoster;
                if (this.activity.playerView != null) {
                    this.activity.playerView.setDefaultPoster(this.activity.defaultPosterUrl);
                }
            }

            // Overwritten on every non-null response, even when the new list is null.
            this.activity.scheduleList = entity.mScheduleList;
            List<ActivityDetailResultEntity.GroupEntity> groupList = entity.mGroupList;
            if (groupList != null) {
                Iterator<ActivityDetailResultEntity.GroupEntity> iterator = groupList.iterator();

                // Take the video url of the current group, if the list has it.
                while (iterator.hasNext()) {
                    ActivityDetailResultEntity.GroupEntity group = iterator.next();
                    // The loop stops at the first group whose id matches, even if its url is
                    // empty; then playSource keeps its old value and playback is not restarted.
                    if (group != null && !TextUtils.isEmpty(this.activity.groupId) && this.activity.groupId.equals(group.mGroupId)) {
                        Log.i("OnLineVideo", "Old: " + this.activity.playSource + ", New " + group.mVideoUrl);
                        if (!TextUtils.isEmpty(group.mVideoUrl)) {
                            this.activity.playSource = group.mVideoUrl;
                            this.activity.startPlayback();
                        }
                        break;
                    }
                }
            }
        }

        // Runs whether or not the entity was null, after any change to playSource.
        this.activity.updateLiveState();
    }

    /**
     * Only a CustomResponseException shows a message; other errors just close the loading dialog.
     */
    public void onError(Throwable throwable) {
        this.activity.dismissLoading();
        if (throwable instanceof CustomResponseException) {
            ErrorToast.showToast(((CustomResponseException) throwable).getErrorMsg());
        }

    }
}
