/*
 * Callback that gets a ConnectDeviceBean, or an error with no details.
 */
package com.ym.ykq.interceptors;

import com.ym.ykq.bean.ConnectDeviceBean;

public interface WifiConnectDeviceListener {
    void getDevice(ConnectDeviceBean connectDeviceBean);
    void error();

}
