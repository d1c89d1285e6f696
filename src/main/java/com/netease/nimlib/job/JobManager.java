package com.netease.nimlib.job;

import android.content.Context;

/** Background jobs started after login. */
public class JobManager {
    public static class Holder {
        public static final JobManager INSTANCE = new JobManager();
    }

    public static class Starter {
        public boolean canStart(Context context) {
            return context != null;
        }
    }

    public final Starter starter = new Starter();
    public boolean started;

    public void startup(Context context) {
        started = true;
    }
}
