package lib.app.main.core.util;

public class AppState {
    /** Whether the size dialog has shown its one-time warning in this run. */
    public static boolean sizeWarnShown;
}
