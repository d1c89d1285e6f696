package com.ym.ykq.utils;

import java.text.DecimalFormat;

public class StringUtils {

    /**
     * Byte count as text in B, KB, MB, GB or TB (1024 steps), two decimals at most: 1536 gives "1.5KB".
     */
    public static String getFormatSize(long size) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double value = size;
        int unit = 0;
        // abs() lets negative sizes scale too; stopping at TB means 2^50 bytes gives "1024TB".
        while (Math.abs(value) >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // "0.##" drops trailing zeros: 1024 gives "1KB", 1100 gives "1.07KB".
        return new DecimalFormat("0.##").format(value) + units[unit];
    }
}
