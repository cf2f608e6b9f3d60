package com.bafenyi.zh.bafenyilib.config;

import android.app.Application;

/**
 * Stand-in for the publisher SDK's configuration. There is no config server, so every remote
 * parameter answers the default it is given.
 */
public class BFYConfig {
    public static Application application;
    public static String appId;

    public static void init(String packageName, String appName, String appId, String appSecret, String versionName,
                            String versionCode, String channel, Application application) {
        BFYConfig.appId = appId;
        BFYConfig.application = application;
    }

    public static String getAdServer() {
        return "";
    }

    public static String getOtherParamsForKey(String key, String defaultValue) {
        return defaultValue;
    }
}
