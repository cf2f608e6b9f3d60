package com.vr9.cv62.tvl.util;

import android.content.Context;
import android.provider.Settings;

public class PubTool {

    /**
     * Package of the current input method, or "" when none is set.
     */
    public static String getInputMethod(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        return id == null ? "" : id.split("/")[0];
    }
}
