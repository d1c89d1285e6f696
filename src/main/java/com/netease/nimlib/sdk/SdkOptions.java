/*
 * SDK switches and the thumbnail size. With no initializers, every flag starts false and
 * thumbnailSize starts at 0.
 */
package com.netease.nimlib.sdk;

public class SdkOptions {
    public boolean enableLoseConnection;
    public boolean enableStatistics;
    public boolean reportErrors;
    public boolean updateUnreadOnDelete;
    public boolean preloadAttachment;
    public boolean animatedThumbnail;
    public boolean countNotificationUnread;
    public boolean sessionAckEnabled;
    public boolean stickTopSessionEnabled;
    public int thumbnailSize;
}
