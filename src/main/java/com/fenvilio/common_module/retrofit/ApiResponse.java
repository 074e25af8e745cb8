/*
 * Gson target for only a body's code and message fields, read before the full typed parse to check
 * the code.
 */
package com.fenvilio.common_module.retrofit;

import com.google.gson.annotations.SerializedName;

public class ApiResponse {

    @SerializedName("code")
    private int code;

    @SerializedName("message")
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

}
