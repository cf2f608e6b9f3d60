package f.t.a;

import com.norrotia.imagepicker.activity.BasePickerActivity;

import lib.notch.screen.NotchHelper;

/**
 * Stand-in for an obfuscated picker helper: the same notch query as NotchHelper.
 */
public class PickerDataLoader {
    public static final PickerDataLoader instance = new PickerDataLoader();

    public static PickerDataLoader getInstance() {
        return instance;
    }

    public void load(BasePickerActivity activity, NotchHelper.NotchCallback callback) {
        NotchHelper.getInstance().queryNotch(activity, callback);
    }
}
