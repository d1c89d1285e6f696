package com.netease.nimlib.job.scheduler.service;

import android.app.job.JobScheduler;
import android.content.Context;

public class JobHelper {
    public static void cancelAll(Context context) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler != null) {
            scheduler.cancelAll();
        }
    }
}
