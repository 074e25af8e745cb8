/*
 * Holds a response with banners and feed items, which share the ActivityEntity type, plus a list
 * of menus, a study URL and a contestant flag. Each menu can carry roles, a background image with
 * its size, and an error message. Each item carries links, registration flags, a cover, a title,
 * an author, a tag and a date. Gson fills every field from its annotated key.
 */
package com.fenvilio.common_module.retrofit.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewActiveResultEntity {

    @SerializedName("banners")
    public List<ActivityEntity> mBannerList;

    @SerializedName("menus")
    public List<MenuEntity> mMenuList;

    @SerializedName("feeds")
    public List<ActivityEntity> mItemList;

    @SerializedName("study_url")
    public String mStudyUrl;

    @SerializedName("valid_contestant")
    public boolean mRealPlayer;

    public class BannerEntity {

        @SerializedName("id")
        public String mBannerId;

        @SerializedName("url")
        public String mBannerUrl;

        @SerializedName("host")
        public String mHost;
    }

    public class MenuEntity {

        @SerializedName("title")
        public String mMenuTitle;

        @SerializedName("url")
        public String mMenuRedirectUrl;

        @SerializedName("bg_url")
        public String mMenuBgUrl;

        /**
         * Read from a JSON array of strings; a missing key leaves null, not an empty array.
         */
        @SerializedName("roles")
        public String[] mRoleList;

        /**
         * Width and height are ints, so a fractional size in the JSON fails to parse.
         */
        @SerializedName("bg_size")
        public BgSize mBgSize;

        @SerializedName("error_msg")
        public String mErrorMsg;
    }

    public class ActivityEntity {

        @SerializedName("category")
        public String mItemType;

        @SerializedName("relation_id")
        public String mRelationId;

        @SerializedName("union_id")
        public String mActivityUnionId;

        @SerializedName("host")
        public String mHost;

        /**
         * Two URLs are read, default_url and url; nothing here chooses between them.
         */
        @SerializedName("default_url")
        public String mDefaultUrl;

        @SerializedName("url")
        public String mCustomUrl;

        @SerializedName("registered")
        public boolean mRegistedStatus;

        @SerializedName("finish_assign")
        public boolean mIsGroupRegist;

        @SerializedName("cover_url")
        public String mItemImageUrl;

        @SerializedName("title")
        public String mItemTitle;

        @SerializedName("publish_author")
        public String mOrganizer;

        @SerializedName("feed_tag")
        public String mActivityStatus;

        @SerializedName("date")
        public String mItemDate;
    }

    public class BgSize {

        @SerializedName("width")
        public int mWidth;

        @SerializedName("height")
        public int mHeight;
    }
}
