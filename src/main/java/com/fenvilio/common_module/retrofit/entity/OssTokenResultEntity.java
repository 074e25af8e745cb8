/*
 * Holds the upload settings and temporary credentials the server returns. The bucket part sits
 * under "base" and the token part under "token".
 */
package com.fenvilio.common_module.retrofit.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 里面包含临时授权用的accessKey、secretKey、securityToken，以及上传时用到的bucket、endpoint
 */
public class OssTokenResultEntity {

    @SerializedName("base")
    public BucketEntity mBucket;

    @SerializedName("token")
    public TokenEntity mTokenInfo;

    public static class BucketEntity {

        @SerializedName("endpoint")
        public String mEndPoint;

        @SerializedName("bucket_name")
        public String mBucketName;

        @SerializedName("upload_dir")
        public String mUploadDir;

        @SerializedName("oss_host")
        public String mOssHost;
    }

    public static class TokenEntity {

        /**
         * These keys start with capital letters and must match the JSON exactly, because Gson
         * matches keys case-sensitively.
         */
        @SerializedName("AccessKeyId")
        public String mAccessKeyId;

        @SerializedName("AccessKeySecret")
        public String mAccessKeySecret;

        @SerializedName("SecurityToken")
        public String mSecurityToken;

        /**
         * Expiration stays a String, and nothing here checks whether the credentials have expired.
         */
        @SerializedName("Expiration")
        public String mExpiration;
    }
}
