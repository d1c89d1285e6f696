/*
 * Mutable per-instance count of syncs, starting at zero.
 */
package com.netease.nimlib.stats;

public class SyncStats {
    public int syncCount;
}
