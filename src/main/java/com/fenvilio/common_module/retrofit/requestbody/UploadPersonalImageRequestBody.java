/*
 * Carries an array of url strings, stored as passed to the constructor.
 */
package com.fenvilio.common_module.retrofit.requestbody;

public class UploadPersonalImageRequestBody {

    public String[] urls;

    public UploadPersonalImageRequestBody(String[] urls) {
        this.urls = urls;
    }
}
