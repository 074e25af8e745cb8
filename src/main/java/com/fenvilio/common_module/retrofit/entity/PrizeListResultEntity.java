/*
 * Holds a list of entries, each with ids, text, images, counters and type fields, read by Gson
 * from the annotated keys.
 */
package com.fenvilio.common_module.retrofit.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PrizeListResultEntity {

    @SerializedName("items")
    public List<PrizeEntity> mItemList;

    public class PrizeEntity {

        @SerializedName("id")
        public String mId;

        @SerializedName("title")
        public String mTitle;

        @SerializedName("content")
        public String mContent;

        @SerializedName("host")
        public String mHost;

        @SerializedName("cover_url")
        public String mImageUrl;

        @SerializedName("player_name")
        public String mPlayerName;

        @SerializedName("poster")
        public String mPoster;

        @SerializedName("video_id")
        public String mVideoId;

        @SerializedName("thumbup_content_type")
        public String mItemType;

        /**
         * The counters are Strings; Gson stores a JSON number here as its text, so "likes": 12
         * becomes "12". Callers must parse it before doing any arithmetic.
         */
        @SerializedName("likes")
        public String mPrizeCount;

        @SerializedName("browse_frequency")
        public String mViewsCount;

        @SerializedName("share_frequency")
        public String mShareCount;

        @SerializedName("category")
        public String mCategory;

        /**
         * Also kept as text and never converted here.
         */
        @SerializedName("nums")
        public String mNums;
    }
}
