/* Stand-in for FastSave, which Maven Central does not serve: keeps saved values for the app's process. */
package com.appizona.yehiahd.fastsave;

import java.util.HashMap;
import java.util.Map;

public class FastSave {
    private static final FastSave instance = new FastSave();
    private final Map<String, Boolean> booleans = new HashMap<>();

    public static FastSave getInstance() {
        return instance;
    }

    public void saveBoolean(String key, boolean value) {
        booleans.put(key, value);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Boolean value = booleans.get(key);
        return value != null ? value : defaultValue;
    }
}
