/*
 * Shows the result screen opened after the tiles are saved, sets up the status bar and the
 * iv_screen view, and closes itself when the home text is tapped.
 */
package com.vr9.cv62.tvl.cutpic.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseActivity;

import lib.layout.bar.StatusBarHelper;

public class CutPicDoneActivity extends BaseActivity {

    @BindView(R.id.iv_screen)
    public ImageView iv_screen;
    @BindView(R.id.tv_home)
    public TextView tv_home;
    @Override
    public int getLayout() {
        return R.layout.activity_cut_pic_done;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        StatusBarHelper.setup(getWindow());
        // iv_screen is passed to setStatusHeight, and tv_home gets the touch scaling from
        // addScaleTouch.
        setStatusHeight(iv_screen);
        addScaleTouch(tv_home);
    }

    @OnClick({R.id.tv_home})
    public void onViewClicked(View view) {
        // Returns early when isFastClick reports true, so the tap is ignored.
        if (isFastClick()) return;
        switch (view.getId()) {
            case R.id.tv_home:
                finish();
                break;
        }
    }
}
