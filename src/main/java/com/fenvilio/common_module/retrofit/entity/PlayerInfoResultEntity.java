/*
 * Holds a contestant's profile details: job position, work address, birthday as a string, and
 * education, whose title is nested inside an object.
 */
package com.fenvilio.common_module.retrofit.entity;

import com.google.gson.annotations.SerializedName;

public class PlayerInfoResultEntity {

    @SerializedName("work_position")
    public String mWorkPos;

    @SerializedName("work_addr")
    public String mWorkAddr;

    @SerializedName("education")
    public EducationEntity mEducation;

    @SerializedName("birthday")
    public String mBirthday;

    public class EducationEntity {

        @SerializedName("title")
        public String mTitle;
    }
}
