/*
 * Carries a phone number and a code for a login request, both set once by the constructor.
 */
package com.fenvilio.common_module.retrofit.requestbody;

public class LoginWithCodeRequestBody extends BaseRequestBody {

    public String phone;
    
    public String code;

    public LoginWithCodeRequestBody(String phone, String code) {
        this.phone = phone;
        this.code = code;
    }
}
