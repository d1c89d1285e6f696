/*
 * Two thumbnail kinds: Internal and External.
 */
package com.netease.nimlib.net.transfer.thumbnail;

public enum ThumbnailType { Internal, External }
