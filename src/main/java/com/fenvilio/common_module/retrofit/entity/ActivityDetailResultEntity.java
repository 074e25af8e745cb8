/*
 * Holds the parsed details of an activity: a default poster, a host, a poster, its schedules and
 * its groups. Gson reads each one from the annotated JSON key.
 */
package com.fenvilio.common_module.retrofit.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ActivityDetailResultEntity {

    @SerializedName("live_default_theme")
    public String mDefaultPoster;

    @SerializedName("schedules")
    public ArrayList<ScheduleEntity> mScheduleList;

    @SerializedName("groups")
    public List<GroupEntity> mGroupList;

    @SerializedName("host")
    public String mHost;

    @SerializedName("poster")
    public String mPoster;

    public class GroupEntity {

        @SerializedName("id")
        public String mGroupId;

        @SerializedName("title")
        public String mGroupTitle;

        @SerializedName("video_url")
        public String mVideoUrl;

        @SerializedName("banner_url")
        public String mVideoImageUrl;

        /**
         * Kept as a String; Gson stores a JSON boolean or number here as its text, so true becomes
         * "true".
         */
        @SerializedName("live_status")
        public String mLiveStatus;
    }
}
