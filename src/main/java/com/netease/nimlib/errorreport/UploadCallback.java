package com.netease.nimlib.errorreport;

import com.netease.nimlib.net.transfer.http.HttpResponse;

/** Ends a log upload: the recorded errors are cleared on success, and the next upload may start. */
public class UploadCallback {
    public final ErrorReportManager manager;

    public UploadCallback(ErrorReportManager manager) {
        this.manager = manager;
    }

    public void onResponse(HttpResponse<String> response) {
        try {
            if (response.code == 200) {
                manager.getLogFile().delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            manager.uploadSemaphore.release();
        }
    }
}
