package com.vr9.cv62.tvl;

import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.vr9.cv62.tvl.base.BaseActivity;

/**
 * Shown on the first launch only; its button leads on to the home screen.
 */
public class FirstActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_first;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        getSwipeBackLayout().setEnableGesture(false);
    }

    @OnClick(R.id.tv_first_start)
    public void onViewClicked() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
