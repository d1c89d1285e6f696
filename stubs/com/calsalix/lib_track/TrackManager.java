// Stand-in for com.calsalix.lib_track, a private ad-tracking module that can't be had: it reports
// nowhere, it records the show and click events it is given, in order, and logs them.
package com.calsalix.lib_track;

import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TrackManager {
    private static final TrackManager INSTANCE = new TrackManager();
    private final List<Event> events = Collections.synchronizedList(new ArrayList<>());

    public static TrackManager getInstance() {
        return INSTANCE;
    }

    /** One tracked event; price is null for a click. */
    public static class Event {
        public final boolean click;
        public final String adId;
        public final AdPlatform platform;
        public final AdType type;
        public final String price;

        Event(boolean click, String adId, AdPlatform platform, AdType type, String price) {
            this.click = click;
            this.adId = adId;
            this.platform = platform;
            this.type = type;
            this.price = price;
        }
    }

    public void showAd(View view, String adId, AdPlatform platform, AdType type, String price) {
        record(new Event(false, adId, platform, type, price));
    }

    public void clickAd(String adId, AdPlatform platform, AdType type) {
        record(new Event(true, adId, platform, type, null));
    }

    private void record(Event e) {
        events.add(e);
        Log.d("TrackManager", (e.click ? "click " : "show ") + e.type + " " + e.platform + " " + e.adId + " " + e.price);
    }

    /** The events recorded so far, oldest first. */
    public List<Event> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }
}
