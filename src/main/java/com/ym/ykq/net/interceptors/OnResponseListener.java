package com.ym.ykq.net.interceptors;

/**
 * Result of a ServerApi call, delivered on the main thread.
 */
public interface OnResponseListener {
    /**
     * response is null when data is missing or JSON null; otherwise see ServerApi for its type.
     */
    void onSuccess(Object response);

    /** errorCode is the envelope's code (or the HTTP status, or -1 when the call failed). */
    void onError(String errorCode, String errorMessage, String detail);
}
