// Stand-in for uCrop's TransformImageView: an ImageView that shows a bitmap through a matrix and
// loads it from a Uri.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.widget.ImageView;

import java.io.IOException;

import lib.media.image.util.BitmapLoader;

public class TransformImageView extends ImageView {
    public final Matrix matrix = new Matrix();
    public Bitmap bitmap;
    public Uri outputUri;
    public TransformImageListener listener;

    public TransformImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    public void setTransformImageListener(TransformImageListener listener) {
        this.listener = listener;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        super.setImageBitmap(bitmap);
    }

    /**
     * Loads the image from input; a later crop is written to output.
     */
    public void setImageUri(Uri input, Uri output) {
        outputUri = output;
        Bitmap loaded = BitmapLoader.load(getContext(), input);
        if (loaded == null) {
            listener.onLoadFailure(new IOException("Cannot read " + input));
            return;
        }
        setImageBitmap(loaded);
        listener.onLoadComplete();
    }

    public interface TransformImageListener {
        void onLoadComplete();

        /** Rotated to this angle. */
        void onRotate(float currentAngle);

        void onLoadFailure(Exception e);

        /** Scaled to this factor. */
        void onScale(float currentScale);
    }
}
