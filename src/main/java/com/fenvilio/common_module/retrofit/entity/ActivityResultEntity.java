/*
 * Holds an activity's id and title as Gson reads them from a response.
 */
package com.fenvilio.common_module.retrofit.entity;

import com.google.gson.annotations.SerializedName;

public class ActivityResultEntity {

    @SerializedName("id")
    public String mActivityId;

    @SerializedName("title")
    public String mActivityTitle;

}
