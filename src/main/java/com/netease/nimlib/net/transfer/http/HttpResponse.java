/*
 * Result of one HTTP call: status code, typed body, and any exception raised.
 */
package com.netease.nimlib.net.transfer.http;

public class HttpResponse<T> {
    public int code;
    public T body;
    public Throwable exception;
}
