/*
 * Holds a task id and, in mStatus, the text of the error_msg key.
 */
package com.fenvilio.common_module.retrofit.entity;

import com.google.gson.annotations.SerializedName;

public class ScanResultEntity {

    @SerializedName("task_id")
    public String mTaskId;

    @SerializedName("error_msg")
    public String mStatus;
}
