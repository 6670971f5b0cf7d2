package com.ixlevel.doupai;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

/** Each Robolectric test has its own storage folders; the file provider caches the first test's roots. */
public final class TestStorage {
    public static void resetFileProvider() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }
}
