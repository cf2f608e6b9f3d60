/*
 * Settings screen whose only shown actions are sizing the status bar spacer and closing.
 */
package com.vr9.cv62.tvl;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.vr9.cv62.tvl.base.BaseActivity;

/**
 * Bound by SettingActivity_ViewBinding.
 */
public class SettingActivity extends BaseActivity {
    public ImageView iv_screen;

    @Override
    public int getLayout() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusHeight(iv_screen);
    }

    /**
     * Every click routed here closes the screen, whichever view was pressed.
     */
    public void onViewClicked(View view) {
        finish();
    }
}
