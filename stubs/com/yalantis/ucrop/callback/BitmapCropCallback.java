// Stand-in for uCrop's BitmapCropCallback: the result of cropAndSaveImage.
package com.yalantis.ucrop.callback;

import android.net.Uri;

public interface BitmapCropCallback {
    /**
     * The crop was written to resultUri; it starts at (offsetX, offsetY) in the source image.
     */
    void onBitmapCropped(Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight);

    void onCropFailure(Throwable t);
}
