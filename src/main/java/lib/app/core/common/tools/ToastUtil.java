/*
 * Shows a short toast by passing the text on to CommonUtil.showToast.
 */
package lib.app.core.common.tools;

import android.content.Context;

import lib.app.main.core.util.CommonUtil;

public class ToastUtil {
    public static void show(Context context, String text) {
        CommonUtil.showToast(context, text);
    }
}
