package com.netease.nimlib.http;

/**
 * Where a fixed service host (report.example, stats.example, the storage host) is reached: the
 * system property "nim.host.&lt;host&gt;" (e.g. -Dnim.host.report.example=http://127.0.0.1:8080)
 * takes the place of the scheme, host and port of every URL on that host. Without it the URL is
 * used as given.
 */
public class HostSetting {
    public static String resolve(String url) {
        int start = url.indexOf("//");
        if (start < 0) {
            return url;
        }
        int slash = url.indexOf('/', start + 2);
        String authority = url.substring(start + 2, slash < 0 ? url.length() : slash);
        String base = System.getProperty("nim.host." + authority.replaceFirst("^.*@", "").replaceFirst(":\\d*$", ""));
        return base == null ? url : base + (slash < 0 ? "" : url.substring(slash));
    }
}
