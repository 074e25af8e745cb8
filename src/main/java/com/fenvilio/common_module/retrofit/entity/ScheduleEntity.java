/*
 * Holds one schedule: an id, start and end times as strings, and a marker for the current
 * schedule.
 */
package com.fenvilio.common_module.retrofit.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ScheduleEntity implements Serializable {

    private static final long serialVersionUID = -4195508555435795428L;

    @SerializedName("id")
    public String mId;

    @SerializedName("start_time")
    public String mStartTime;

    @SerializedName("end_time")
    public String mEndTime;

    /**
     * Kept as text; a JSON boolean true here becomes "true".
     */
    @SerializedName("is_current_schedule")
    public String mIsCurrent;
}
