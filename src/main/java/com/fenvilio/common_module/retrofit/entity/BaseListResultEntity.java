/*
 * A generic page of results: items become a List of T, with T taken from the type Retrofit
 * requests, and total gives the overall count.
 */
package com.fenvilio.common_module.retrofit.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BaseListResultEntity<T> implements Serializable {

    private static final long serialVersionUID = 747620665134275071L;

    @SerializedName("items")
    public List<T> mDataList;

    @SerializedName("total")
    public int mTotalCount;
}
