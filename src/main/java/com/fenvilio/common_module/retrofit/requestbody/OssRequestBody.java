/*
 * Carries one activity_id value in a public field set by the constructor.
 */
package com.fenvilio.common_module.retrofit.requestbody;

public class OssRequestBody {

    public String activity_id;

    public OssRequestBody(String activity_id) {
        this.activity_id = activity_id;
    }
}
