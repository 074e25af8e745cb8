/*
 * Unchecked exception carrying a numeric error code and an optional message; the code may be a
 * JSON body code, an HTTP status, or -1 for a missing body.
 */
package com.fenvilio.common_module.retrofit;

/**
 * 自定义exception,携带errorCode 和 错误信息
 *
 */
public class CustomResponseException extends RuntimeException {

    private int mErrorCode;
    private String mErrorMsg;

    public CustomResponseException(int errorCode) {
        // super() gets no message, so getMessage() returns null; read getErrorMsg() instead.
        super();
        this.mErrorCode = errorCode;
    }

    public CustomResponseException(int errorCode, String errorMsg) {
        super();
        this.mErrorCode = errorCode;
        this.mErrorMsg = errorMsg;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMsg() {
        return mErrorMsg;
    }

}
