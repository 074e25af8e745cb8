/*
 * Holds a scan callback result. Group title and start time default to empty strings, so absent
 * keys leave "" instead of null.
 */
package com.fenvilio.common_module.retrofit.entity;

import com.google.gson.annotations.SerializedName;

public class ScanCallbackResultEntity {

    @SerializedName("callback_status")
    public String mStatus;

    @SerializedName("group_title")
    public String mGroupName = "";

    @SerializedName("start_time")
    public String mStartTime = "";
}
