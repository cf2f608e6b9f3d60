/*
 * Reads the ad settings the app asks the bafenyi library for.
 */
package app.shared.core.impl.util;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;

public class AppStateUtil {

    public static String getAdParams() {
        // Passes "" as the fallback for the adJson key.
        return BFYConfig.getOtherParamsForKey("adJson", "");
    }

    public static boolean isAdFree() {
        // Inverts the library flag, so this returns true exactly when BFYMethod reports ads as not
        // shown.
        return !BFYMethod.isShowAdState();
    }
}
