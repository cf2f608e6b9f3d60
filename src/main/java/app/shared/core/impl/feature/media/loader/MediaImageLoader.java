/*
 * Decodes a photo file into a small thumbnail and shows it in an ImageView. The path is the key
 * into MediaSetup.thumbnails, so each file is decoded once per cache lifetime.
 */
package app.shared.core.impl.feature.media.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import app.shared.core.impl.feature.media.MediaSetup;
import lib.picker.main.PickerConfig;

/**
 * Shows a photo file as a thumbnail of about 200 px, decoded once and kept in MediaSetup's cache.
 */
public class MediaImageLoader implements PickerConfig.ImageLoader {

    @Override
    public void load(Context context, String path, ImageView view) {
        Bitmap bitmap = MediaSetup.thumbnails.get(path);
        if (bitmap == null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            // The sample size is the shorter side divided by 200, never below 1. For example, a
            // 4000x3000 photo gives 3000 / 200 = 15, so the decoded image has roughly a fifteenth
            // of each side. If the bounds pass fails, the sizes are -1, the division gives 0, and
            // the floor of 1 applies.
            options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / 200);
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(path, options);
            // A file that cannot be decoded clears the view and caches nothing, so the next load
            // tries again.
            if (bitmap == null) {
                view.setImageDrawable(null);
                return;
            }
            MediaSetup.thumbnails.put(path, bitmap);
        }
        view.setImageBitmap(bitmap);
    }
}
