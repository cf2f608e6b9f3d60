package app.shared.core.impl.util;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;

/**
 * A thin wrapper that forwards a boolean to PreferenceUtil under a key.
 */
public class PrefUtil {
    public static void putBoolean(String key, boolean value) {
        PreferenceUtil.put(key, value);
    }
}
