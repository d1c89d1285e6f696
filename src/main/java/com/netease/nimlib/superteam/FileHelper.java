package com.netease.nimlib.superteam;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.nativelib.cache.CacheManager;
import com.netease.nimlib.nativelib.cache.CacheType;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class FileHelper {
    /** The folder of a cache type; the cache is rooted in the current app's files folder. */
    public static String getDirectory(CacheType type) {
        CacheManager manager = CacheManager.getInstance();
        // Locked on the manager so context, root path and folders change together; a null app
        // context keeps the old root.
        synchronized (manager) {
            if (manager.context != NimCore.getContext() && NimCore.getContext() != null) {
                manager.context = NimCore.getContext();
                manager.rootPath = manager.context.getFilesDir() + "/nim";
                manager.createDirs();
            }
        }
        // Null until some context has set the root path.
        return manager.rootPath == null ? null : manager.resolveFile(null, type, true, false);
    }

    /** Lower-case hex MD5 of the file, or null when it can not be read. */
    public static String getFileMd5(String path) {
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
            return KeyEncoder.hex(digest.digest());
        } catch (Exception e) {
            return null;
        }
    }
}
