/*
 * One page of a collection query: the total count and the items returned with it.
 */
package com.netease.nimlib.session;

import java.util.List;

public class CollectInfoQueryResult {
    public final int total;
    public final List<CollectInfoImpl> collectInfos;

    public CollectInfoQueryResult(int total, List<CollectInfoImpl> collectInfos) {
        this.total = total;
        this.collectInfos = collectInfos;
    }
}
