package com.netease.nimlib.log;

import com.netease.nimlib.nativelib.cache.CacheType;
import com.netease.nimlib.superteam.FileHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class LogZipper {
    /**
     * Zips the log folder's files (all, or only the .log files) into a temp file; null when there
     * is nothing to zip or zipping fails.
     */
    public static String zipLogs(boolean all) {
        String dir = FileHelper.getDirectory(CacheType.TYPE_LOG);
        File[] files = dir == null ? null : new File(dir).listFiles(f -> f.isFile() && (all || f.getName().endsWith(".log")));
        if (files == null || files.length == 0) {
            return null;
        }
        File zip = new File(FileHelper.getDirectory(CacheType.TYPE_TEMP), "logs.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (File file : files) {
                out.putNextEntry(new ZipEntry(file.getName()));
                out.write(Files.readAllBytes(file.toPath()));
                out.closeEntry();
            }
            return zip.getPath();
        } catch (Exception e) {
            return null;
        }
    }
}
