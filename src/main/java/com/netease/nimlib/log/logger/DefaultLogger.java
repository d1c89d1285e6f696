package com.netease.nimlib.log.logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * File logger: lines collect in memory up to maxCacheSize and are then appended to filePath; a
 * file past maxFileSize is started afresh.
 */
public class DefaultLogger extends AbstractLogger {
    private final StringBuilder buffer = new StringBuilder();

    @Override
    public void startWriter(boolean clear) {
        File file = new File(filePath);
        if (clear) {
            file.delete();
        }
    }

    @Override
    public void write(String text) {
        buffer.append(text);
        if (buffer.length() >= maxCacheSize) {
            flush();
        }
    }

    @Override
    public void flush() {
        if (buffer.length() == 0 || filePath == null) {
            return;
        }
        File file = new File(filePath);
        if (file.length() > maxFileSize) {
            file.delete();
        }
        try (FileOutputStream out = new FileOutputStream(file, true)) {
            out.write(buffer.toString().getBytes(StandardCharsets.UTF_8));
            buffer.setLength(0);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
