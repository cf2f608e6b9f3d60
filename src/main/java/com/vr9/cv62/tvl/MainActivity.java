/*
 * The home activity. It hosts HomeFragment in fl_main and an overlay page, cl_more, that back
 * closes first. Permission and activity results arrive at the activity and are routed on.
 * Permission results PermissionUtil does not claim go to the fragment. An OK result carrying data
 * for request 0x65 starts the fragment's crop step.
 */
package com.vr9.cv62.tvl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.fragment.HomeFragment;

import lib.app.main.core.util.PermissionUtil;

/**
 * Holds the home screen and the "more" page. HomeFragment asks for permissions and results through
 * this activity, so they are handed back to it here.
 */
public class MainActivity extends BaseActivity {
    @BindView(R.id.cl_more)
    public View cl_more;
    /**
     * After recreation this is found again by container id rather than rebuilt, so it refers to
     * the fragment the framework restored.
     */
    public HomeFragment homeFragment;

    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        getSwipeBackLayout().setEnableGesture(false);
        // The fragment is added only on a fresh start, because a restored state already contains
        // it and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            homeFragment = new HomeFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fl_main, homeFragment).commit();
        } else {
            homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentById(R.id.fl_main);
        }
    }

    public void showMorePage() {
        cl_more.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // When the more page is open, back only hides it; otherwise the usual back handling runs.
        if (cl_more.getVisibility() == View.VISIBLE) {
            cl_more.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionUtil's return value decides the routing: false means the request was not its
        // own, so the fragment gets the full result.
        if (!PermissionUtil.onRequestPermissionsResult(requestCode, grantResults)) {
            homeFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0x65 is the album that the size dialog opened.
        if (requestCode == 0x65 && resultCode == RESULT_OK && data != null) {
            // Only the request code, an OK result and non-null data are checked; the intent's
            // contents are not read here.
            homeFragment.launchCrop();
        }
    }
}
