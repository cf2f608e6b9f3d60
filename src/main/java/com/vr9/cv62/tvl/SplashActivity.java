/*
 * Runs the splash flow. initView calls checkTipAgreement, which shows an agreement dialog when the
 * stored "tipVersion" is missing or differs from the app version. Agreeing leads to
 * requestPermissions, and both the permission result and the already-granted branch call initAds.
 * initAds reports to the statistics callback, and its result callback either calls navigateNext or
 * starts a SplashTimer. navigateNext opens FirstActivity on the first launch and MainActivity
 * after that. The SPUtils keys "tipVersion" and "PhoneState" carry the decisions between these
 * steps and App.
 */
package com.vr9.cv62.tvl;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.SplashAdCallBack;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.base.BaseActivity;

import app.shared.core.impl.SplashTimer;
import app.shared.core.impl.util.DialogUtil;
import app.shared.core.impl.util.PrefUtil;
import app.shared.core.impl.util.TipCallback;

public class SplashActivity extends BaseActivity {
    public CountDownTimer countDownTimer;
    @BindView(R.id.splash_container)
    public ViewGroup container;
    /**
     * All three permissions are requested together under code 1315. Only the READ_PHONE_STATE
     * result is checked afterwards, to set the "PhoneState" flag.
     */
    public final String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    @Override
    public int getLayout() {
        return R.layout.activity_splash_main;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        getSwipeBackLayout().setEnableGesture(false);
        PrefUtil.putBoolean("initPopularData2", true);
        checkTipAgreement();
    }

    /**
     * Umeng analytics starts only when "PhoneState" is stored as true, and the same flag is passed
     * to BFYMethod. The first callback hands its content to initAd, and the second decides whether
     * to navigate now or wait on a timer.
     */
    public final void initAds() {
        BFYAdMethod.IsShowDownloadTypePopup("on");
        if (SPUtils.getInstance().getBoolean("PhoneState")) {
            UMConfigure.init(SplashActivity.this, UMConfigure.DEVICE_TYPE_PHONE, "");
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        }
        BFYMethod.setPhoneState(SPUtils.getInstance().getBoolean("PhoneState"));
        BFYMethod.splashReportStatistical(SplashActivity.this, (content -> {
            BFYAdMethod.initAd(this, AppUtils.getAppPackageName() + "_android", false, content, false);
        }), ((isShow, errorName, errorCode) -> {
            // With isShow true, or with ads switched off, the splash moves on at once; otherwise a
            // SplashTimer is started with 10 * 1000 = 10000 and 500 as its arguments.
            if (isShow || !BFYMethod.isShowAdState()) {
                navigateNext();
            } else {
                countDownTimer = new SplashTimer(this, 10 * 1000, 500);
                countDownTimer.start();
            }
        }));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and home are consumed here, so the splash cannot be left by these keys; every other
        // key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If container is null the result is ignored, so initAds does not run for this request.
        if (container == null) {
            return;
        }
        if (requestCode == 1315) {
            // initAds runs whatever the user chose, so denied storage permissions do not block the
            // splash; a phone-state denial just leaves "PhoneState" unset.
            if (ContextCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                SPUtils.getInstance().put("PhoneState", true);
            }
            initAds();
        }
    }

    public final void requestPermissions() {
        // When every permission is already held, no dialog appears and "PhoneState" is recorded as
        // true straight away.
        if (!DialogUtil.hasPermissions(this, permissions)) {
            ActivityCompat.requestPermissions(this, permissions, 1315);
        } else {
            SPUtils.getInstance().put("PhoneState", true);
            initAds();
        }
    }

    public final void navigateNext() {
        // isFirstLaunch writes its flag as it reads it, so only its first call ever returns true;
        // a second call here would send a first-time user to MainActivity.
        if (isFirstLaunch()) {
            goToFirstActivity();
        } else {
            // Returns without starting or finishing anything when the top activity is a
            // MainActivity.
            if (ActivityUtils.getTopActivity() instanceof MainActivity) {
                return;
            }
            Intent goMainPager = new Intent(this, MainActivity.class);
            startActivity(goMainPager);
            this.finish();
        }
    }

    /**
     * For example, stored "" is replaced by "1" and true is returned; on the next launch "1" is
     * read and false is returned.
     */
    public final boolean isFirstLaunch() {
        String isFirst = PreferenceUtil.getString("isFirst", "");
        if (isFirst.equals("")) {
            PreferenceUtil.put("isFirst", "1");
            return true;
        } else {
            return false;
        }
    }

    public final void checkTipAgreement() {
        String tipVersion = SPUtils.getInstance().getString("tipVersion", "");
        // The dialog appears when no tipVersion is stored or it differs from the app's version
        // name, so a new version asks again.
        if (TextUtils.isEmpty(tipVersion) || !tipVersion.equals(AppUtils.getAppVersionName())) {
            DialogUtil.showTipDialog(SplashActivity.this, new TipCallback() {
                @Override
                public void onAgree() {
                    // The check must come before the put on the next line. It calls initSdks only
                    // when no version was ever stored, because App.onCreate already calls initSdks
                    // when "tipVersion" is non-empty, as on a version upgrade.
                    if (SPUtils.getInstance().getString("tipVersion", "").equals("")) {
                        App.getInstance().initSdks();
                    }
                    SPUtils.getInstance().put("tipVersion", AppUtils.getAppVersionName());
                    requestPermissions();
                }

                @Override
                public void onRefuse() {
                    // Refusing closes the splash without initialising ads or navigating anywhere.
                    finish();
                }
            });

            // Returning here keeps initAds from running before agreement; after agreement, initAds
            // is reached through requestPermissions.
            return;
        }
        initAds();
    }


    public final void goToFirstActivity() {
        // If FirstActivity is already on top, nothing is started and the splash is not finished.
        if (ActivityUtils.getTopActivity() instanceof FirstActivity) {
            return;
        }
        Intent goMainPager = new Intent(this, FirstActivity.class);
        startActivity(goMainPager);
        this.finish();
    }

    /**
     * Does nothing when MainActivity is on top. The ad server, the "adJson" parameters and the
     * "splashAd" id come from BFYConfig, with "" as the default. Of the callbacks, only
     * skipNextPager acts, by calling navigateNext.
     */
    public final void showSplashAd() {
        if (ActivityUtils.getTopActivity() instanceof MainActivity) {
            return;
        }
        BFYAdMethod.showSplashAd(this, container, BFYConfig.getAdServer(),
                BFYConfig.getOtherParamsForKey("adJson", ""), true,
                BFYConfig.getOtherParamsForKey("splashAd", ""),
                new SplashAdCallBack() {
                    @Override
                    public void OnError(boolean isClick, String errorName, int errorCode) {

                    }

                    @Override
                    public void OnShow(boolean isClick) {

                    }

                    @Override
                    public void OnClick() {

                    }

                    @Override
                    public void skipNextPager() {
                        navigateNext();
                    }
                });
    }
}
