package per.goweii.anylayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the layer library: show() puts the content view, over a coloured background, on
 * top of the activity's content.
 */
public class AnyLayer {
    public final Activity activity;
    public final FrameLayout container;
    public View content;
    public int gravity = Gravity.CENTER;
    public boolean cancelableOnTouchOutside = true;
    public boolean cancelableOnClickKeyBack = true;
    public LayerManager.IAnim anim;
    public LayerManager.IDataBinder dataBinder;
    public boolean showing;

    public AnyLayer(Context context) {
        activity = (Activity) context;
        container = new FrameLayout(context);
        container.setClickable(true);
        container.setFocusableInTouchMode(true);
        container.setOnClickListener(v -> {
            if (cancelableOnTouchOutside) {
                dismiss();
            }
        });
        container.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                return false;
            }
            if (cancelableOnClickKeyBack && event.getAction() == KeyEvent.ACTION_UP) {
                dismiss();
            }
            return true;
        });
    }

    public static AnyLayer with(Context context) {
        return new AnyLayer(context);
    }

    public AnyLayer contentView(int layoutId) {
        content = LayoutInflater.from(activity).inflate(layoutId, container, false);
        content.setClickable(true);
        return this;
    }

    public AnyLayer backgroundColorInt(int color) {
        container.setBackgroundColor(color);
        return this;
    }

    public AnyLayer cancelableOnTouchOutside(boolean cancelable) {
        cancelableOnTouchOutside = cancelable;
        return this;
    }

    public AnyLayer cancelableOnClickKeyBack(boolean cancelable) {
        cancelableOnClickKeyBack = cancelable;
        return this;
    }

    public AnyLayer gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public AnyLayer contentAnim(LayerManager.IAnim anim) {
        this.anim = anim;
        return this;
    }

    public AnyLayer bindData(LayerManager.IDataBinder binder) {
        dataBinder = binder;
        return this;
    }

    public AnyLayer onClickToDismiss(int viewId) {
        return onClick(viewId, (layer, view) -> layer.dismiss());
    }

    public AnyLayer onClick(int viewId, LayerManager.OnLayerClickListener listener) {
        content.findViewById(viewId).setOnClickListener(v -> listener.onClick(this, v));
        return this;
    }

    public <V extends View> V getView(int viewId) {
        return content.findViewById(viewId);
    }

    public void show() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
        container.addView(content, params);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(container);
        container.requestFocus();
        showing = true;
        if (dataBinder != null) {
            dataBinder.bind(this);
        }
        if (anim != null) {
            anim.inAnim(content).start();
        }
    }

    public boolean isShow() {
        return showing;
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        if (anim == null) {
            ((ViewGroup) container.getParent()).removeView(container);
            return;
        }
        Animator out = anim.outAnim(content);
        out.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ((ViewGroup) container.getParent()).removeView(container);
            }
        });
        out.start();
    }
}
