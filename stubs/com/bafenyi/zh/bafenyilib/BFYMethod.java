package com.bafenyi.zh.bafenyilib;

import android.app.Activity;

/**
 * Stand-in for the publisher SDK's statistics: ads are on, and the splash report tells that no ad
 * was shown.
 */
public class BFYMethod {
    public static boolean phoneState;

    public static void setPhoneState(boolean state) {
        phoneState = state;
    }

    public static boolean isShowAdState() {
        return true;
    }

    public static void splashReportStatistical(Activity activity, ContentCallback contentCallback, ResultCallback resultCallback) {
        resultCallback.onResult(false, "no ad", 0);
    }

    public interface ContentCallback {
        void onContent(String content);
    }

    public interface ResultCallback {
        void onResult(boolean isShow, String errorName, int errorCode);
    }
}
