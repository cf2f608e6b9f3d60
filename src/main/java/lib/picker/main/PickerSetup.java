package lib.picker.main;

/**
 * The photo picker's global set-up, made once when the app starts.
 */
public class PickerSetup {
    public static PickerConfig config;

    public static void init(PickerConfig configuration) {
        config = configuration;
    }
}
