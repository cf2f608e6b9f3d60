/*
 * A single factory method that builds a LoadingDialog; the caller shows it.
 */
package lib.app.core.common.cutpic.dialog;

import android.app.Activity;

public class DialogFactory {
    public static LoadingDialog createLoadingDialog(Activity activity, String text) {
        return new LoadingDialog(activity, text);
    }
}
