/*
 * Used as a flatMap step, it emits the body of a 2xx response and turns anything else into a
 * CustomResponseException. A success with a null body gets code -1; a failure gets the HTTP
 * status, with the error body's text as its message.
 */
package com.fenvilio.common_module.retrofit;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * reactivex 流转换，把Response<ResponseBody> 转成 Observable<ResponseBody>，取出ResponseBody
 */
final class ResponseBodyMapper implements Function<Response<ResponseBody>, Observable<ResponseBody>> {

    @Override
    public Observable<ResponseBody> apply(Response<ResponseBody> response) {
        // isSuccessful covers every status from 200 to 299.
        if (response.isSuccessful()) {
            ResponseBody body = response.body();
            if (body == null) {
                return Observable.error(new CustomResponseException(-1));
            } else {
                return Observable.just(body);
            }
        } else {
            // Stays empty when there is no error body or reading it fails, so the message is never
            // null here.
            String errorMsg = "";
            ResponseBody error = response.errorBody();
            if (error != null) {
                try {
                    errorMsg = error.string();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return Observable.error(new CustomResponseException(response.code(), errorMsg));
        }
    }
}
