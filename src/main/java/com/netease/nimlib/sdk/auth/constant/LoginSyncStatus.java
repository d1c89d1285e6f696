/*
 * Start and end markers of the data sync that follows login.
 */
package com.netease.nimlib.sdk.auth.constant;

public enum LoginSyncStatus { BEGIN_SYNC, SYNC_COMPLETED }
