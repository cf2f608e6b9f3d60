package me.imid.swipebacklayout.lib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the swipe-back library's layout: it wraps the window's content, and a drag that
 * starts at the left edge and goes past a third of the width closes the activity while the gesture
 * is enabled.
 */
public class SwipeBackLayout extends FrameLayout {
    public Activity activity;
    public boolean enableGesture = true;
    public float downX = -1;

    public SwipeBackLayout(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    public void attachToActivity() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        decor.removeView(content);
        addView(content);
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = enableGesture && ev.getX() < 20 * getResources().getDisplayMetrics().density ? ev.getX() : -1;
        }
        return downX >= 0 && ev.getAction() == MotionEvent.ACTION_MOVE;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (downX < 0) {
            return super.onTouchEvent(ev);
        }
        float dx = Math.max(0, ev.getX() - downX);
        getChildAt(0).setTranslationX(dx);
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            getChildAt(0).setTranslationX(0);
            if (dx > getWidth() / 3f) {
                activity.finish();
            }
            downX = -1;
        }
        return true;
    }
}
