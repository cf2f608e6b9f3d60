package lib.crop.api.callback;

import android.net.Uri;

public interface CropCallback {
    /**
     * The crop was written to uri; it starts at (offsetX, offsetY) in the source image.
     */
    void onCropped(Uri uri, int offsetX, int offsetY, int width, int height);

    void onCropFailed(Throwable throwable);
}
