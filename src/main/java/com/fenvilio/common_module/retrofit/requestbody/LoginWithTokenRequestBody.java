/*
 * Carries a phone number and a uctoken for a token login request, both set once by the
 * constructor.
 */
package com.fenvilio.common_module.retrofit.requestbody;

public class LoginWithTokenRequestBody extends BaseRequestBody {

    public String phone;
    
    public String uctoken;

    public LoginWithTokenRequestBody(String phone, String uctoken) {
        this.phone = phone;
        this.uctoken = uctoken;
    }
}
