/*
 * Keeps one pending listener per request code in a static SparseArray, filled by requestWithTip
 * and drained by onRequestPermissionsResult. When every permission is already held the listener
 * answers true at once and nothing is stored. Confirming the tip stores the key in preferences, so
 * later requests with that key go straight to the system dialog; cancelling drops the pending
 * listener and answers false.
 */
package lib.app.main.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.R;

import app.shared.core.impl.util.DialogUtil;

/**
 * Asks for permissions after a tip, which shows only the first time a key asks. The host activity
 * hands its results to onRequestPermissionsResult, which answers the listener of that request.
 */
public class PermissionUtil {
    public static final SparseArray<OnResultListener> listeners = new SparseArray<>();

    public static boolean hasPermissions(Context context, String[] permissions) {
        return DialogUtil.hasPermissions(context, permissions);
    }

    public static void requestWithTip(Context context, String key, int requestCode, String tip, String[] permissions, OnResultListener listener) {
        if (hasPermissions(context, permissions)) {
            listener.onResult(true);
            return;
        }
        // Stored before the tip is shown so the result can find it; a second request with the same
        // code replaces the first listener.
        listeners.put(requestCode, listener);
        if (PreferenceUtil.getBoolean(key, false)) {
            // The context must be an Activity here and in the confirm button, or the cast throws
            // ClassCastException.
            ActivityCompat.requestPermissions((Activity) context, permissions, requestCode);
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage(tip)
                .setCancelable(false)
                .setPositiveButton(R.string.confirm, (dialog, which) -> {
                    PreferenceUtil.put(key, true);
                    ActivityCompat.requestPermissions((Activity) context, permissions, requestCode);
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    listeners.remove(requestCode);
                    listener.onResult(false);
                })
                .show();
    }

    /**
     * False when no request of this code is waiting, so the result belongs to someone else.
     */
    public static boolean onRequestPermissionsResult(int requestCode, int[] grantResults) {
        OnResultListener listener = listeners.get(requestCode);
        if (listener == null) {
            return false;
        }
        // Removed before answering, so a repeated result for the same code returns false and the
        // listener is not called twice.
        listeners.remove(requestCode);
        // An empty array counts as denied; otherwise every entry must be PERMISSION_GRANTED (0),
        // so {0, -1} gives false and {0, 0} gives true.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        listener.onResult(granted);
        return true;
    }

    public interface OnResultListener {
        void onResult(boolean isGranted);
    }
}
