package lib.notch.screen;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

import com.blankj.utilcode.util.SizeUtils;

/**
 * Lets the window draw into the notch area and reports the notch from the window's display
 * cutout, once the window has its size.
 */
public class NotchHelper {
    public static final NotchHelper instance = new NotchHelper();

    public static NotchHelper getInstance() {
        return instance;
    }

    public void enableNotchArea(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(params);
        }
    }

    public void queryNotch(Activity activity, NotchCallback callback) {
        SizeUtils.forceGetViewSize(activity.getWindow().getDecorView(), view -> {
            NotchInfo info = new NotchInfo();
            DisplayCutout cutout = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && view.getRootWindowInsets() != null
                    ? view.getRootWindowInsets().getDisplayCutout() : null;
            if (cutout != null) {
                info.notchRects.addAll(cutout.getBoundingRects());
            }
            info.hasNotch = !info.notchRects.isEmpty();
            callback.onResult(info);
        });
    }

    public static class NotchInfo {
        public boolean hasNotch;
        public List<Rect> notchRects = new ArrayList<>();
    }

    public interface NotchCallback {
        void onResult(NotchInfo info);
    }
}
