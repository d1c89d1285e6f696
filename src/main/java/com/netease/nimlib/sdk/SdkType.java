/*
 * SDK kinds; IM is the only value.
 */
package com.netease.nimlib.sdk;

public enum SdkType { IM }
