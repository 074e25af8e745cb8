/*
 * Holds an icon value; it is null until setIcon is called.
 */
package com.fenvilio.common_module.retrofit.requestbody;

public class UpdateUserHeaderRequestBody{

    public String icon;

    public void setIcon(String icon){
        this.icon = icon;
    }
}
