package f.d.a.a;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;

/**
 * Stand-in for an obfuscated preferences helper, on the same store as PreferenceUtil.
 */
public class p_2 {
    public static final p_2 instance = new p_2();

    public static p_2 a() {
        return instance;
    }

    public boolean a(String key) {
        return PreferenceUtil.getBoolean(key, false);
    }

    public String a(String key, String defaultValue) {
        return PreferenceUtil.getString(key, defaultValue);
    }

    public void b(String key, Object value) {
        PreferenceUtil.put(key, value);
    }
}
