package com.vr9.cv62.tvl.input;

import android.inputmethodservice.InputMethodService;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.R;

/**
 * The app's input method: one key that sends the saved signature below the divider line, as
 * SignActivity previews it, while "openSign" is on.
 */
public class SignInputService extends InputMethodService {

    @Override
    public View onCreateInputView() {
        TextView key = new TextView(this);
        key.setText(R.string.sign_key);
        key.setGravity(Gravity.CENTER);
        key.setPadding(0, 48, 0, 48);
        key.setOnClickListener(v -> {
            String sign = PreferenceUtil.getString("mySign", "");
            InputConnection connection = getCurrentInputConnection();
            if (PreferenceUtil.getBoolean("openSign", false) && !sign.isEmpty() && connection != null) {
                connection.commitText("————————————\n" + sign, 1);
            }
        });
        return key;
    }
}
