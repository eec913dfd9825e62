package com.obvirex.xrzgp.cache.a_cache_thirty;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * A file cache: one file per key in the app's cache folder.
 */
public class ACache {

    private static final Map<String, ACache> instances = new HashMap<String, ACache>();

    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static synchronized ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        // One instance per folder path. The method is synchronized so concurrent first calls share
        // that instance.
        ACache cache = instances.get(dir.getAbsolutePath());
        if (cache == null) {
            dir.mkdirs();
            cache = new ACache(dir);
            instances.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    /** Drops what is kept under the key. */
    public boolean remove(String key) {
        // The file is named by the key's hashCode, so keys with equal hashes, e.g. "Aa" and "BB",
        // share one file. Returns false when no file existed.
        return new File(cacheDir, String.valueOf(key.hashCode())).delete();
    }
}
