package lib.app.core.common.cutpic.util;

import android.app.Activity;
import android.view.View;

public class BackHelper {
    /**
     * Slides the bottom panel out of sight, then finishes the activity.
     */
    public static void goBack(Activity activity, View bottom) {
        bottom.animate().translationY(bottom.getHeight()).setDuration(200).withEndAction(activity::finish);
    }
}
