/*
 * isRooted returns true at the first check that hits: a Build.TAGS string containing test-keys, or
 * a file at any path in SU_PATHS, tested in order.
 */
package vn.mk.util.rootbeer;

import android.content.Context;
import android.os.Build;

import java.io.File;

/**
 * Tells whether the device is rooted.
 */
public class CheckRoot {
    /**
     * Where a rooted Android device keeps su. Only Android's own folders are looked at, none that a
     * desktop Linux has too.
     */
    public static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/system/sbin/su",
            "/vendor/bin/su", "/su/bin/su", "/data/local/xbin/su", "/data/local/bin/su"};

    /**
     * True when the system was signed with test keys or su is present.
     */
    public static boolean isRooted(Context context) {
        // TAGS is checked for null before contains, so a missing tag string falls through to the
        // file checks.
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            // exists() gives false when the file is absent, so only a path that is present there
            // marks the device as rooted.
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
