// Stand-in for the GroMore ad SDK: the shared core of the stand-in ads. A load never goes to the
// network: it completes asynchronously on the main looper (fails only for an empty slot id), and
// a show plays the ad's callbacks in order on the main looper.
package com.bytedance.msdk.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public abstract class GMAdLoader {
    protected static final Handler MAIN = new Handler(Looper.getMainLooper());
    protected final String adUnitId;
    protected boolean ready;
    protected boolean shown;

    protected GMAdLoader(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Posts the outcome of a load: onLoaded when the slot id is set, else onFail with an error. */
    protected void load(Runnable onLoaded, java.util.function.Consumer<AdError> onFail) {
        MAIN.post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                onFail.accept(new AdError(40001, "empty ad slot id"));
            } else {
                ready = true;
                onLoaded.run();
            }
        });
    }

    /** True between a successful load and the show: each ad plays once. */
    public boolean isReady() {
        return ready && !shown;
    }

    public GMAdEcpmInfo getShowEcpm() {
        return shown ? new GMAdEcpmInfo(adUnitId) : null;
    }

    /** Marks the ad shown and posts the play; returns false (nothing posted) when it isn't ready. */
    protected boolean play(Runnable callbacks) {
        if (!isReady()) return false;
        shown = true;
        MAIN.post(callbacks);
        return true;
    }
}
