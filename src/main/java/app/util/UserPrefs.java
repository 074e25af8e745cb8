/*
 * Reads and writes user session values in the private shared preferences file named user, fetching
 * the preferences from the App context on every call. Token setters strip double quotes before
 * saving. Some writers use commit, which writes synchronously on the calling thread, and others
 * use apply, which writes to disk in the background.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import app.App;

public class UserPrefs {
    public static void clear() {
        // Removes every key in the file, including all values written by this class.
        App.getContext().getSharedPreferences("user", Context.MODE_PRIVATE)
                .edit().clear().commit();
    }

    public static void setAccessToken(String access_token) {
        // Strips every double quote, so a value wrapped in quotes is stored without them. Null or
        // empty values are stored unchanged.
        access_token = (!TextUtils.isEmpty(access_token)) ? access_token.replace("\"", "") : access_token;
        App.getContext().getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString
                ("access_token", access_token).commit();
    }

    public static void setJoinStatus(boolean user_join_status) {
        App.getContext().getSharedPreferences("user", Context.MODE_PRIVATE).edit().putBoolean
                ("user_join_status", user_join_status).apply();
    }

    /**
     * Reads the usertoken key written by setUserToken, and gives an empty string if it was never
     * set.
     */
    public static String getUserToken() {
        return App.getContext().getSharedPreferences("user", Context.MODE_PRIVATE)
                .getString("usertoken", "");
    }

    public static void setRefreshToken(String refresh_token) {
        refresh_token = (!TextUtils.isEmpty(refresh_token)) ? refresh_token.replace("\"", "") : refresh_token;
        App.getContext().getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString
                ("refresh_token", refresh_token).commit();
    }

    public static void setVerified(boolean isVerified) {
        App.getContext().getSharedPreferences("user", Context.MODE_PRIVATE).edit().putBoolean
                ("user_verified", isVerified).commit();

    }

    public static void setUserToken(String token) {
        // Uses the same quote stripping as the other token setters, so a non-empty stored token
        // never contains a double quote.
        token = !TextUtils.isEmpty(token) ? token.replace("\"", "") : token;
        App.getContext().getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putString("usertoken", token).commit();


    }

    public static boolean getJoinStatus() {
        // Defaults to false until setJoinStatus has stored a value.
        return App.getContext().getSharedPreferences("user", Context.MODE_PRIVATE).getBoolean("user_join_status", false);
    }

    public static String getUserRole() {
        return App.getContext().getSharedPreferences("user", Context.MODE_PRIVATE).getString("user_role", "");

    }

    public static void setUserRole(String user_role) {
        // apply returns at once, but a read right after it already sees the new value in memory
        // before it reaches disk.
        App.getContext().getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("user_role", user_role).apply();
    }

    public static String getUserRoleActivityId() {
        return App.getContext().getSharedPreferences("user", Context.MODE_PRIVATE).getString("user_role_activity_id", "");
    }

    public static void setUserRoleActivityId(String activityId) {
        App.getContext().getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("user_role_activity_id", activityId).apply();
    }

    public static String getUnionUserId() {
        return App.getContext().getSharedPreferences("user", Context.MODE_PRIVATE).getString("union_user_id", "");
    }

    public static void setUnionUserId(String unionUserId) {
        App.getContext().getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("union_user_id", unionUserId).commit();
    }
}
