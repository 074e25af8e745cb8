/*
 * Empty base type that the login request bodies extend; it adds no fields.
 */
package com.fenvilio.common_module.retrofit.requestbody;

public class BaseRequestBody {

}
