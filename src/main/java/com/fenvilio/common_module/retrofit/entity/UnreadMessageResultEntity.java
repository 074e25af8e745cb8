/*
 * Holds the unread message total; a missing key leaves 0.
 */
package com.fenvilio.common_module.retrofit.entity;

import com.google.gson.annotations.SerializedName;

public class UnreadMessageResultEntity {

    @SerializedName("total")
    public int mTotal;
}
