// Stand-in for the GroMore ad SDK (com.bytedance.msdk.api), which can't be had: a plain
// replacement that fetches nothing; see GMAdLoader. Only the members the app calls exist.
package com.bytedance.msdk.api;

public class AdError {
    public int code;
    public String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
