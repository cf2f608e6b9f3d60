package app.shared.core.impl.feature.media;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Sets up the thumbnail cache that MediaImageLoader fills: an eighth of the app's memory class.
 */
public class MediaSetup {
    public static LruCache<String, Bitmap> thumbnails;

    public static void init(Application application) {
        int memoryKb = ((ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass() * 1024;
        thumbnails = new LruCache<String, Bitmap>(memoryKb / 8) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount() / 1024;
            }
        };
    }
}
