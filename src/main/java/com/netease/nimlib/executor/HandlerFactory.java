package com.netease.nimlib.executor;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/** Handlers on the main thread and on named background threads ("MISC", ...). */
public class HandlerFactory {
    private static final HandlerFactory instance = new HandlerFactory();
    private static final Map<String, Handler> handlers = new HashMap<>();

    public static HandlerFactory getInstance() {
        return instance;
    }

    public static Handler newHandler(Context context) {
        return new Handler(context == null ? Looper.getMainLooper() : context.getMainLooper());
    }

    /** The handler of the thread with this name, started on first use. */
    public static synchronized Handler getHandler(String name) {
        Handler handler = handlers.get(name);
        if (handler == null) {
            HandlerThread thread = new HandlerThread(name);
            thread.start();
            handler = new Handler(thread.getLooper());
            handlers.put(name, handler);
        }
        return handler;
    }
}
