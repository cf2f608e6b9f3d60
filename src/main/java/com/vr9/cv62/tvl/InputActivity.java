package com.vr9.cv62.tvl;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.input.fragment.InputFragment;

/**
 * Holds the input-method setup screen.
 */
public class InputActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_input;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_input, new InputFragment()).commit();
        }
    }

    /**
     * The current input method changed: the focused view reconnects, so the new one serves it.
     */
    public void refreshInputMethodState() {
        View focus = getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).restartInput(focus);
        }
    }
}
