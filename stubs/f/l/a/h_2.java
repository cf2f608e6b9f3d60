package f.l.a;

import android.view.Window;

import lib.layout.bar.StatusBarHelper;

/**
 * Stand-in for an obfuscated status-bar helper: b(window) hands the window to StatusBarHelper.
 */
public class h_2 {
    public static void b(Window window) {
        StatusBarHelper.setup(window);
    }
}
