/*
 * Static store of inflated ColorStateList objects. entries maps each Resources and Theme pair to a
 * SparseArray keyed by resource ID, and each ColorCacheEntry keeps the Configuration in force when
 * the list was inflated. Because a WeakHashMap holds its keys weakly, a pair's lists can go once
 * its ThemeKey is not strongly held elsewhere. Neither that map nor SparseArray is synchronized,
 * so shared use needs outside locking such as lock.
 */
package util.resources;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.SparseArray;
import android.util.TypedValue;

import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

/**
 * Inflated color state lists, per Resources and Theme and then per resource ID, with the
 * configuration each was inflated under.
 */
public final class ColorCache {
    public static final Object lock = new Object();
    public static final Map<ThemeKey, SparseArray<ColorCacheEntry>> entries = new WeakHashMap<>();
    /**
     * Each thread gets its own TypedValue; get returns null until that thread sets one.
     */
    public static final ThreadLocal<TypedValue> typedValueHolder = new ThreadLocal<>();

    public static final class ThemeKey {
        public final Resources resources;
        public final Resources.Theme theme;

        public ThemeKey(Resources resources, Resources.Theme theme) {
            this.resources = resources;
            this.theme = theme;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof ThemeKey)) {
                return false;
            }
            ThemeKey other = (ThemeKey) o;
            // resources must be non-null while theme may be null; hashCode uses the same two
            // fields, so equal keys hash alike.
            return resources.equals(other.resources) && Objects.equals(theme, other.theme);
        }

        @Override
        public int hashCode() {
            return Objects.hash(resources, theme);
        }
    }

    public static final class ColorCacheEntry {
        public final ColorStateList colorStateList;
        public final Configuration configuration;

        public ColorCacheEntry(ColorStateList colorStateList, Configuration configuration) {
            this.colorStateList = colorStateList;
            this.configuration = configuration;
        }
    }
}
