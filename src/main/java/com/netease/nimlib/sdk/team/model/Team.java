/*
 * Team model interface; it declares no methods here.
 */
package com.netease.nimlib.sdk.team.model;

public interface Team {
}
