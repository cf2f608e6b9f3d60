/*
 * The overlay for the picture cutter. The owner sets the ratio, grid, border colour, border width
 * and shape, then calls update to redraw. onDraw computes the largest centred area with the chosen
 * ratio and dims everything outside it. It then strokes one rectangle or circle per grid cell. The
 * stroke width comes from ImageSplitter.stroke, with a lower limit of 1 dp.
 */
package com.vr9.cv62.tvl.cutpic.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

import lib.app.core.common.cutpic.util.ImageSplitter;

/**
 * Dims all but the crop area, which is centred and as large as the view allows, and draws the
 * cutting grid over it with the chosen border: cells, or circles when round.
 */
public class CropFrameView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Width divided by height of the crop area. It must be positive, because h = w / ratio.
     */
    public float ratio = 1f;
    /**
     * The grid defaults to 3 by 3. cols and rows must be at least 1, since they divide the area.
     */
    public int cols = 3;
    public int rows = 3;
    public int borderColor;
    public int borderWidth;
    public boolean round;

    public CropFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setGridSize(int cols, int rows) {
        this.cols = cols;
        this.rows = rows;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public void setRound(boolean round) {
        this.round = round;
    }

    /**
     * The setters do not redraw, so this must be called after changing any of them.
     */
    public void update() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The area fills the width unless that would make it too tall. Example: a 1080x1920 view
        // with ratio 0.75 gives min(1080, 1440) = 1080 wide and 1440 tall, centred with top edge
        // (1920 - 1440) / 2 = 240.
        float w = Math.min(getWidth(), getHeight() * ratio), h = w / ratio;
        RectF area = new RectF((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        canvas.save();
        // The DIFFERENCE clip lets drawColor cover only the area outside the crop. The save and
        // restore pair keeps the clip from hiding the grid drawn next.
        canvas.clipRect(area, Region.Op.DIFFERENCE);
        canvas.drawColor(0x99000000);
        canvas.restore();
        // The stroke is never thinner than one density unit, so a 0 border width still shows a 1
        // dp line.
        float s = Math.max(getResources().getDisplayMetrics().density, ImageSplitter.stroke(w, borderWidth));
        float cw = w / cols, ch = h / rows;
        paint.setColor(borderColor);
        paint.setStrokeWidth(s);
        for (int y = 0; y < rows; y++) {
            for (int x = 0; x < cols; x++) {
                float left = area.left + x * cw, top = area.top + y * ch;
                if (round) {
                    // Subtracting half the stroke keeps the whole circle outline inside its cell.
                    canvas.drawCircle(left + cw / 2, top + ch / 2, Math.min(cw, ch) / 2 - s / 2, paint);
                } else {
                    // Insetting by half the stroke keeps each outline inside its own cell, so
                    // neighbouring borders sit side by side and do not overlap.
                    canvas.drawRect(left + s / 2, top + s / 2, left + cw - s / 2, top + ch - s / 2, paint);
                }
            }
        }
    }
}
