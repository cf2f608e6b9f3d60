package com.sd.lib.switchbutton;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the switch library's button: a track and a thumb drawn with a Paint. A tap toggles
 * it and notifies the callback.
 */
public class FSwitchButton extends View implements SwitchButton {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public boolean checked;
    public float position;
    public OnCheckedChangeCallback callback;

    public FSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    @Override
    public boolean performClick() {
        setChecked(!checked, true, true);
        return super.performClick();
    }

    @Override
    public void setChecked(boolean checked, boolean animate, boolean notify) {
        this.checked = checked;
        float end = checked ? 1 : 0;
        if (animate) {
            ValueAnimator animator = ValueAnimator.ofFloat(position, end);
            animator.addUpdateListener(a -> {
                position = (float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else {
            position = end;
            invalidate();
        }
        if (notify && callback != null) {
            callback.onCheckedChanged(checked, this);
        }
    }

    @Override
    public void setOnCheckedChangeCallback(OnCheckedChangeCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight(), r = h / 2;
        paint.setColor(checked ? 0xFFFFD200 : 0xFF666666);
        canvas.drawRoundRect(0, 0, getWidth(), h, r, r, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(r + position * (getWidth() - h), r, r - 2, paint);
    }
}
