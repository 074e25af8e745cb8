/*
 * Describes one activity image that the app passes around as a Serializable; both flags start as
 * false.
 */
package com.fenvilio.common_module.retrofit.entity;

import java.io.Serializable;

public class ActivityImageEntity implements Serializable {

    private static final long serialVersionUID = 944086205687126747L;

    public String mId;

    public String mUrl;

    public String mHost;

    public boolean mIsServer = false;

    public boolean mSelected = false;
}
