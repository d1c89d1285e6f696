package com.netease.nimlib.nativelib.cache;

/** Cache folders below CacheManager.rootPath. */
public enum CacheType {
    TYPE_LOG("/log/"), TYPE_TEMP("/temp/");

    public static class Directory {
        public final String path;

        Directory(String path) {
            this.path = path;
        }
    }

    public final Directory directory;

    CacheType(String path) {
        directory = new Directory(path);
    }
}
