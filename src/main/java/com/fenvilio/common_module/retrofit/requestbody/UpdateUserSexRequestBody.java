/*
 * Holds a gender value that is filled only through setSex.
 */
package com.fenvilio.common_module.retrofit.requestbody;

public class UpdateUserSexRequestBody{

    public String gender;

    public void setSex(String sex){
        gender = sex;
    }
}
