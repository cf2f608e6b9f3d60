/*
 * Lets the user drag a header above a list open to full height, back to a default of 152 dp, or
 * shut, and animates it to one of those heights on release. Once the root view has a size,
 * onAttachedToWindow finds the header and the list's container among its children.
 * onInterceptTouchEvent records where a gesture starts and classifies the header's height into
 * state, and onTouchEvent resizes the header from that state and picks a target height on release.
 * The title view and the list must be set through their setters before move events arrive.
 */
package com.norrotia.imagepicker.util;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.blankj.utilcode.util.SizeUtils;
import com.norrotia.imagepicker.activity.BasePickerActivity;
import com.smarx.notchlib.NotchScreenManager;

public class PickerNestedScrollView extends NestedScrollView {

    /**
     * Found in onAttachedToWindow as the first child of the scroll view's LinearLayout; until then
     * it is null and interception falls back to NestedScrollView.
     */
    public ConstraintLayout headerView;
    // 0: header at its default height, 1: header in between, 2: header collapsed
    public int state;
    /**
     * Y of the last ACTION_DOWN in this view's coordinates; every move and release measures drag
     * distance from it.
     */
    public float downY;
    /**
     * Moves that stay inside this view's on-screen bounds are never intercepted.
     */
    public TextView titleView;
    /**
     * Read only to check whether the list has scrolled away from its top while the header is
     * collapsed.
     */
    public PickerRecycleView recycleView;

    public PickerNestedScrollView(Context context) {
        this(context, null);
    }

    public PickerNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        configureScroll();
    }

    /**
     * 配置处理滚动的属性
     */
    public final void configureScroll() {
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /**
     * Argument 0 shrinks the header from this view's full height to the default, 1 grows it from
     * the default to full height, and any other value does nothing; the state field is not
     * changed.
     */
    public void animateToState(int state) {
        int start = 0;
        int end = 0;
        switch (state) {
            case 0:
                start = getHeight();
                end = SizeUtils.dp2px(152.0F);
                break;
            case 1:
                start = SizeUtils.dp2px(152.0F);
                end = getHeight();
                break;
            default:
                return;
        }
        animateHeight(start, end);
    }

    public final void animateHeight(int startHeight, int endHeight) {
        // Nested scrolling stays off while the header animates; onAnimationEnd turns it back on.
        setNestedScrollingEnabled(false);
        // The end value appears twice, so the height reaches its target halfway through and holds
        // there for about the last 250 ms of the 500 ms.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(startHeight, endHeight, endHeight);
        valueAnimator.addUpdateListener(animation -> {
            int height = (int) animation.getAnimatedValue();
            ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
            layoutParams.height = height;
            headerView.setLayoutParams(layoutParams);
            if (listener != null) {
                // Reports the height from the last layout pass, which can trail the height just
                // set by a frame.
                listener.onHeightChanged(headerView.getHeight());
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Android also calls onAnimationEnd after a cancel, so nested scrolling is
                // restored and onScrollFinished fires in that case too.
                setNestedScrollingEnabled(true);
                if (listener != null) {
                    listener.onScrollFinished();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.setDuration(500);
        valueAnimator.start();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        SizeUtils.forceGetViewSize(getRootView(), v -> {
            // Expects a LinearLayout holding a ConstraintLayout header and then a RelativeLayout
            // list container; other child types fail these casts.
            LinearLayout child = (LinearLayout) getChildAt(0);
            headerView = (ConstraintLayout) child.getChildAt(0);
            RelativeLayout recycleParent = (RelativeLayout) child.getChildAt(1);
            ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
            layoutParams.height = SizeUtils.dp2px(152.0F);
            headerView.setLayoutParams(layoutParams);
            // Resets scrolling so the header starts fully visible at its default height.
            scrollTo(0, 0);
            ViewGroup.LayoutParams parentLayoutParams = recycleParent.getLayoutParams();
            parentLayoutParams.height = v.getHeight();
            recycleParent.setLayoutParams(parentLayoutParams);
            // The context must be a BasePickerActivity. On a notched screen the first cutout's
            // bottom is subtracted, e.g. a 2340 px root with a cutout ending at 80 px gives 2260
            // px.
            NotchScreenManager.getInstance().getNotchInfo((BasePickerActivity) this.getContext(), result -> {
                if (result.hasNotch && result.notchRects.size() > 0) {
                    parentLayoutParams.height = v.getHeight() - result.notchRects.get(0).bottom;
                    recycleParent.setLayoutParams(parentLayoutParams);
                }
            });
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (headerView == null) {
            return super.onInterceptTouchEvent(ev);
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            // Exact equality with 152 dp in pixels is state 0 and 0 is state 2; anything else,
            // including a header expanded past the default, is state 1.
            if (headerView.getHeight() == SizeUtils.dp2px(152.0F)) {
                state = 0;
            } else if (headerView.getHeight() == 0) {
                state = 2;
            } else {
                state = 1;
            }
        }
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            int[] location = new int[2];
            titleView.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            if (ev.getRawX() >= x && ev.getRawX() <= x + titleView.getWidth()
                    && ev.getRawY() >= y && ev.getRawY() <= y + titleView.getHeight()) {
                return false;
            }

            if (state == 0) {
                // From the default height any vertical movement is taken over, up to collapse or
                // down to expand.
                return ev.getY() - downY != 0;
            } else if (state == 2) {
                // When collapsed, a gesture is taken over only if the list is at its top and the
                // finger moves down.
                if (recycleView.computeVerticalScrollOffset() != 0) {
                    return false;
                }
                return ev.getY() - downY > 0;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (listener != null) {
                    // Reports the height from before this move is applied.
                    listener.onHeightChanged(headerView.getHeight());
                }
                ViewGroup.LayoutParams layoutParams;
                if (state == 0) {
                    layoutParams = headerView.getLayoutParams();
                    // The header follows half the finger's travel: with 152 dp at 456 px, 200 px
                    // down gives 556 px and 1000 px up gives -44, clamped to 0.
                    layoutParams.height = (int) (SizeUtils.dp2px(152.0F) + ((event.getY() - downY) * 0.5));
                    if (layoutParams.height <= 0) {
                        layoutParams.height = 0;
                    }
                } else if (state == 1) {
                    // A header caught mid-way ignores moves and skips the scroll view's own
                    // handling.
                    return false;
                } else {
                    layoutParams = headerView.getLayoutParams();
                    // From collapsed, the header grows from 0 by half the drag; upward drags leave
                    // it at 0.
                    layoutParams.height = (int) ((event.getY() - downY) * 0.5);
                    if (layoutParams.height <= 0) {
                        layoutParams.height = 0;
                    }
                }
                headerView.setLayoutParams(layoutParams);
                break;
            case MotionEvent.ACTION_UP:
                if (state == 0) {
                    // On release, a header more than 50 above 152 in px2dp units expands to full
                    // height. The second test compares pixels: within 20 px below the default it
                    // snaps back to the default, and otherwise it collapses.
                    if (SizeUtils.px2dp(headerView.getHeight()) - 152 > 50) {
                        animateHeight(headerView.getHeight(), getHeight());
                    } else if (SizeUtils.px2dp(headerView.getHeight()) - 152 <= 50 && headerView.getHeight() - SizeUtils.dp2px(152.0F) > -20) {
                        animateHeight(headerView.getHeight(), SizeUtils.dp2px(152.0F));
                    } else {
                        animateHeight(headerView.getHeight(), 0);
                    }
                } else if (state == 2) {
                    // From collapsed, a release above 50 dp up to 152 dp settles at the default,
                    // above 152 dp opens to full height, and 50 dp or less closes; e.g. 300 px at
                    // density 3 is 100 dp and settles at 152 dp.
                    if (SizeUtils.px2dp(headerView.getHeight()) > 50 && SizeUtils.px2dp(headerView.getHeight()) <= 152) {
                        animateHeight(headerView.getHeight(), SizeUtils.dp2px(152.0F));
                    } else if (SizeUtils.px2dp(headerView.getHeight()) > 50) {
                        animateHeight(headerView.getHeight(), getHeight());
                    } else {
                        animateHeight(headerView.getHeight(), 0);
                    }
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    public PickerNestedScrollView.ScrollListener listener;

    public void setIScrollChanged(PickerNestedScrollView.ScrollListener listener) {
        this.listener = listener;
    }

    /**
     * onHeightChanged fires on each drag move and each animation frame; onScrollFinished fires
     * when a height animation ends.
     */
    public interface ScrollListener {
        void onHeightChanged(int newHeight);
        void onScrollFinished();
    }

    public void setTv_title(TextView tv_title) {
        this.titleView = tv_title;
    }

    public void setPickerRecycleView(PickerRecycleView recyclerView) {
        this.recycleView = recyclerView;
    }
}
