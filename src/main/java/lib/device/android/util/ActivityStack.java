package lib.device.android.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The live activities, oldest first. BaseActivity adds itself when created and leaves when
 * destroyed.
 */
public class ActivityStack {
    public static final List<Activity> activities = new ArrayList<>();

    public static List<Activity> getActivities() {
        return activities;
    }
}
