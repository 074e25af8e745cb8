/*
 * Holds a user profile: ids, names, phone, icon, gender, union name, a list of roles and the union
 * membership. The membership nests the union itself, and the union nests its province, so the
 * province name is reached as mUserUnion.mUnion.mProvince.mProvinceName. Every class here is
 * Serializable with a fixed serialVersionUID, so stored copies stay readable while the fields keep
 * their types.
 */
package com.fenvilio.common_module.retrofit.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UserInfoResultEntity implements Serializable {

    private static final long serialVersionUID = 4183648255719666465L;

    @SerializedName("host")
    public String mHost;

    /**
     * A long, unlike the string ids elsewhere; a missing id leaves 0.
     */
    @SerializedName("id")
    public long mUserId;

    @SerializedName("name")
    public String mUserName;

    @SerializedName("nick_name")
    public String mNickName;

    @SerializedName("phone")
    public String mUserPhone;

    @SerializedName("icon")
    public String mUserHeader;

    @SerializedName("gender")
    public String mGender;

    @SerializedName("union_name")
    public String mUnionName;

    @SerializedName("union_user_id")
    public String mUnionUserId;

    /**
     * Each entry pairs an activity id with a join flag and a role name.
     */
    @SerializedName("role")
    public List<RoleEntity> mRole;

    @SerializedName("union_user")
    public UserUnionEntity mUserUnion;

    public class RoleEntity implements Serializable {

        private static final long serialVersionUID = 7699789339663130575L;

        @SerializedName("activity_id")
        public String mActivityId;

        @SerializedName("join_status")
        public boolean mJoinStatus;

        @SerializedName("role")
        public String mRole;
    }

    public class UserUnionEntity implements Serializable {

        private static final long serialVersionUID = -1509786216852170337L;

        @SerializedName("id")
        public String mUnionId;

        @SerializedName("host")
        public String mHost;

        /**
         * Null when the union_user object is missing or has no union key.
         */
        @SerializedName("union")
        public UnionEntity mUnion;
    }

    public class UnionEntity implements Serializable {

        private static final long serialVersionUID = 2253301558543919559L;

        @SerializedName("title")
        public String mTitle;

        @SerializedName("id")
        public String mId;

        @SerializedName("header_name")
        public String mHeaderName;

        @SerializedName("city_code")
        public String mCityCode;

        @SerializedName("province")
        public ProvinceEntity mProvince;

        @SerializedName("addr")
        public String mAddr;

        @SerializedName("code")
        public String mCode;
    }

    public class ProvinceEntity implements Serializable {

        private static final long serialVersionUID = 803729152215591610L;

        @SerializedName("name")
        public String mProvinceName;
    }
}
