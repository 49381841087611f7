/*
 * Shows the launch screen, fetches the app configuration and possibly a splash ad, then opens
 * MainActivity. onCreate starts both fetchAppInfo and showSplashAd. A good fetch result caches the
 * configuration, stores the jump link, sets the sharing and login IDs and uploads the push token.
 * Several outcomes funnel into loadCachedInitInfo: a failed or non-ok fetch, a successful fetch
 * with ads off, and an ad that is dismissed, times out or fails. loadCachedInitInfo reads the
 * cached configuration back and opens MainActivity with its jump link, and its attempt counter
 * lets only the first caller through.
 */
package com.ellevan.novelame.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashExListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lib.share_sdk.LoginManager;
import com.lib.share_sdk.ShareManager;
import com.dravano.platform.base.BaseApplication;
import com.dravano.platform.config.DeviceConfig;
import com.dravano.platform.entity.BaseResponse;
import com.dravano.platform.http.HttpManager;
import com.dravano.platform.http.RxSchedulers;
import com.dravano.platform.http.StringObserver;
import com.dravano.platform.http.api.ApiClient;
import com.dravano.platform.http.api.RetrofitApi;
import com.dravano.platform.sp.SpKeys;
import com.dravano.platform.sp.SpUtils;
import com.dravano.platform.utils.JsonUtils;
import com.dravano.platform.utils.LogUtils;
import com.dravano.platform.utils.NetworkUtils;
import com.dravano.platform.utils.UrlUtils;
import com.dravano.platform.view.ToastUtils;
import com.dravano.platform.view.statusbar.QMUIStatusBarHelper;
import com.ellevan.novelame.R;
import com.ellevan.novelame.config.ConfigConstants;
import com.ellevan.novelame.entity.InitInfoResp;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import java.util.HashMap;
import java.util.Map;

public class SplashActivity extends RxAppCompatActivity implements ATSplashExListener {

    private static final String TAG = "SplashActivity";
            /**
             * The container the splash ad is sized into and shown in; it is assigned in onCreate
             * before showSplashAd reads it.
             */
            FrameLayout splashContainer;
            /**
             * Created in showSplashAd; onAdLoaded uses it to show the ad, so it must be set before
             * any load callback arrives.
             */
            ATSplashAd splashAd;
            /**
             * Counts calls into loadCachedInitInfo. Once it is above zero every later call
             * returns, so MainActivity is opened at most once per splash instance.
             */
            private int initAttempts = 0; // 防止重试机制，最多执行一次后备初始化

    /**
     * Default ad source configuration in JSON, handed to ATSplashAd as its last constructor
     * argument.
     */
    String adConfigJson = "{\"unit_id\":2745609,\"ad_type\":-1,\"nw_firm_id\":2,\"adapter_class\":\"com.anythink.network.admob.AdmobATSplashAdapter\",\"content\":\"{\\\"unit_id\\\":\\\"ca-app-pub-0000000000000000\\\\\\/0000000000\\\",\\\"orientation\\\":\\\"1\\\",\\\"app_id\\\":\\\"ca-app-pub-0000000000000000~0000000000\\\"}\"}";

     
    
    @SuppressLint("CheckResult")
    private void requestPhonePermission() {
        // Requests READ_PHONE_STATE and moves on to fetchAppInfo whether or not it is granted.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.READ_PHONE_STATE)
                .subscribe(this::onPermissionResult);
    }

    private String getUrlSeparator(String baseUrl) {
        // Returns & when the URL already has a query part and ? otherwise, including for empty or
        // null URLs. For example, home?a=1 gives & and home gives ?.
        return (!TextUtils.isEmpty(baseUrl) && baseUrl.contains("?")) ? "&" : "?";
    }

    private void applyJumpLink(InitInfoResp baseResponse) {
        // Stores the jump link as delivered, even when empty, for MainActivity to read later, then
        // configures sharing and login.
        SpUtils.put(SpKeys.jumpLink().set(baseResponse.getJump_link()));
        initShareSdk(baseResponse);
    }

    private void initShareSdk(InitInfoResp info) {
        // Empty IDs from the server are replaced by fixed fallback strings, so the SDKs are given
        // a non-empty value each time; the application context is used rather than this activity.
        ShareManager.getInstance().init(BaseApplication.getContext(), TextUtils.isEmpty(info.getFacebook_app_id()) ? "000" : info.getFacebook_app_id(), TextUtils.isEmpty(info.getFacebook_app_secret()) ? "fb000" : info.getFacebook_app_secret());

        LoginManager.getInstance().setGoogleClientId(!TextUtils.isEmpty(info.getGoogle_client_id()) ? info.getGoogle_client_id() : "000");
    }

    private void showSplashAd() {
        // Reads the ad switch stored by an earlier cacheInitInfo. This runs right after
        // fetchAppInfo starts, so the value can come from a previous launch; zero or less skips
        // the ad.
        Integer isLoadAds = SpUtils.get(SpKeys.isLoadAds());
        //如果不加载广告，则返回
        if (isLoadAds <= 0) {
            return;
        }
        //根据应用方向设置开屏广告的方向
        ViewGroup.LayoutParams params = splashContainer.getLayoutParams();

        // 获取当前屏幕方向
        int currentOrientation = getResources().getConfiguration().orientation;

            // 根据当前屏幕方向设置广告容器的大小
            if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                // 横屏模式
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                // Landscape locks to sensor landscape and gives the ad 90% of the width and the
                // full height.
                params.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9);
                params.height = getResources().getDisplayMetrics().heightPixels;

            } else if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                // 竖屏模式
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                // Portrait, and below any other orientation value, locks to sensor portrait with
                // full width and 85% of the height. For example, a 1080 by 2340 screen gives 1080
                // by 1989.
                params.width = getResources().getDisplayMetrics().widthPixels;
                params.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.85);

            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                params.width = getResources().getDisplayMetrics().widthPixels;
                params.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.85);
            }


        // 5000 is the load timeout in milliseconds handed to the ad SDK, and this activity
        // receives all ad callbacks as the listener.
        splashAd = new ATSplashAd(this, "YOUR_PLACEMENT_ID", this, 5000, adConfigJson);

        // The computed size is also passed to the SDK as the local extras key_width and
        // key_height.
        Map<String, Object> localExtra = new HashMap<>();
        //开屏尺寸
        localExtra.put("key_width", params.width);
        localExtra.put("key_height", params.height);
        splashAd.setLocalExtra(localExtra);
        // A cached ad is shown at once. Otherwise loading starts, and onAdLoaded, onNoAdError or
        // onAdLoadTimeout takes over.
        if (splashAd.isAdReady()) {
            LogUtils.debug(TAG, "SplashAd show.");
            splashAd.show(this, splashContainer);
        } else {
            LogUtils.debug(TAG, "SplashAd isn't ready to show, start to request.");
            splashAd.loadAd();
        }
    }

    /**
     * The granted flag is not consulted; the fetch starts either way.
     */
    private void onPermissionResult(Boolean granted) throws Exception {
        fetchAppInfo();


    }

    /**
     * 加载上次缓存的初始化数据，防止重试循环
     */
    private void loadCachedInitInfo() {
        // 检查是否已经执行过后备初始化
        if (initAttempts > 0) {
            return;
        }
        
        // 标记已执行后备初始化
        initAttempts++;
        
        // Reads back the configuration stored by cacheInitInfo. With nothing cached, or a null
        // parse result, the default home page is opened.
        String initInfo = SpUtils.get(SpKeys.initInfo());
        if (TextUtils.isEmpty(initInfo)) {
            openMainActivity(UrlUtils.DEFAULT_HOME);
            return;
        }
        
        InitInfoResp infoResp = JsonUtils.fromJson(initInfo, InitInfoResp.class);
        if (infoResp != null) {
            // Restores the app ID, uploads the push token with it and sets up sharing before
            // leaving; an empty jump link falls back to DEFAULT_HOME.
            SpUtils.put(SpKeys.appId().set(infoResp.getApp_id()));
            // 上报用户的token
            uploadPushToken(infoResp.getApp_id());
            initShareSdk(infoResp);
            openMainActivity(TextUtils.isEmpty(infoResp.getJump_link()) ? UrlUtils.DEFAULT_HOME : infoResp.getJump_link());
        }
        else {
            openMainActivity(UrlUtils.DEFAULT_HOME);
        }
    }

    /**
     * 上报推送注册信息
     */
    private void uploadPushToken(String appid) {
        //本地code为0时不上报
        int code = SpUtils.get(SpKeys.pushCode()).intValue();
        LogUtils.debug(TAG, "splashActivity code=="+code);
        // A stored code of 0 turns the upload off; after each ok registration the code is replaced
        // by the server's response code.
        if (code == 0){
            return;
        }
        RetrofitApi retrofitApi = HttpManager.getInstance().createService(RetrofitApi.class);

        // The upload also needs a registration ID, a login token, an app ID and a device ID; if
        // any one is empty, it ends without a request.
        String deviceToken = SpUtils.get(SpKeys.registrationId());
        if (TextUtils.isEmpty(deviceToken)) {
            return;
        }
        String token = SpUtils.get(SpKeys.token());
        if (TextUtils.isEmpty(token)) {
            return;
        }
        if (TextUtils.isEmpty(appid)) {
            return;
        }
        String android_id = NetworkUtils.getDeviceId(this);
        if (TextUtils.isEmpty(android_id)) {
            return;
        }
        LogUtils.debug(TAG, "splashActivity token==***---registrationId=="+deviceToken+"---appid=="+appid+"----deviceId==="+android_id);
        // PUSH_TYPE is sent along with the IDs; the reply is parsed only to store its code.
        ApiClient.getInstance(retrofitApi).registerPush(ConfigConstants.ApiPaths.loginAuroraToken,deviceToken,token,appid,android_id,ConfigConstants.IntDefaults.PUSH_TYPE).
        compose(RxSchedulers.applyObservableSchedulersSimple())
        .subscribe(new StringObserver() {
            @Override
            public void onResult(String t) {
                LogUtils.debug(TAG, "splashActivity t=="+t);
                Gson gson = new Gson();
                BaseResponse<Object> baseResponse = gson.fromJson(t, new TypeToken<BaseResponse<Object>>() {
                }.getType());
                if (baseResponse != null) {
                    if (baseResponse.isOk()) {
                        LogUtils.debug(TAG, "splashActivity code=="+baseResponse.getCode());
                        SpUtils.put(SpKeys.pushCode().set(baseResponse.getCode()));
                    }
                }
            }
        });
    }

    //请求应用状态
    private void fetchAppInfo() {
        // Requests the app configuration with the fixed app and OS identifiers.
        RetrofitApi retrofitApi = HttpManager.getInstance().createService(RetrofitApi.class);
                Map<String, String> map = new ArrayMap<>();
        map.put("appId", "102101");
        map.put("osType", "1");
        ApiClient.getInstance(retrofitApi).getWithParams(ConfigConstants.ApiPaths.appInfo, map).compose(RxSchedulers.applyObservableSchedulersSimple()).subscribe(new StringObserver() {
            @Override
            public void onResult(String t) {
                Gson gson =  new Gson();
                BaseResponse<InitInfoResp> baseResponse = gson.fromJson(t, new TypeToken<BaseResponse<InitInfoResp>>(){}.getType());
                if (baseResponse!= null) {
                    if (baseResponse.isOk()) {
                        InitInfoResp info = baseResponse.getData();
                        // The ad switch is read before cacheInitInfo overwrites it below. The
                        // choice to skip straight to the home page therefore follows the value
                        // stored before this response, the same value showSplashAd used.
                        Integer isLoadAds = SpUtils.get(SpKeys.isLoadAds());

                        if (info != null) {
                            cacheInitInfo(info);
                           applyJumpLink(info);
                           uploadPushToken(info.getApp_id());
                        }
                        
                        //不展示开屏广告时直接进入首页
                        if (isLoadAds <= 0) {
                            // With ads on, navigation waits for an ad callback instead.
                            loadCachedInitInfo();
                        }

                    } else {
                        // A non-ok reply still opens the app from the cache and shows its message
                        // as a toast, or system error when the message is empty.
                        loadCachedInitInfo();
                        String msg = baseResponse.getMsg();
                        ToastUtils.show(TextUtils.isEmpty(msg) ? "system error" : msg);
                    }
                }else {
                    // A reply that parses to null also falls back to the cache.
                    loadCachedInitInfo();
                }
            }

        });
    }

    private void cacheInitInfo(InitInfoResp info) {
        // The whole response is serialised so loadCachedInitInfo can rebuild it later in this
        // launch or on a later one whose fetch fails; the app ID and the ad switch are also kept
        // under their own keys.
        String initInfoJson = JsonUtils.toJson(info);
        SpUtils.put(SpKeys.initInfo().set(initInfoJson));
        SpUtils.put(SpKeys.appId().set(info.getApp_id()));

        SpUtils.put(SpKeys.isLoadAds().set(info.getIs_load_ads()));
    }

    /**
     * 打开首页
     */
    private void openMainActivity(String url) {

        // Appends the hideTitle flag with the right separator: home becomes
        // home?windowType=hideTitle, and home?a=1 becomes home?a=1&windowType=hideTitle. The url
        // must not be null, and finish removes the splash from the back stack.
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        String urlSeparator = getUrlSeparator(url);
        url = url.concat(urlSeparator);
        url = url.concat("windowType=hideTitle");

        intent.putExtra("url", url);
        startActivity(intent);
        finish();
    }

    /**
     * 打开测试用的activity
     */
    private void openTestActivity() {

        // Finishes the splash, as openMainActivity does.
        startActivity(new Intent(this, TestActivity.class));
        finish();
    }

    @Override
    public void onAdClick(ATAdInfo atAdInfo) {
        LogUtils.debug(TAG, "onAdClick:\n" + atAdInfo.toString());

    }

    @Override
    public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo splashAdExtraInfo) {
        LogUtils.debug(TAG, "onAdDismiss:\n" + atAdInfo.toString());
        // Dismissal, timeout and no-ad errors each go on to the home page through the guarded
        // loadCachedInitInfo.
        loadCachedInitInfo();
    }

    @Override
    public void onAdLoadTimeout() {
        LogUtils.debug(TAG, "onAdLoadTimeout---------:");
        loadCachedInitInfo();

    }

    @Override
    public void onAdLoaded(boolean isTimeout) {
        LogUtils.debug(TAG, "onAdLoaded---------"+isTimeout);
        // An ad that loaded only after the timeout is not shown. Otherwise it is shown in the
        // container and an exposure record is posted.
        if (!isTimeout) {
            splashAd.show(this, splashContainer);
            reportAdExposure();
        }
    }

    @Override
    public void onAdShow(ATAdInfo atAdInfo) {
        LogUtils.debug(TAG, "onAdShow:\n" + atAdInfo.toString());
    }

    @Override
    public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean isSuccess) {
        LogUtils.debug(TAG, "onDeeplinkCallback:" + atAdInfo.toString()+"--status:"+isSuccess);

    }

    @Override
    public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {

    }

    @Override
    public void onNoAdError(AdError adError) {
        LogUtils.debug(TAG, "onNoAdError---------:"+adError.getFullErrorInfo());
        // Failing to get any ad continues into the app rather than leaving the splash screen up.
        loadCachedInitInfo();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the container lookup, and the container must be found
        // before showSplashAd sizes it.
        setContentView(R.layout.splash_activity);
        QMUIStatusBarHelper.translucent(this);
        splashContainer= findViewById(R.id.splash_ad_container);
        
        //请求初始化数
        fetchAppInfo();

        //根据下发的广告配置判断，是否展示开屏广告
        showSplashAd();

        if (getIntent().getExtras() != null) {
            for (String key : getIntent().getExtras().keySet()) {
                getIntent().getExtras().get(key);
            }
        }


    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Logs each extra of a new intent; any exception while reading them is printed rather than
        // thrown.
        try {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                for (String key : bundle.keySet()) {
                    Object value = bundle.get(key);
                    LogUtils.debug(TAG, "MainActivity onNewIntent key = " + key + " value = " + value);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //-----上报广告曝光
    void reportAdExposure() {
        // Posts an exposure record with the device language, the version name and the current time
        // in milliseconds as a string; the reply is ignored.
        RetrofitApi retrofitApi = HttpManager.getInstance().createService(RetrofitApi.class);
        JsonObject map = new JsonObject();
        map.addProperty("token", SpUtils.get(SpKeys.token()));
        map.addProperty("appId", "102101");
        map.addProperty("osType", "1");
        map.addProperty("language", DeviceConfig.language);
        map.addProperty("ver", DeviceConfig.versionName);
        map.addProperty("time", System.currentTimeMillis() + "");
        map.addProperty("product", "1");
        map.addProperty("from_channel", "1");
        map.addProperty("sign", "");
        map.addProperty("advertId", "YOUR_PLACEMENT_ID");
        ApiClient.getInstance(retrofitApi).postJson(ConfigConstants.ApiPaths.addAdvertExposureRecord,map)
            .compose(RxSchedulers.applyObservableSchedulersSimple())
            .subscribe(new StringObserver() {
                @Override
                public void onResult(String t) {

                }
            });

    }

   
}
