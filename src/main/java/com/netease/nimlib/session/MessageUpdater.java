package com.netease.nimlib.session;

/** Batch handle passed along while attachment statuses change. */
public class MessageUpdater {
}
