/*
 * Holds one friend record in public fields of boxed or string types, so any of them may be null,
 * and the whole object can be Java-serialized. Only the extension has a setter.
 */
package com.netease.nimlib.friend;

import android.text.TextUtils;

import com.netease.nimlib.log.logger.NimHelper;
import com.netease.nimlib.superteam.JsonHelper;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class FriendInfo implements Serializable {
    public String account;
    public Long birthday;
    public Long createTime;
    public String extension;
    public Byte flag;
    public String name;
    public String remark;
    public Integer status;
    public Integer type;
    public Long updateTime;

    // Stores the extension and checks that it parses as a JSON object, logging any failure.
    public void setExtension(String ex) {
        // The value is assigned before any parsing, so a string that fails to parse is still kept.
        this.extension = ex;
        // Null or empty strings skip both parsing and logging.
        if (!TextUtils.isEmpty(this.extension)) {
            try {
                JSONObject jsonObject = JsonHelper.toJsonObject(this.extension);
                Iterator<String> keys = jsonObject.keys();
                HashMap<String, Object> map = new HashMap<>();
                while (keys.hasNext()) {
                    String next = keys.next();
                    map.put(next, jsonObject.get(next));
                }
            } catch (Exception e) {
                // Parse failures are logged rather than thrown, so callers never see an exception
                // from this setter.
                NimHelper.logError("FriendHelper", "FriendHelper getMapFromJsonString exception, e=" + e.getMessage());
            }
        }
    }
}
