package com.netease.nimlib.superteam;

import com.netease.nimlib.log.logger.NimHelper;

public class SuperTeamManager {
    /** Super team data comes with the login sync; there is no cache to drop here. */
    public static void refresh() {
        // Only logs; no state changes here.
        NimHelper.logUi("super team refresh");
    }
}
