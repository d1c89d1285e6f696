/*
 * Friend service interface; it declares no methods here.
 */
package com.netease.nimlib.sdk.friend;

public interface FriendService {
}
