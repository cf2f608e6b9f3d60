// Stand-in for uCrop's GestureCropImageView: the image can be dragged and pinched under a centred
// crop area of the target aspect ratio, always covering it, and the covered part can be saved.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import java.io.FileOutputStream;
import java.io.OutputStream;

import com.yalantis.ucrop.callback.BitmapCropCallback;

public class GestureCropImageView extends TransformImageView {
    public final ScaleGestureDetector scaleDetector;
    public float targetRatio = 1f;
    public float lastX;
    public float lastY;

    public GestureCropImageView(Context context) {
        super(context);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                cover();
                listener.onScale(matrix.mapRadius(1));
                return true;
            }
        });
    }

    /** Rotation is not supported, so there is nothing to enable. */
    public void setRotateEnabled(boolean enabled) {
    }

    public void setTargetAspectRatio(float ratio) {
        targetRatio = ratio;
    }

    public RectF cropRect() {
        float w = Math.min(getWidth(), getHeight() * targetRatio), h = w / targetRatio;
        return new RectF((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
    }

    /**
     * Fits the image to just cover the crop area, centred.
     */
    public void setImageToWrapCropBounds() {
        if (bitmap == null) {
            return;
        }
        RectF crop = cropRect();
        float s = Math.max(crop.width() / bitmap.getWidth(), crop.height() / bitmap.getHeight());
        matrix.setScale(s, s);
        matrix.postTranslate(crop.centerX() - bitmap.getWidth() * s / 2, crop.centerY() - bitmap.getHeight() * s / 2);
        setImageMatrix(matrix);
    }

    /**
     * Scales the image up and moves it as little as needed to cover the crop area again.
     */
    public void cover() {
        RectF crop = cropRect(), image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(image);
        float k = Math.max(1, Math.max(crop.width() / image.width(), crop.height() / image.height()));
        matrix.postScale(k, k, crop.centerX(), crop.centerY());
        image.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(image);
        matrix.postTranslate(Math.min(0, crop.left - image.left) + Math.max(0, crop.right - image.right),
                Math.min(0, crop.top - image.top) + Math.max(0, crop.bottom - image.bottom));
        setImageMatrix(matrix);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        setImageToWrapCropBounds();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setImageToWrapCropBounds();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return true;
        }
        scaleDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1) {
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            cover();
        }
        // When the first finger of two lifts, the other one is followed from now on.
        int pointer = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
        lastX = event.getX(pointer);
        lastY = event.getY(pointer);
        return true;
    }

    /**
     * Cuts the part of the image under the crop area, at the image's own resolution, writes it to
     * the output Uri and reports it to the callback.
     */
    public void cropAndSaveImage(Bitmap.CompressFormat format, int quality, BitmapCropCallback callback) {
        int x, y, w, h;
        try {
            Matrix inverse = new Matrix();
            if (!matrix.invert(inverse)) {
                throw new IllegalStateException("The image has no size on screen");
            }
            RectF crop = cropRect();
            inverse.mapRect(crop);
            w = Math.min(bitmap.getWidth(), Math.round(crop.width()));
            h = Math.min(bitmap.getHeight(), Math.round(crop.height()));
            x = Math.max(0, Math.min(bitmap.getWidth() - w, Math.round(crop.left)));
            y = Math.max(0, Math.min(bitmap.getHeight() - h, Math.round(crop.top)));
            try (OutputStream out = new FileOutputStream(outputUri.getPath())) {
                Bitmap.createBitmap(bitmap, x, y, w, h).compress(format, quality, out);
            }
        } catch (Exception e) {
            callback.onCropFailure(e);
            return;
        }
        callback.onBitmapCropped(outputUri, x, y, w, h);
    }
}
