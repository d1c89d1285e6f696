package com.netease.nimlib.net.transfer.thumbnail;

public class ThumbnailUrlBuilder {
    /** Appends the query to the url: "u" and "a=1" give "u?a=1", "u?x" gives "u?x&a=1". */
    public static String makeUrl(String url, String query) {
        // Any '?' in url selects '&', wherever it sits; query is appended as given.
        return url + (url.contains("?") ? "&" : "?") + query;
    }
}
