/*
 * A process-wide facade over a RetrofitApi: each ApiService call is forwarded to it, and
 * registerPush and cancelOrder first pack their arguments into a single map. getInstance creates
 * the instance lazily and resetInstance drops it.
 */
package com.dravano.platform.http.api;

import com.google.gson.JsonObject;
import com.dravano.platform.base.BaseApi;
import com.dravano.platform.entity.BaseResponse;
import com.dravano.platform.entity.FileInfo;
import com.dravano.platform.entity.NullResult;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

public class ApiClient extends BaseApi implements ApiService {

    /**
     * Declared volatile so the double-checked locking in getInstance never hands out a partly
     * constructed instance.
     */
    private static volatile ApiClient INSTANCE;
    private RetrofitApi apiService;

    private ApiClient(RetrofitApi apiService) {
        this.apiService = apiService;
    }

    /**
     * 重置实例
     */
    public static void resetInstance() {
        INSTANCE = null;
    }

    /**
     * The argument is used only when no instance exists; later calls return the existing client
     * and ignore a different RetrofitApi until resetInstance runs.
     */
    public static ApiClient getInstance(RetrofitApi apiService) {
        if (INSTANCE == null) {
            synchronized (ApiClient.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ApiClient(apiService);
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public Observable<ResponseBody> getWithParams(String path, Map<String, String> requestMap) {
        return apiService.getWithParams(path, requestMap);
    }

    @Override
    public Observable<ResponseBody> postJson(String path, JsonObject data) {
        return apiService.postJson(path, data);
    }

    @Override
    public Observable<BaseResponse<List<FileInfo>>> uploadFiles(List<MultipartBody.Part> parts) {
        return apiService.uploadFiles(parts);
    }

    @Override
    public Observable<ResponseBody> registerPush(String path, String auroraToken, String token, String appID, String deviceID, Integer pushType) {
        // The keys as written here are what the RetrofitApi call receives; pushType may be null
        // because it is boxed and HashMap accepts null values.
        Map<String, Object> request = new HashMap<>();
        request.put("aurora_token", auroraToken);
        request.put("token", token);
        request.put("appId", appID);
        request.put("device_id", deviceID);
        request.put("push_type", pushType);
        return apiService.registerPush(path, request);
    }

    @Override
    public Observable<BaseResponse<NullResult>> submitForm(String path, String data) {
        return apiService.submitForm(path, data);
    }

    @Override
    public Observable<BaseResponse<NullResult>> cancelOrder(String value, String orderNo) {
            // The first argument is stored under the key zza, exactly as written.
            Map<String, Object> request = new HashMap<>();
            request.put("zza", value);
            request.put("orderNo", orderNo);
        return apiService.cancelOrder(request);
    }

}
