package lib.prefs.main.core;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;

public class PrefStore {
    public static final PrefStore instance = new PrefStore();

    public static PrefStore getInstance() {
        return instance;
    }

    public String getString(String key, String defaultValue) {
        return PreferenceUtil.getString(key, defaultValue);
    }
}
