package lib.layout.bar;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;

public class StatusBarHelper {
    /**
     * Lays the content out under a transparent status bar with dark icons.
     */
    public static void setup(Window window) {
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
