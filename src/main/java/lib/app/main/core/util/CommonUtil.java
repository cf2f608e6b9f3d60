/*
 * Shared helpers for a short toast and for event reports to Umeng analytics; reportEvent and
 * reportClick make the same MobclickAgent.onEvent call.
 */
package lib.app.main.core.util;

import android.content.Context;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

public class CommonUtil {
    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void reportEvent(Context context, String event) {
        MobclickAgent.onEvent(context, event);
    }

    public static void reportClick(Context context, String event) {
        MobclickAgent.onEvent(context, event);
    }
}
