/*
 * Kinds of library report events; kLoad is the only one defined.
 */
package com.netease.nimlib.report.model;

public enum LibraryEventType { kLoad }
