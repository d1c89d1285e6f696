package com.netease.nimlib.superteam;

import com.netease.nimlib.database.NimDatabase;

/** Super teams share the team tables. */
public class SuperTeamDbHelper extends TeamStorage {
    /**
     * Calls NimDatabase.get(), as TeamStorage.getDatabase does.
     */
    public static NimDatabase getInstance() {
        return NimDatabase.get();
    }
}
