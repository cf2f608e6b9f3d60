// Stand-in for uCrop's OverlayView: outlines the square crop area and its thirds when asked.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class OverlayView extends View {
    public final Paint paint = new Paint();
    public boolean showCropFrame = true;
    public boolean showCropGrid = true;

    public OverlayView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
    }

    public void setShowCropFrame(boolean show) {
        showCropFrame = show;
        invalidate();
    }

    public void setShowCropGrid(boolean show) {
        showCropGrid = show;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Unlike uCrop's overlay, which takes the target aspect ratio and dims the area outside,
        // this frame is always square and never dimmed.
        float s = Math.min(getWidth(), getHeight()), l = (getWidth() - s) / 2, t = (getHeight() - s) / 2;
        if (showCropFrame) {
            canvas.drawRect(l, t, l + s, t + s, paint);
        }
        for (int i = 1; showCropGrid && i < 3; i++) {
            canvas.drawLine(l + s * i / 3, t, l + s * i / 3, t + s, paint);
            canvas.drawLine(l, t + s * i / 3, l + s, t + s * i / 3, paint);
        }
    }
}
