/*
 * Sets up the application process. It installs MultiDex when the base context is attached, then in
 * onCreate stores the singleton and configures BFYConfig, media handling and the picker with
 * MediaImageLoader. initSdks starts Umeng pre-init, Bugly and the ad library. onCreate calls it
 * only when a "tipVersion" is already stored; otherwise SplashActivity calls it after the user
 * first agrees.
 */
package com.vr9.cv62.tvl.application;

import android.content.Context;

import androidx.multidex.MultiDex;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bfy.adlibrary.BFYAdMethod;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;

import app.shared.core.impl.feature.media.MediaSetup;
import app.shared.core.impl.feature.media.loader.MediaImageLoader;
import app.shared.core.impl.util.AppStateUtil;
import lib.picker.main.PickerConfig;
import lib.picker.main.PickerSetup;

import org.litepal.LitePalApplication;

public class App extends LitePalApplication {

    /**
     * Returns null until onCreate has assigned instance.
     */
    public static synchronized App getInstance() {
        return instance;
    }
    public static App instance;
    public static boolean sdkInitialized;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        //多dex问题
        MultiDex.install(this);

    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        BFYConfig.init(AppUtils.getAppPackageName(), AppUtils.getAppName(), "YOUR_APP_ID", "YOUR_APP_SECRET", AppUtils.getAppVersionName(), String.valueOf(AppUtils.getAppVersionCode()), "oppo", this);
        MediaSetup.init(this);
        PickerConfig.Builder configuration = new PickerConfig.Builder();
        configuration.context(getApplicationContext());
        configuration.imageLoader(new MediaImageLoader());
        PickerSetup.init(configuration.build());
        // A non-empty "tipVersion" means the agreement was accepted before, so the SDKs start at
        // launch without waiting for the splash dialog.
        if (!SPUtils.getInstance().getString("tipVersion", "").equals("")) {
            initSdks();
        }
    }


    // 初始化其他SDK
    public void initSdks() {
        //友盟预初始化
        UMConfigure.preInit(instance, null, null);
        //bugly初始化
        CrashReport.initCrashReport(instance, "YOUR_BUGLY_APP_ID", false);
        //广告初始化
        BFYAdMethod.initAd(instance, AppUtils.getAppPackageName() + "_android", true, AppStateUtil.getAdParams(), false);

    }
}
