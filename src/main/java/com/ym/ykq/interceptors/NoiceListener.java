/*
 * Callback that delivers one int, maxSoundOutput, through getNoiceValue.
 */
package com.ym.ykq.interceptors;

public interface NoiceListener {

    void getNoiceValue(int maxSoundOutput);
}
