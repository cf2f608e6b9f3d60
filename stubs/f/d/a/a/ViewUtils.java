package f.d.a.a;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Stand-in for an obfuscated view helper.
 */
public class ViewUtils {

    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int pxToDp(float px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Calls back once the view has been laid out: at once when it already is.
     */
    public static void waitForLayout(View view, LayoutCallback callback) {
        if (view.isLaidOut()) {
            callback.onLayout(view);
            return;
        }
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                callback.onLayout(view);
            }
        });
    }

    public interface LayoutCallback {
        void onLayout(View view);
    }
}
