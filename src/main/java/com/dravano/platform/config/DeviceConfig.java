package com.dravano.platform.config;

/**
 * Device and attribution ids, shared by the app and the bridge routes.
 */
public class DeviceConfig {
    public static String appsFlyerUid;
    public static String adId;
    public static String kochavaId;
    public static String androidId;
    public static String language;
    public static String versionName;
    public static String versionCode;
}
