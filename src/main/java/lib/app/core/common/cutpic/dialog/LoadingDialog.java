/*
 * A non-cancellable progress dialog built in code: a spinner with a line of text whose text can be
 * changed while it is shown.
 */
package lib.app.core.common.cutpic.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinner with a line of text that cannot be cancelled by the user.
 */
public class LoadingDialog extends Dialog {
    public final TextView textView;

    public LoadingDialog(Context context, String text) {
        super(context);
        // The no-title feature must be requested before setContentView, so this call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside taps do not close it; the owner must dismiss it.
        setCancelable(false);
        // Twenty dp of padding; at density 3 that is 60 px.
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        textView = new TextView(context);
        textView.setPadding(padding, 0, 0, 0);
        textView.setText(text);
        layout.addView(textView);
        setContentView(layout);
    }

    /**
     * Replaces only the text; the dialog stays as it is, shown or not.
     */
    public void setLoadingText(String text) {
        textView.setText(text);
    }
}
