package com.dravano.platform.base;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dravano.platform.config.DeviceConfig;
import com.dravano.platform.utils.NetworkUtils;

import java.util.Locale;

/**
 * Application base of the platform library: keeps the application context and fills the device
 * values of DeviceConfig that nothing else sets.
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;

    /**
     * The AppsFlyer uid, set by the subclass once the SDK has started.
     */
    protected static String appsFlyerUid;

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static Context getContext() {
        return getAppContext();
    }

    public static String getAfid() {
        return appsFlyerUid;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        DeviceConfig.language = Locale.getDefault().getLanguage();
        DeviceConfig.androidId = NetworkUtils.getDeviceId(this);
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            DeviceConfig.versionName = info.versionName;
            DeviceConfig.versionCode = String.valueOf(info.versionCode);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
    }
}
