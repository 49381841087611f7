/*
 * Starts the app process. For secondary processes it first gives WebView its own data directory,
 * then starts Kochava, the Google advertising ID lookup, AppsFlyer, the data manager and TopOn.
 * The Kochava device ID is read at once in onCreate, while the advertising ID comes from a worker
 * thread. Both are stored in shared static DeviceConfig fields. Whichever path calls
 * reportDeviceIds once both fields are non-empty posts them to the server.
 */
package com.ellevan.novelame;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.anythink.core.api.ATSDK;
import com.anythink.core.api.DeviceInfoCallback;
import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.gson.JsonObject;
import com.dravano.platform.base.BaseApplication;
import com.dravano.platform.config.DeviceConfig;
import com.dravano.platform.http.HttpManager;
import com.dravano.platform.http.RxSchedulers;
import com.dravano.platform.http.StringObserver;
import com.dravano.platform.http.api.ApiClient;
import com.dravano.platform.http.api.RetrofitApi;
import com.dravano.platform.utils.LogUtils;
import com.dravano.platform.utils.NetworkUtils;
import com.ellevan.novelame.config.ConfigConstants;
import com.ellevan.novelame.manager.DataManager;

import java.io.IOException;

public class MainApplication extends BaseApplication {
    static final String TAG = MainApplication.class.getSimpleName();

    private void initAppsFlyer() {
        // The null second argument registers no conversion listener with AppsFlyer.
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", null, this);
        // 启动AppsFlyer SDK，开始跟踪应用内的事件和安装情况。
        AppsFlyerLib.getInstance().start(this);
        // 获取 AppsFlyer 唯一ID，用于标识用户
        DeviceConfig.appsFlyerUid = appsFlyerUid = AppsFlyerLib.getInstance().getAppsFlyerUID(this);
    }

    private void initKochava() {
        //获取当前时间
        long beginTime = System.currentTimeMillis();
        // beginTime is captured so onKochavaInitComplete can log how long initialization took.
        LogUtils.info(TAG, "-->Kochava init beginTime:" + beginTime);
        //执行初始化
        com.kochava.tracker.Tracker.getInstance().startWithAppGuid(getApplicationContext(), "YOUR_KOCHAVA_APP_GUID");
        //获取值
        String deviceId = com.kochava.tracker.Tracker.getInstance().getDeviceId();
        LogUtils.info(TAG, "-->kochava deviceId：" + deviceId);
        //保存
        DeviceConfig.kochavaId = deviceId;
        // In onCreate this runs before startAdIdFetch, so unless adId was already set, the empty
        // check makes this call return and fetchAdvertisingId sends the report instead.
        reportDeviceIds(DeviceConfig.adId, DeviceConfig.kochavaId);
        //获取成功的时间
        com.kochava.tracker.Tracker.getInstance().setCompletedInitListener(init -> onKochavaInitComplete(beginTime, init));
    }

    private void initDataManager() {
        DataManager.getInstance().init();
    }

    // 初始化 TopOn SDK
    private void initTopOn() {
        // 关闭网络请求日志
        ATSDK.setNetworkLogDebug(false);
        // 打印当前集成的SDK版本
        LogUtils.debug(TAG, "TopOn SDK version: " + ATSDK.getSDKVersionName());
        //SDK集成自动校验
        ATSDK.integrationChecking(getApplicationContext());
        //AppID为TopOn平台创建的应用的唯一ID，AppKey为应用的密钥
        ATSDK.init(getApplicationContext(), "YOUR_TOPON_APP_ID", "YOUR_TOPON_APP_KEY");
        // The callback only logs the device information TopOn reports for test mode.
        ATSDK.testModeDeviceInfo(this, new DeviceInfoCallback() {
            @Override
            public void deviceInfo(String s) {
                LogUtils.debug(TAG, "deviceInfo: " + s);
            }
        });
    }

    private void fetchAdvertisingId() {
        try {
            // getAdvertisingIdInfo blocks on Google Play services and must not run on the main
            // thread, which is why startAdIdFetch calls this method on a new thread.
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(BaseApplication.getAppContext());
            DeviceConfig.adId = adInfo.getId();
            LogUtils.info(TAG, "-->getAdId ad_id：" + DeviceConfig.adId);
            reportDeviceIds(DeviceConfig.adId, DeviceConfig.kochavaId);
        } catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
            // On failure adId keeps its previous value and no report is sent from this path.
            LogUtils.info(TAG, "-->getAdId error：" + e.getMessage());
        }
    }

    /**
     * Static, so it captures no instance. Example: a beginTime of 1000 and completion at 1350 logs
     * 350 ms.
     */
    private static void onKochavaInitComplete(long beginTime, com.kochava.tracker.init.InitApi init){
        //Kochava配置完成
        long completeTime = System.currentTimeMillis();
        LogUtils.info(TAG, "-->kochava completed time:" + (completeTime - beginTime));
        //获取成功的时间
        String s = init.toJson().toString();
        LogUtils.info(TAG, "-->kochava onCompletedInit：" +s);
    }

    void startAdIdFetch(){
        // The thread is not joined: onCreate continues at once, and the ID lands in
        // DeviceConfig.adId whenever the lookup finishes.
        new Thread(() -> fetchAdvertisingId()).start();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // From Android P, WebView will not share one data directory between processes, so each
        // non-main process gets its own suffix. This must run before any WebView exists in that
        // process, hence its place at the top of onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            String packageName = getPackageName();
            if (!packageName.equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
        // 初始化 Kochava SDK
        initKochava();
        // 请求 Google 广告 ID，用于归因
        startAdIdFetch();
        // 初始化 AppsFlyer SDK
        initAppsFlyer();
        initDataManager();
        //TopOn SDK
        initTopOn();

    }

    void reportDeviceIds(String adId, String kochavaId) {
        // Both IDs are required; if either is null or empty nothing is sent, so the report goes
        // out only from a call that sees both set.
        if (TextUtils.isEmpty(adId) || TextUtils.isEmpty(kochavaId)) {
            return;
        }
        RetrofitApi apiService = HttpManager.getInstance().createService(RetrofitApi.class);
        JsonObject jsonObject = new JsonObject();
        // The body pairs the constant appId with the advertising ID under the kochavaAdid key, the
        // Kochava ID, and the device ID from NetworkUtils.
        jsonObject.addProperty("appId", "102101");
        jsonObject.addProperty("kochavaAdid", adId);
        jsonObject.addProperty("kochavaId", kochavaId);
        jsonObject.addProperty("deviceId", NetworkUtils.getDeviceId(this));
        // Subscribing is what starts the request; the response string is discarded in the empty
        // onResult.
        ApiClient.getInstance(apiService)
                .postJson(ConfigConstants.ApiPaths.kochavaRegKo, jsonObject)
                .compose(RxSchedulers.applyObservableSchedulersSimple())
                .subscribe(new StringObserver() {
                    @Override
                    public void onResult(String result) {
                    }
                });
    }
}
