/*
 * Holds a user's history as two lists, one for contestants and one for leaders, both using the
 * same record type. Each record has a host, contestant or leader info, an integer award, and the
 * activity it belongs to. That activity holds its times and a union, and the union holds a title.
 */
package com.fenvilio.common_module.retrofit.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class HistroyRecordResultEntity implements Serializable {

    private static final long serialVersionUID = -8529233788274827410L;

    @SerializedName("contestants")
    public ArrayList<PlayerRecordEntity> mPlayerRecordList;

    @SerializedName("leaders")
    public ArrayList<PlayerRecordEntity> mLeaderRecordList;

    public class PlayerRecordEntity implements Serializable {

        private static final long serialVersionUID = 6038026778769406699L;

        @SerializedName("host")
        public String mHost;

        @SerializedName("contestant")
        public UserInfoEntity mPlayerUserInfo;

        /**
         * A missing award_int key leaves 0, so a zero award looks the same as no value.
         */
        @SerializedName("award_int")
        public int mAward;

        @SerializedName("leader")
        public UserInfoEntity mLeaderUserInfo;

        @SerializedName("activity_object")
        public ActivityEntity mActivity;
    }

    /**
     * Only the user's icon URL is read here.
     */
    public class UserInfoEntity implements Serializable {
        @SerializedName("icon")
        public String mUserHeader;
    }

    public class ActivityEntity implements Serializable {

        private static final long serialVersionUID = -6591856060313536999L;
        @SerializedName("id")
        public String mActivityId;
        @SerializedName("title")
        public String mActivityTitle;
        /**
         * Start and end times stay as the server's strings and are not parsed.
         */
        @SerializedName("final_start_time")
        public String mStartTime;
        @SerializedName("final_end_time")
        public String mEndTime;

        @SerializedName("union")
        public UnionEntity mUnion;
    }

    public class UnionEntity implements Serializable {

        private static final long serialVersionUID = 5451985427345125544L;

        @SerializedName("title")
        public String mUnionTitle;
    }
}
