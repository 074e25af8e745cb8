/*
 * Holds one page of activity images and the total count the server reports, kept Serializable so
 * it can be stored or passed on.
 */
package com.fenvilio.common_module.retrofit.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ActivityImageResultEntity implements Serializable {

    private static final long serialVersionUID = -4237006673881008674L;

    @SerializedName("items")
    public List<ImageEntity> mImageList;

    @SerializedName("total")
    public int mTotalCount;

    public static class ImageEntity implements Serializable {

        private static final long serialVersionUID = -1341221832113821827L;

        @SerializedName("id")
        public String mId;

        @SerializedName("url")
        public String mUrl;

        @SerializedName("host")
        public String mHost;

        /**
         * This field has no annotation, so Gson would only fill it from a key named mIsOnServer.
         * For parsed items it stays true, and mFilePath stays null.
         */
        public boolean mIsOnServer = true;

        public String mFilePath;
    }
}
