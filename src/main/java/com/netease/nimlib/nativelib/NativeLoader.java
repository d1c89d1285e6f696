/*
 * Loads a native library by name; on any failure it prints the stack trace and reports a load
 * event instead of letting the error escape.
 */
package com.netease.nimlib.nativelib;

import com.netease.nimlib.report.model.LibraryEventType;
import com.netease.nimlib.superteam.CommonHelper;

public class NativeLoader {
    public static void loadLibrary(String libName) {
        try {
            System.loadLibrary(libName);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            CommonHelper.reportLibraryEvent(libName, LibraryEventType.kLoad, throwable.toString(), "load library " + libName + " failed");
        }
    }
}
