/*
 * Callback with three no-argument outcomes: skip, error and success.
 */
package com.ym.ykq.interceptors;

public interface ADSDKListener {

    void skip();

    void error();

    void success();
}
