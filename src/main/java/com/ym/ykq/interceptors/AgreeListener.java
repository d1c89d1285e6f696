/*
 * Callback that reports a user's choice as agree or disAgree.
 */
package com.ym.ykq.interceptors;

public interface AgreeListener {
    void agree();
    void disAgree();
}
