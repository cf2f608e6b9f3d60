package f.d.a.a;

import android.app.Activity;

import java.util.List;

import lib.device.android.util.ActivityStack;

/**
 * Stand-in for an obfuscated activity helper: b() is the activity on top, or null.
 */
public class a {
    public static Activity b() {
        List<Activity> activities = ActivityStack.getActivities();
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }
}
