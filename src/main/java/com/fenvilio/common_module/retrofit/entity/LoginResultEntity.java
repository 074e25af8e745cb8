/*
 * Holds a login response: the user token, a few user fields and the loginStatus flag.
 */
package com.fenvilio.common_module.retrofit.entity;

import com.google.gson.annotations.SerializedName;

public class LoginResultEntity {

    @SerializedName("user_token")
    public String mToken;

    @SerializedName("user")
    public UserBean mUserBean;

    @SerializedName("loginStatus")
    public boolean mFirstLogin;

    public static class UserBean {

        @SerializedName("phone")
        public String mUserPhone;

        /**
         * Weight and height are whole numbers; a missing key leaves 0.
         */
        @SerializedName("weight")
        public int mUserWeight;

        @SerializedName("height")
        public int mUserHeight;
    }
}
