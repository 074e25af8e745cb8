/*
 * Carries one scanned code value in a public field set by the constructor.
 */
package com.fenvilio.common_module.retrofit.requestbody;

public class ScanRequestBody {

    public String code;

    public ScanRequestBody(String code) {
        this.code = code;
    }
}
