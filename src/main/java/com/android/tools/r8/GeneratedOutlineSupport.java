package com.android.tools.r8;

public class GeneratedOutlineSupport extends a {
    public static String C(String prefix, StringBuilder sb) {
        return prefix + sb;
    }
}
