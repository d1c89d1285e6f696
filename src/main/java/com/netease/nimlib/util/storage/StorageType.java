/*
 * Three storage categories, named for files, images and thumbnail images.
 */
package com.netease.nimlib.util.storage;

public enum StorageType { TYPE_FILE, TYPE_IMAGE, TYPE_THUMB_IMAGE }
