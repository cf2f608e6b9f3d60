/*
 * Opens the launcher entry of a fixed package, or shows a short toast when no launcher intent
 * exists.
 */
package com.vr9.cv62.tvl.wechat;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.vr9.cv62.tvl.R;

public class WeChatUtil {

    public static void openWeChat(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        // Null when the package is not installed or has no launchable activity.
        if (intent == null) {
            Toast.makeText(context, R.string.we_chat_not_installed, Toast.LENGTH_SHORT).show();
            return;
        }
        // NEW_TASK lets this start from any Context, not only from an Activity.
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
