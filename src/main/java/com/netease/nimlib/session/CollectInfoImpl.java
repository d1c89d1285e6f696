/*
 * One collected item: its ids, type, data, extension and timestamps.
 */
package com.netease.nimlib.session;

public class CollectInfoImpl {
    public long id;
    public int type;
    public String data, ext, uniqueId;
    public long createTime, updateTime;

    public int getType() {
        return type;
    }
}
