/*
 * Carries the collect entries of a query, plus a separate total count.
 */
package com.netease.nimlib.biz.response.collect;

import com.netease.nimlib.biz.response.Response;
import com.netease.nimlib.session.CollectInfoImpl;

import java.util.ArrayList;

public class QueryCollectResponse extends Response {
    public ArrayList<CollectInfoImpl> collectInfos;
    public int total;
}
