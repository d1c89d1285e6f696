/*
 * Stores a word list's md5 under k_anti_spam_md5 in the preferences from ServerClock.getPrefs; a
 * null info throws.
 */
package com.netease.nimlib.app;

import com.netease.nimlib.antispam.ThesaurusInfo;
import com.netease.nimlib.protocol.ServerClock;

/** Remembers the current anti-spam word list. */
public class AppThesaurusStore {
    public static void save(ThesaurusInfo info) {
        ServerClock.getPrefs().edit().putString("k_anti_spam_md5", info.md5).apply();
    }
}
