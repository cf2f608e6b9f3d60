package f.d.a.a;

import android.app.ActivityThread;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Stand-in for an obfuscated app-info helper: package name, app name, version code and version
 * name, read from the package.
 */
public class d_2 {

    public static String a() {
        return ActivityThread.currentApplication().getPackageName();
    }

    public static String b() {
        Application app = ActivityThread.currentApplication();
        return app.getApplicationInfo().loadLabel(app.getPackageManager()).toString();
    }

    public static int c() {
        return info().versionCode;
    }

    public static String d() {
        return info().versionName;
    }

    public static PackageInfo info() {
        try {
            return ActivityThread.currentApplication().getPackageManager().getPackageInfo(a(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
