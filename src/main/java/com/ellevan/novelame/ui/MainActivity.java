/*
 * Hosts the app's web shell and routes outside entry points into it. onCreate and onNewIntent both
 * pass their intent to handleIntent. It opens VIEW deep links through openDeepLink and logs
 * push-notification URLs before sending them to PushActivity. In every other case it starts the
 * Facebook SDK, whose deferred app link also ends in openDeepLink. openDeepLink builds a page URL
 * from the stored jump link and opens it in PushActivity. Once the page is ready, a one-time
 * notification prompt may appear, and onCreate also asks the server whether a newer version
 * exists.
 */
package com.ellevan.novelame.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.FacebookSdk;
import com.facebook.applinks.AppLinkData;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lib.share_sdk.LoginManager;
import com.dravano.platform.config.DeviceConfig;
import com.dravano.platform.entity.BaseResponse;
import com.dravano.platform.h5.H5Activity;
import com.dravano.platform.http.HttpManager;
import com.dravano.platform.http.RxSchedulers;
import com.dravano.platform.http.StringObserver;
import com.dravano.platform.http.api.ApiClient;
import com.dravano.platform.http.api.RetrofitApi;
import com.dravano.platform.sp.SpKeys;
import com.dravano.platform.sp.SpUtils;
import com.dravano.platform.utils.AppUtils;
import com.dravano.platform.utils.NavigationUtils;
import com.dravano.platform.utils.UrlUtils;
import com.ellevan.novelame.config.ConfigConstants;
import com.ellevan.novelame.entity.UpgradeInfo;
import com.ellevan.novelame.jpush.PushActivity;
import com.ellevan.novelame.view.ConfirmDialog;
import com.ellevan.novelame.view.UpgradeDialog;

import java.util.Map;

import permission.NotificationPermissionUtils;

public class MainActivity extends H5Activity {

    private static final String TAG = "MainActivity";

    /**
     * 处理Intent，检查是否包含深度链接数据
     */
    private void handleIntent(Intent intent) {
        // A null intent skips straight to Facebook initialisation.
        if (intent != null) {
            // 检查Intent中是否包含深度链接数据
            if (intent.getData() != null) {
                String action = intent.getAction();
                Uri deepLinkUri = intent.getData();
                
                // Only ACTION_VIEW links are opened and end the method; data carried with any
                // other action falls through to Facebook initialisation below.
                if (Intent.ACTION_VIEW.equals(action)) {
                    // 处理深度链接
                    openDeepLink(deepLinkUri);
                    return;
                }
            }
            else if(!TextUtils.isEmpty(intent.getStringExtra("fcm_push_url"))){
               String url =  intent.getStringExtra("fcm_push_url");
               //上报推送操作日志
               sendPushOperationLog(url);
               if (!url.contains("aylink://home")) {
                   Intent intentPush = new Intent(this, PushActivity.class);
                   intentPush.putExtra("url",url);
                   startActivity(intentPush);
                   return;
               }
            }
        }
        
        // 如果不是深度链接，继续初始化Facebook SDK
        initFacebookSdk();
    }
    
    /**
     * 初始化Facebook SDK
     */
    private void initFacebookSdk() {
        // 初始化Facebook SDK
        FacebookSdk.sdkInitialize(this);
        FacebookSdk.setAutoInitEnabled(true);
        FacebookSdk.fullyInitialize();
        
        // 获取应用链接数据
        AppLinkData.fetchDeferredAppLinkData(this, new AppLinkData.CompletionHandler() {
            @Override
            public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
                if (appLinkData != null) {
                    // The deferred link arrives on the SDK's callback; a null result means there
                    // is none, and openDeepLink also drops a null target URI.
                    Uri deepLinkUri = appLinkData.getTargetUri();
                    
                    // 调用统一的深度链接处理方法
                    openDeepLink(deepLinkUri);
                }
            }
        });
    }
    
    /**
     * 打开深度链接
     * @param deepLinkUri 深度链接Uri
     */
    private void openDeepLink(Uri deepLinkUri) {
        if (deepLinkUri == null || !"ayiosunivel://".contains(deepLinkUri.getScheme())) {
            return;
        }
        
        // The authority, such as gotoBookDetail, picks the target page below.
        String host = deepLinkUri.getAuthority();
        String query = deepLinkUri.getQuery();
        String targetUrl = deepLinkUri.getQueryParameter("target_url");
        if (!TextUtils.isEmpty(targetUrl)) {
            
            // Strips the target_url pair out of the query so it is not forwarded. For
            // bookId=5&target_url=abc, removing abc leaves bookId=5&target_url=, then removing
            // &target_url= leaves bookId=5. An empty result keeps the original query.
            String queryWithoutTarget = query.replace(targetUrl, "");
            if (!TextUtils.isEmpty(queryWithoutTarget)) {
                queryWithoutTarget = queryWithoutTarget.replace("&target_url=", "");
                query = queryWithoutTarget;
            }
        }
        StringBuilder sb = new StringBuilder();
        // The base is the jump link saved by SplashActivity, or UrlUtils.DEFAULT_HOME when none is
        // stored.
        String mainUrl = SpUtils.get(SpKeys.jumpLink());
        if (TextUtils.isEmpty(mainUrl)) {
            mainUrl = UrlUtils.DEFAULT_HOME;
        }
        sb.append(mainUrl);
        // Detail and reader links get a path, a windowType=hideTitle flag and the remaining query,
        // joined by UrlUtils.getSeparator; any other host opens the base URL alone. For example,
        // base M with host gotoBookReading becomes M/reader, then windowType=hideTitle, then
        // bookId=5.
        if ("gotoBookDetail".equals(host)) {
            sb.append("/detail");
            sb.append(UrlUtils.getSeparator(sb.toString()));
            sb.append("windowType=hideTitle");
            sb.append(UrlUtils.getSeparator(sb.toString()));
            sb.append(query);
        }
        else if ("gotoBookReading".equals(host)) {
            sb.append("/reader");
            sb.append(UrlUtils.getSeparator(sb.toString()));
            sb.append("windowType=hideTitle");
            sb.append(UrlUtils.getSeparator(sb.toString()));
            sb.append(query);
        }
        //跳转到推送界面
        Intent intentPush = new Intent(this, PushActivity.class);
        // Every accepted link, matched host or not, is opened in PushActivity instead of this
        // activity.
        intentPush.putExtra("url", sb.toString());
        startActivity(intentPush);
    }
    
    /**
     * 跳转到应用通知设置页面
     */
    private void openNotificationSettings(View v) {
        // The View parameter is unused; it lets this method serve as the positive-button click
        // handler by method reference.
        NotificationPermissionUtils.openSettings(this);
    }
    
    /**
     * 标记通知权限提示已显示
     */
    private static void markNotificationPromptShown(DialogInterface dialog) {
        // 只保存用户已看过提示的标记，不保存是否开启通知的状态
        SpUtils.put(SpKeys.notificationPromptShown().set(true));
    }

    @Override
    public void setupWebView() {
        super.setupWebView();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Login results are forwarded to the shared LoginManager after the base class has handled
        // them, so its sign-in flows receive activity results.
        LoginManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // 检查是否有深度链接数据
        if (getIntent() != null && getIntent().getData() != null) {

            // The url extra is set before super.onCreate so it is already on the intent when the
            // base class's onCreate runs; its value is UrlUtils.buildUrl applied to the stored
            // jump link.
            String url = UrlUtils.buildUrl(SpUtils.get(SpKeys.jumpLink()));
            getIntent().putExtra("url", url);
        }
        super.onCreate(savedInstanceState);
        
        // 处理可能的深度链接
        handleIntent(getIntent());
        // The update check runs on every creation, whatever the deep-link outcome.
        checkAppUpdate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        // A new intent delivered to the running instance goes through the same routing as the
        // launch intent, so Facebook initialisation also repeats for intents without a deep link.
        super.onNewIntent(intent);
        
        // 处理新的Intent
        handleIntent(intent);
    }

    @Override
    protected void onPageReady() {
        super.onPageReady();
        //引导打开消息推送
        //检查本地标记，判断是否已经提示过用户
        Boolean hasShownPrompt = SpUtils.get(SpKeys.notificationPromptShown());
        
        //只有从未提示过时才显示
        if ((hasShownPrompt == null || !hasShownPrompt) && !NotificationPermissionUtils.isEnabled(MainActivity.this)){
            // 显示引导对话框
            ConfirmDialog dialog = new ConfirmDialog(this);
            // A null flag counts as not yet shown. The flag is written on dismissal, not on the
            // positive click, so once the dialog closes it does not appear again even if
            // notifications stay off.
            dialog.setup()
                .hideTitle()
                .setMessage("The application notification permission has not been enabled, do you want to enable it？")
                .setPositiveButton("set up",this::openNotificationSettings)
                .setNegativeButton("cancel")
                .setOnDismissListener(MainActivity::markNotificationPromptShown)
                .show();
        }
    }


    ///  ------- 上报推送点击日志  -------------//
    void sendPushOperationLog(String url){
        // Sent without waiting on the outcome: the JSON body carries the stored token, the clicked
        // URL and fixed event fields, and the server reply is ignored.
        RetrofitApi retrofitApi = HttpManager.getInstance().createService(RetrofitApi.class);
        JsonObject map = new JsonObject();
        map.addProperty("token", SpUtils.get(SpKeys.token()));
        map.addProperty("appId", "102101");
        map.addProperty("osType", "1");
        map.addProperty("operation_type", "1");
        map.addProperty("operation_route", url);
        map.addProperty("operation_event", "P00134");
        map.addProperty("operation_note", SpUtils.get(SpKeys.token())+"用户点击推送");
        ApiClient.getInstance(retrofitApi).postJson(ConfigConstants.ApiPaths.setOperationLog,map)
            .compose(RxSchedulers.applyObservableSchedulersSimple())
            .subscribe(new StringObserver() {
                @Override
                public void onResult(String t) {

                }
            });

    }

    ///  ------- 版本升级配置  -------------//
    //----------检测应用程序升级-------

    void checkAppUpdate(){
        // The installed version code is sent as code. Only a response that parses and reports isOk
        // leads to the dialog; anything else is silently dropped.
        RetrofitApi retrofitApi = HttpManager.getInstance().createService(RetrofitApi.class);
        Map<String, String> map = new ArrayMap<>();
        map.put("appId", "102101");
        map.put("osType", "1");
        map.put("code", DeviceConfig.versionCode);
        ApiClient.getInstance(retrofitApi).getWithParams(ConfigConstants.ApiPaths.appUpdateInfo,map)
                .compose(RxSchedulers.applyObservableSchedulersSimple())
                .subscribe(new StringObserver() {
                    @Override
                    public void onResult(String t) {
                        Gson gson = new Gson();
                        // The TypeToken keeps the generic UpgradeInfo type so Gson can fill the
                        // data field.
                        BaseResponse<UpgradeInfo> baseResponse = gson.fromJson(t, new TypeToken<BaseResponse<UpgradeInfo>>(){}.getType());
                        if (baseResponse!=null){
                            if (baseResponse.isOk()) {
                                UpgradeInfo data = baseResponse.getData();
                                showUpdateDialog(data);
                            }
                        }
                    }
                });
    }

    //显示升级对话框
    void showUpdateDialog(UpgradeInfo data){
        // No dialog appears when the data is judged empty or is not newer: with versionNo 12 and
        // installed code 12 it returns, and with 13 it shows.
        if (NavigationUtils.isEmpty(data)){
            return;
        }
        if (data.getVersionNo() <= AppUtils.getVersionCode(this)){
            return;
        }
        UpgradeDialog dialog = new UpgradeDialog(this);
        // Only updateForce equal to 1 makes the update forced; any other value leaves it optional.
        dialog.setForceUpdate(data.getUpdateForce()==1);
        dialog.setDescription(data.getUpdateDesc());
        dialog.setDownloadLink(data.getDownloadLink());
        dialog.show();

    }
}
