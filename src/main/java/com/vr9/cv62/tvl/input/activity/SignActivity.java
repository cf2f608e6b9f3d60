/*
 * Lets the user type a signature, shows its length, previews it under a divider line and saves it
 * to preferences under "mySign". initView loads the stored value into the editor and the preview,
 * then a TextWatcher keeps the sign field and the counter in step with the editor. The click
 * handler reads that field, not the EditText. The first non-empty save also sets the "haveSign"
 * and "openSign" flags, which InputFragment reads when it resumes.
 */
package com.vr9.cv62.tvl.input.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseActivity;

import lib.layout.bar.StatusBarHelper;

public class SignActivity extends BaseActivity {

    @BindView(R.id.iv_sign_close)
    public ImageView iv_sign_close;

    @BindView(R.id.tv_sign_number)
    public TextView tv_sign_number;
    @BindView(R.id.tv_sign_save)
    public TextView tv_sign_save;
    @BindView(R.id.tv_watch_s)
    public TextView tv_watch_s;
    @BindView(R.id.tv_watch_n)
    public TextView tv_watch_n;

    @BindView(R.id.cl_sign)
    public ConstraintLayout cl_sign;
    @BindView(R.id.et_sign)
    public EditText et_sign;

    @BindView(R.id.cl_info)
    public ConstraintLayout cl_info;
    @BindView(R.id.tv_friend_context)
    public TextView tv_friend_context;
    @BindView(R.id.tv_tips)
    public TextView tv_tips;

    /**
     * Current editor text, which the save and preview clicks read; it starts as the stored value
     * and is never null, because the preference default is an empty string.
     */
    public String sign;
    /**
     * Fetched lazily on the first hideSoftKeyBoard call and then reused.
     */
    public InputMethodManager inputMethodManager;

    @Override
    public int getLayout() {
        return R.layout.activity_sign;
    }

    @Override
    public void hideSoftKeyBoard() {
        // The focused view supplies the window token, so if nothing has focus the keyboard is left
        // as it is.
        View localView = getCurrentFocus();
        if (inputMethodManager == null) {
            this.inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        }
        if (localView != null && this.inputMethodManager != null)
            this.inputMethodManager.hideSoftInputFromWindow(localView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        StatusBarHelper.setup(getWindow());
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);//防止布局被顶上去

        addScaleTouch(iv_sign_close);
        addScaleTouch(tv_sign_save);
        addScaleTouch(tv_watch_s);

        // An empty result means no saved signature, so the preview stays hidden, the tips stay
        // shown and the counter starts at 0.
        sign = PreferenceUtil.getString("mySign", "");
        // The preview is hidden first and shown again only when a stored signature exists.
        cl_info.setVisibility(View.GONE);
        if (!sign.equals("")) {
            et_sign.setText(sign);
            tv_tips.setVisibility(View.GONE);
            cl_info.setVisibility(View.VISIBLE);

            tv_friend_context.setText("————————————\n" + sign);
        }
        // For a stored "hello", this shows 5, makes the save button fully opaque and shows the
        // preview button.
        updateSignCount(sign.length());

        // After 200 ms focus moves onto the container, away from the EditText; the null check
        // covers the view no longer being bound by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (cl_sign != null) {
                    cl_sign.requestFocus();
                }
            }
        }, 200);

        et_sign.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The whole editor text is read on each change, so the count is the full text
                // length. Typing a third character, for example, gives 3.
                sign = et_sign.getText().toString();
                updateSignCount(sign.length());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (inputMethodManager != null)
            inputMethodManager = null;
    }

    @OnClick({R.id.iv_sign_close, R.id.tv_sign_save, R.id.tv_watch_s})
    public void onViewClicked(View view) {
        // Close and save share the finish path, and only save writes anything.
        switch (view.getId()) {
            case R.id.iv_sign_close:
            case R.id.tv_sign_save:
                if (view.getId() == R.id.tv_sign_save) {
                    // An empty signature makes save do nothing and keeps the screen open, matching
                    // the dimmed save button.
                    if (sign.length() <= 0)
                        return;
                    // Both flags are set only on the first save, so a later save does not turn
                    // "openSign" back on after the switch in InputFragment has turned it off.
                    if (!PreferenceUtil.getBoolean("haveSign", false)) {
                        PreferenceUtil.put("haveSign", true);
                        PreferenceUtil.put("openSign", true);
                    }
                    PreferenceUtil.put("mySign", sign);
                }
                finish();
                break;
            case R.id.tv_watch_s:
                // The preview shows the current unsaved text and stores nothing.
                hideSoftKeyBoard();

                tv_tips.setVisibility(View.GONE);
                cl_info.setVisibility(View.VISIBLE);
                tv_friend_context.setText("————————————\n" + sign);
                break;
        }
    }

    /**
     * Shows the count; 0 dims save and swaps the preview button for its inactive twin, and any
     * other count restores them.
     */
    public final void updateSignCount(int count) {
        tv_sign_number.setText(String.valueOf(count));
        if (count == 0) {
            tv_sign_save.setAlpha(0.3f);
            tv_watch_s.setVisibility(View.INVISIBLE);
            tv_watch_n.setVisibility(View.VISIBLE);
        } else {
            tv_sign_save.setAlpha(1.0f);
            tv_watch_s.setVisibility(View.VISIBLE);
            tv_watch_n.setVisibility(View.INVISIBLE);
        }
    }
}
