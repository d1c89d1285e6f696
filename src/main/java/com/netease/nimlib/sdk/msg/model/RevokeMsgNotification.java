/*
 * Immutable notice of a revoked message: the message, its attach text, the account that revoked
 * it, custom info and callback extension, the notification type and the revoke kind.
 */
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.RevokeType;

public class RevokeMsgNotification {
    public final IMMessage message;
    public final String attach, revokeAccount, customInfo, callbackExt;
    public final int notificationType;
    public final RevokeType revokeType;

    public RevokeMsgNotification(IMMessage message, String attach, String revokeAccount, String customInfo, int notificationType, RevokeType revokeType, String callbackExt) {
        this.message = message;
        this.attach = attach;
        this.revokeAccount = revokeAccount;
        this.customInfo = customInfo;
        this.notificationType = notificationType;
        this.revokeType = revokeType;
        this.callbackExt = callbackExt;
    }
}
