/*
 * Wraps Context calls whose availability depends on the Android version, so callers get one entry
 * point per feature. The top-level methods read Build.VERSION.SDK_INT and either delegate to a
 * nested helper class that calls the newer Context API directly, or fall back to an older
 * Resources call or a hand-built path. The nested helpers only forward to Context and do no
 * version check themselves, so they must be reached only through a matching SDK_INT test.
 * getColorStateList adds a ColorCache lookup keyed by Resources and Theme, and it inflates and
 * caches color state lists on a miss.
 */
package util.compat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.util.TypedValue;

import androidx.core.content.res.ColorStateListInflaterCompat;
import androidx.core.util.Preconditions;

import java.io.File;

import util.resources.ColorCache;

@SuppressLint("PrivateConstructorForUtilityClass")
public class ContextCompat {
    public static final Object lock = new Object();
    /**
     * Guards the exists/mkdirs check in the pre-21 branch of getNoBackupFilesDir so two threads
     * don't race to create the same directory.
     */
    public static final Object noBackupDirLock = new Object();

    /**
     * From API 21 the platform directory is returned; below that the path is built as
     * "<dataDir>/no_backup" and created on demand. The File is returned even when mkdirs fails, so
     * callers may get a directory that does not exist.
     */
    public static File getNoBackupFilesDir(Context context) {
        if (Build.VERSION.SDK_INT >= 21) {
            return NoBackupStorage.getNoBackupFilesDir(context);
        }
        String dataDir = context.getApplicationInfo().dataDir;
        File file = new File(dataDir, "no_backup");
        Object object = noBackupDirLock;
        synchronized (object) {
            if (!file.exists() && !file.mkdirs()) {
                file.getPath();
            }
        }
        return file;
    }

    /**
     * Calls these Context methods directly with no SDK_INT check; callers must run on a version
     * that has the Bundle-taking overloads.
     */
    public static class ActivityLauncher {
        public static void startActivity(Context context,
                                         Intent intent,
                                         Bundle options) {
            context.startActivity(intent, options);
        }

        public static void startActivities(Context context,
                                           Intent[] intents,
                                           Bundle options) {
            context.startActivities(intents, options);
        }
    }

    /**
     * Forwards to the device-protected storage methods of Context, which need API 24;
     * getDeviceProtectedContext is the guarded caller.
     */
    public static class DeviceStorage {

        public static boolean isDeviceProtectedStorage(Context context) {
            return context.isDeviceProtectedStorage();
        }

        public static Context createDeviceProtectedContext(Context context) {
            return context.createDeviceProtectedStorageContext();
        }

        public static File getDataDirectory(Context context) {
            return context.getDataDir();
        }
    }

    public static class NoBackupStorage {

        public static Drawable getDrawableById(Context context, int id) {
            return context.getDrawable(id);
        }

        public static File getNoBackupFilesDir(Context context) {
            return context.getNoBackupFilesDir();
        }

        public static File getCodeCacheDir(Context context) {
            return context.getCodeCacheDir();
        }
    }

    public static class ColorResources {

        public static String getSystemServiceName(Context context, Class<?> cls) {
            return context.getSystemServiceName(cls);
        }

        public static int getColorById(Context context, int id) {
            return context.getColor(id);
        }

        public static <T> T getSystemServiceByClass(Context context, Class<T> cls) {
            return context.getSystemService(cls);
        }
    }

    /**
     * Always returns true once the forward returns, whatever the launch outcome.
     */
    public static boolean startActivitiesCompat(Context context, Intent[] intentArray, Bundle bundle) {
        ActivityLauncher.startActivities(context, intentArray, bundle);
        return true;
    }

    public static void startActivityCompat(Context context, Intent intent, Bundle bundle) {
        ActivityLauncher.startActivity(context, intent, bundle);
    }

    public static Drawable getDrawableCompat(Context context, int n) {
        if (Build.VERSION.SDK_INT >= 21) {
            return NoBackupStorage.getDrawableById(context, n);
        }
        return context.getResources().getDrawable(n);
    }

    /**
     * Below API 24 this returns null rather than the given context, so callers must handle null.
     */
    public static Context getDeviceProtectedContext(Context context) {
        if (Build.VERSION.SDK_INT >= 24) {
            return DeviceStorage.createDeviceProtectedContext(context);
        }
        return null;
    }

    public static int getColorCompat(Context context, int n) {
        if (Build.VERSION.SDK_INT >= 23) {
            return ColorResources.getColorById(context, n);
        }
        return context.getResources().getColor(n);
    }

    /**
     * Checks the calling process's own pid and uid and returns the int grant result from
     * Context.checkPermission; a null permission throws NullPointerException before any lookup.
     */
    public static int checkSelfPermission(Context context, String permission) {
        Preconditions.checkNotNull(permission, "permission must be non-null");
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
    }

    /**
     * The cache is keyed by the Resources/Theme pair and then by resId. A hit counts only if the
     * entry's stored configuration equals the current one; a stale entry is removed and the list
     * is rebuilt. Only lists inflated from XML are cached; color ints and failed inflations fall
     * back to Resources without caching.
     */
    public static ColorStateList getColorStateList(Context context, int resId) {
        ColorStateList result = null;
        Resources res = context.getResources();
        Resources.Theme theme = context.getTheme();
        ColorCache.ThemeKey key = new ColorCache.ThemeKey(res, theme);
        // Try to find in cache
        synchronized (ColorCache.lock) {
            SparseArray<ColorCache.ColorCacheEntry> themeEntries = ColorCache.entries.get(key);

            ColorCache.ColorCacheEntry entry = null;
            if (themeEntries != null && themeEntries.size() > 0) {
                entry = themeEntries.get(resId);
                if (entry != null) {
                    // Check the configuration hasn't changed.
                    if (entry.configuration.equals(key.resources.getConfiguration())) {
                        result = entry.colorStateList;
                    } else {
                        // If it has changed, remove the cached entry
                        themeEntries.remove(resId);
                    }
                }
            }
        }

        // The lock is released between the lookup and the store, so two threads that miss at once
        // may both inflate and both store; the later store wins.
        if (result == null) {
            // Avoid inflating a ColorStateList if the resId represents a color integer and ColorStateList
            // will fail to inflate
            TypedValue value = ColorCache.typedValueHolder.get();
            if (value == null) {
                value = new TypedValue();
                ColorCache.typedValueHolder.set(value);
            }
            res.getValue(resId, value, true);
            // A resId that resolves to a plain color int (for example a #FF0000 color resource)
            // has no XML to parse, so inflation is skipped and the Resources fallback builds a
            // single-color list.
            boolean isColorInt = value.type >= TypedValue.TYPE_FIRST_COLOR_INT
                    && value.type <= TypedValue.TYPE_LAST_COLOR_INT;
            ColorStateList colorStateList = null;
            if (!isColorInt) {
                XmlResourceParser parser = res.getXml(resId);
                try {
                    // Any inflation exception leaves colorStateList null, which sends the call to
                    // the Resources fallback below instead of failing.
                    colorStateList = ColorStateListInflaterCompat.createFromXml(res, parser, theme);
                } catch (Exception e) {
                    // ColorStateList inflation failed
                    colorStateList = null;
                } finally {
                    parser.close();
                }
            }

            if (colorStateList != null) {
                // If we were able to inflate a ColorStateList, store the ColorStateList in the cache
                synchronized (ColorCache.lock) {
                    SparseArray<ColorCache.ColorCacheEntry> themeEntries = ColorCache.entries.get(key);
                    if (themeEntries == null) {
                        themeEntries = new SparseArray<>();
                        ColorCache.entries.put(key, themeEntries);
                    }
                    // The entry records the configuration at store time; the equality check in the
                    // lookup uses it to throw the entry away after a configuration change.
                    themeEntries.append(resId, new ColorCache.ColorCacheEntry(colorStateList, key.resources.getConfiguration()));
                }
                result = colorStateList;
            } else if (Build.VERSION.SDK_INT >= 23) {
                result = res.getColorStateList(resId, theme);
            } else {
                result = res.getColorStateList(resId);
            }
        }
        return result;
    }
}
