/*
 * Shows an explanation dialog picked by type and sends its two buttons to the Callback; any type
 * other than 1 gets the storage text.
 */
package lib.app.main.core.dialog;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.vr9.cv62.tvl.R;

/**
 * Tells why a permission is needed before it is asked for: type 1 camera, 2 storage.
 */
public class PermissionTipDialog {

    public static void show(Activity activity, int type, Callback callback) {
        // Not cancelable, so back and outside taps cannot close it and it ends only through a
        // button that calls its callback.
        new AlertDialog.Builder(activity)
                .setMessage(type == 1 ? R.string.permission_tip_camera : R.string.permission_tip_storage)
                .setCancelable(false)
                .setPositiveButton(R.string.confirm, (dialog, which) -> callback.onConfirm())
                .setNegativeButton(R.string.cancel, (dialog, which) -> callback.onCancel())
                .show();
    }

    public interface Callback {
        void onConfirm();

        void onCancel();
    }
}
