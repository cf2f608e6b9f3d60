package com.vr9.cv62.tvl.base;

import android.os.Bundle;
import android.widget.TextView;

import com.vr9.cv62.tvl.R;

/**
 * A plain screen that shows the "title" extra it was opened with and closes on its back icon.
 */
public abstract class TitleActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_title;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusHeight(findViewById(R.id.iv_screen));
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        addClick(new int[]{R.id.iv_back}, v -> finish());
    }
}
