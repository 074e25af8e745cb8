package com.fenvilio.jkwwt.callback;

/**
 * What a web page reports to its screen: data of a type (2 = page title) and actions (1 close,
 * 3 page finished, 4/5 show/hide the right image).
 */
public interface ActivityCallback {
    /**
     * Receivers must cast data according to type.
     */
    void onData(int type, Object data);

    void onAction(int action);
}
