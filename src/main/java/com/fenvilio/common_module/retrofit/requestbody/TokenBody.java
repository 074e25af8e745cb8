/*
 * Carries one token value in a public field set by the constructor.
 */
package com.fenvilio.common_module.retrofit.requestbody;

public class TokenBody {

    public String token;

    public TokenBody(String token) {
        this.token = token;
    }
}
