/*
 * Callback that gets a PingResultBean, or an error with no details.
 */
package com.ym.ykq.interceptors;

import com.ym.ykq.bean.PingResultBean;

public interface PingListener {
    void getResult(PingResultBean resultBean);
    void error();
}
