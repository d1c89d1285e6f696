/*
 * Service classes that record the most recently created instance in the static stickyService
 * field. onBind returns null, so no client can bind. Aux inherits this behaviour, so both classes
 * write to the same field.
 */
package com.netease.nimlib.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class NimService {
    public static StickyService stickyService;

    public static class StickyService extends Service {
        @Override
        public void onCreate() {
            super.onCreate();
            stickyService = this;
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }

    public static class Aux extends StickyService {
    }
}
