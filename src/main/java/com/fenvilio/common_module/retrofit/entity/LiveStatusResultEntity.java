/*
 * Holds one boolean read from the live_status key; a missing key leaves false.
 */
package com.fenvilio.common_module.retrofit.entity;

import com.google.gson.annotations.SerializedName;

public class LiveStatusResultEntity {

    @SerializedName("live_status")
    public boolean mLiveStatus;
}
