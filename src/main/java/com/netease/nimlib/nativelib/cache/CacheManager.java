/*
 * Builds and creates on-disk cache locations under one root path, where each CacheType adds its
 * own directory path to rootPath. createDirs makes every such directory, and resolveFile builds
 * paths inside them. Both read rootPath directly, so it needs a value before either is called.
 */
package com.netease.nimlib.nativelib.cache;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public class CacheManager {
    public static CacheManager instance;
    public Context context;
    public boolean enabled = true;
    public String rootPath = null;

    /**
     * Creates the single instance lazily on the first call; later calls return that same object.
     */
    public static synchronized CacheManager getInstance() {
        CacheManager cacheManager;
        synchronized (CacheManager.class) {
            if (instance == null) {
                instance = new CacheManager();
            }
            cacheManager = instance;
        }
        return cacheManager;
    }

    /**
     * Returns rootPath plus the type's directory, plus fileName unless isDirectory; e.g. root
     * "/r", directory "/d/" and file "a" give "/r/d/a". With checkExists, a missing path, or one
     * whose kind differs from isDirectory, yields an empty string.
     */
    public final String resolveFile(String fileName, CacheType cacheType, boolean isDirectory, boolean checkExists) {
        String dirPath = this.rootPath + cacheType.directory.path;
        StringBuilder sb = new StringBuilder(dirPath);
        if (!isDirectory) {
            sb.append(fileName);
        }
        String path = sb.toString();
        File file = new File(path);
        if (!checkExists) {
            return path;
        }
        if (file.exists() && ((isDirectory && file.isDirectory()) || (!isDirectory && !file.isDirectory()))) {
            return path;
        }
        return "";
    }

    public final void createDirs() {
        File file = new File(this.rootPath);
        // A plain file sitting at the root path would stop mkdirs from creating directories under
        // it, so it is removed first.
        if (file.exists() && !file.isDirectory()) {
            file.delete();
        }
        boolean allCreated = true;
        for (CacheType cacheType : CacheType.values()) {
            String path = this.rootPath + cacheType.directory.path;
            File dir = new File(path);
            boolean exists = dir.exists();
            if (!exists) {
                exists = dir.mkdirs();
            }
            // Stays true only if every cache type's directory ends up existing, which decides
            // whether the .nomedia marker is written.
            allCreated &= exists;
        }
        if (allCreated) {
            // Keeps media scanners out of the cache folder
            File noMediaFile = new File(this.rootPath + "/" + ".nomedia");
            try {
                if (!noMediaFile.exists()) {
                    noMediaFile.createNewFile();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
