/*
 * Callback that delivers an EB_TrafficSpeed value and has no error method.
 */
package com.ym.ykq.interceptors;

import com.ym.ykq.bean.EB_TrafficSpeed;

public interface TrafficSpeedListener {
    void getSpeed(EB_TrafficSpeed trafficSpeed);
}
