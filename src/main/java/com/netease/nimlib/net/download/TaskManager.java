package com.netease.nimlib.net.download;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Download entries waiting on each file, keyed by the file's md5. */
public class TaskManager {
    public static class InstanceHolder {
        public static final TaskManager INSTANCE = new TaskManager();
    }

    /**
     * taskMap is a plain HashMap, so callers share access to it through this lock.
     */
    public final Object lock = new Object();
    public final Map<String, List<DownloadEntry>> taskMap = new HashMap<>();
}
