package com.bfy.adlibrary.impl;

/**
 * Stand-in for the ad SDK's splash callback.
 */
public interface SplashAdCallBack {
    void OnError(boolean isClick, String errorName, int errorCode);

    void OnShow(boolean isClick);

    void OnClick();

    void skipNextPager();
}
