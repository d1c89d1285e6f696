/*
 * Empty option type with no fields or methods.
 */
package com.netease.nimlib.notification.option;

public class NotificationOption {
}
