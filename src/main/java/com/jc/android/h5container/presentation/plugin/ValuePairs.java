package com.jc.android.h5container.presentation.plugin;

import java.util.HashMap;
import java.util.Map;

/**
 * The named values handed to a plugin.
 */
public class ValuePairs {

    private final Map<String, Object> values = new HashMap<>();

    public void push(String key, Object value) {
        values.put(key, value);
    }

    /** The value, or null when there is none. */
    public Object fetch(String key) {
        return values.get(key);
    }

    public int size() {
        return values.size();
    }
}
