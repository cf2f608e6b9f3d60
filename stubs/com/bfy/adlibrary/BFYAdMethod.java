/*
 * initAd keeps only its appName argument, and showSplashAd calls skipNextPager at once.
 */
package com.bfy.adlibrary;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.bfy.adlibrary.impl.SplashAdCallBack;

/**
 * Stand-in for the ad SDK. It never shows an ad: the splash goes straight on.
 */
public class BFYAdMethod {
    public static String downloadTypePopup;
    public static String appName;

    public static void IsShowDownloadTypePopup(String state) {
        downloadTypePopup = state;
    }

    public static void initAd(Context context, String appName, boolean debug, String params, boolean personalized) {
        BFYAdMethod.appName = appName;
    }

    public static void showSplashAd(Activity activity, ViewGroup container, String adServer, String adJson, boolean isFirst,
                                    String splashAd, SplashAdCallBack callBack) {
        callBack.skipNextPager();
    }
}
