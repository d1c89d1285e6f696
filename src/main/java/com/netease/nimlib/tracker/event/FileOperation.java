/*
 * Kinds of file operation named in file error reports.
 */
package com.netease.nimlib.tracker.event;

public enum FileOperation { kCreate, kMove, kCopy, kDelete }
