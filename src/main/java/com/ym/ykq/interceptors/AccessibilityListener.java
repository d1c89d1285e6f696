/*
 * Callback interface whose only method, receive, takes no arguments.
 */
package com.ym.ykq.interceptors;

public interface AccessibilityListener {
    void receive();
}
