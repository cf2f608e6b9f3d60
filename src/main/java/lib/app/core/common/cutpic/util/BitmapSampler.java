package lib.app.core.common.cutpic.util;

import android.content.Context;
import android.graphics.Bitmap;

public class BitmapSampler {
    /**
     * The bitmap scaled down to fit inside width x height; a bitmap that already fits is returned
     * as it is.
     */
    public static Bitmap sample(Context context, Bitmap bitmap, int width, int height) {
        float k = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        if (k >= 1) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * k)), Math.max(1, Math.round(bitmap.getHeight() * k)), true);
    }
}
