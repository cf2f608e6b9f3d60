/*
 * Base for the app's activities. onCreate sets the layout from getLayout, binds ButterKnife and
 * then calls initView, so subclasses can use bound fields there. A static postEvent delivers an
 * Event synchronously to the listener of every running BaseActivity that registered one through
 * createEventBus. It also offers small view helpers: click wiring by id, a 500 ms double-click
 * guard, a status bar height spacer, press scaling and hiding the keyboard.
 */
package com.vr9.cv62.tvl.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.blankj.utilcode.util.ActivityUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * Sets the layout and binds ButterKnife. Events posted with postEvent reach the listener that each
 * live activity gave createEventBus.
 */
public abstract class BaseActivity extends SwipeBackActivity {
    public Unbinder unbinder;
    /**
     * One listener per activity; a second createEventBus call replaces the first.
     */
    public EventListener eventListener;
    /**
     * Starts at 0, so the first isFastClick call always returns false.
     */
    public long lastClickTime;

    public abstract int getLayout();

    public abstract void initView(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        unbinder = ButterKnife.bind(this);
        initView(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The bindings set up in onCreate are released here.
        unbinder.unbind();
    }

    public void createEventBus(EventListener listener) {
        eventListener = listener;
    }

    public static void postEvent(int code, Object data) {
        Event event = new Event(code, data);
        // The loop runs over an array copy of the activity list, so a listener that starts or
        // finishes activities does not change what this loop visits. The posting activity receives
        // its own event too if it registered.
        for (Activity activity : ActivityUtils.getActivityList().toArray(new Activity[0])) {
            if (activity instanceof BaseActivity && ((BaseActivity) activity).eventListener != null) {
                ((BaseActivity) activity).eventListener.onEvent(event);
            }
        }
    }

    public void addClick(int[] ids, View.OnClickListener listener) {
        for (int id : ids) {
            // Every id must exist in the current layout; findViewById returns null otherwise and
            // the call fails.
            findViewById(id).setOnClickListener(listener);
        }
    }

    /**
     * True when the previous click was less than 500 ms ago.
     */
    public boolean isFastClick() {
        long now = System.currentTimeMillis();
        // A rejected click leaves lastClickTime unchanged, so the window counts from the last
        // accepted click. Clicks at 0, 300 and 600 ms give false, true and false, because 600 - 0
        // >= 500.
        if (now - lastClickTime < 500) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public void setStatusHeight(View view) {
        // Looks up the platform's status bar height dimension; when it is not found the id is 0
        // and the view gets height 0.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        view.setLayoutParams(params);
    }

    /**
     * Shrinks the view a little while it is pressed; clicks still reach it.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void addScaleTouch(View view) {
        view.setOnTouchListener((v, event) -> {
            // Every action other than ACTION_DOWN, moves included, sets the scale back to 1.
            float scale = event.getAction() == MotionEvent.ACTION_DOWN ? 0.9f : 1f;
            v.setScaleX(scale);
            v.setScaleY(scale);
            // Returning false leaves the event unconsumed, so the view's own click handling still
            // runs.
            return false;
        });
    }

    public void hideSoftKeyBoard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    /**
     * An immutable code and payload pair. Receivers tell events apart by code and cast the data
     * themselves.
     */
    public static class Event {
        public final int code;
        public final Object data;

        public Event(int code, Object data) {
            this.code = code;
            this.data = data;
        }

        public int getCode() {
            return code;
        }

        public Object getData() {
            return data;
        }
    }
}
