/*
 * Keeps the current user info and token in static memory only. Both stay null until set, and
 * nothing here saves them beyond the process.
 */
package app.util;

import com.fenvilio.common_module.retrofit.entity.UserInfoResultEntity;

public class UserHolder {
    private static UserInfoResultEntity userInfo;
    public static String token;

    public static String getToken() {
        return token;
    }



    public static void setUserInfo(UserInfoResultEntity user) {
        userInfo = user;
    }

    public static void setToken(String token) {
        UserHolder.token = token;
    }

    public static UserInfoResultEntity getUserInfo() {
        return userInfo;
    }
}
