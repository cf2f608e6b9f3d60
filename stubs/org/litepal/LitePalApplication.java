package org.litepal;

import android.app.Application;

/**
 * Stand-in for LitePal's application base class; the app uses none of its database features.
 */
public class LitePalApplication extends Application {
}
