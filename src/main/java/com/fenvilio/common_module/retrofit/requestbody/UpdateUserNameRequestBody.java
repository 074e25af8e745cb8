/*
 * Holds a nick_name value that is filled only through setName.
 */
package com.fenvilio.common_module.retrofit.requestbody;

public class UpdateUserNameRequestBody{

    public String nick_name;

    public void setName(String name){
        nick_name = name;
    }
}
