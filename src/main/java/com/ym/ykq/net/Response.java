/*
 * Generic holder for the server's code, msg and data envelope. A code of 0 means success, and the
 * same code is returned as the error code. The setters use the names errorCode and errorMsg, while
 * toString prints the raw field names.
 */
package com.ym.ykq.net;

public class Response<T> {
    private int code;
    private String msg;
    private T data;

    /***
     * 业务请求是否成功
     */
    public boolean isSuccess() {
        return code == 0;
    }

    /**
     * 错误码
     */
    public int getErrorCode() {
        return this.code;
    }

    public void setErrorCode(int errorCode) {
        this.code = errorCode;
    }

    /**
     * 错误消息
     */
    public String getErrorMsg() {
        return this.msg;
    }

    public void setErrorMsg(String errorMsg) {
        this.msg = errorMsg;
    }

    /**
     * 返回数据
     */
    public T getData() {
        return this.data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "Response{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
