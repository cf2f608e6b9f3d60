/*
 * Permission checks and the blocking agreement dialog that reports the user's choice through
 * TipCallback.
 */
package app.shared.core.impl.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.vr9.cv62.tvl.R;

public class DialogUtil {

    /**
     * Stops at the first permission that is not granted. An empty array returns true.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * The user agreement: only its two buttons close it.
     */
    public static void showTipDialog(Activity activity, TipCallback callback) {
        // The dialog cannot be cancelled, so one of the two callbacks runs every time it is
        // dismissed by a button.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.tip_title)
                .setMessage(R.string.tip_content)
                .setCancelable(false)
                .setPositiveButton(R.string.agree, (dialog, which) -> callback.onAgree())
                .setNegativeButton(R.string.refuse, (dialog, which) -> callback.onRefuse())
                .show();
    }
}
