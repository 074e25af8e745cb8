/*
 * Holds the parsed response for one activity: a detail record and a banner image URL. Gson fills
 * the public fields from their annotated JSON keys. The nested types describe the detail, its
 * union and its groups, while schedules use the shared ScheduleEntity. Keys missing from the JSON
 * leave the fields null.
 */
package com.fenvilio.common_module.retrofit.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ActiveResultEntity {

    @SerializedName("activity")
    public ActivityDetail mActivityDetail;

    @SerializedName("banner")
    public String mBannerUrl;

    public class ActivityDetail {

        @SerializedName("id")
        public String mActivityId;

        @SerializedName("title")
        public String mActivityTitle;

        @SerializedName("video_url")
        public String mVideoUrl;

        @SerializedName("video_image_url")
        public String mVideoImageUrl;

        @SerializedName("poster")
        public String mActivityIcon;

        @SerializedName("union_info")
        public UnionEntity mUnionInfo;

        /**
         * All four times stay as the server's strings, and nothing here parses them, so any checks
         * on their format belong to the caller.
         */
        @SerializedName("final_start_time")
        public String mStartTime;

        @SerializedName("final_end_time")
        public String mEndTime;

        @SerializedName("video_start_time")
        public String mActivityVideoStartTime;

        @SerializedName("video_end_time")
        public String mActivityVideoEndTime;

        @SerializedName("group_list")
        public List<GroupEntity> mGroupList;

        /**
         * Uses the top-level ScheduleEntity, the same type ActivityDetailResultEntity uses for its
         * schedules.
         */
        @SerializedName("schedule_list")
        public ArrayList<ScheduleEntity> mScheduleList;
    }

    public class UnionEntity {

        @SerializedName("id")
        public String mUnionId;

        @SerializedName("title")
        public String mUnionName;
    }

    /**
     * A separate type from ActivityDetailResultEntity.GroupEntity, which has these four keys plus
     * live_status, so changing one does not change the other.
     */
    public class GroupEntity {

        @SerializedName("id")
        public String mGroupId;

        @SerializedName("title")
        public String mGroupTitle;

        @SerializedName("video_url")
        public String mVideoUrl;

        @SerializedName("banner_url")
        public String mVideoImageUrl;
    }
}
