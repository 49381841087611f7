/*
 * Lists the request operations that ApiClient implements. ResponseBody results suit
 * StringObserver, while BaseResponse results suit BaseObserver, which unwraps them.
 */
package com.dravano.platform.http.api;

import com.google.gson.JsonObject;
import com.dravano.platform.entity.BaseResponse;
import com.dravano.platform.entity.FileInfo;
import com.dravano.platform.entity.NullResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Part;

public interface ApiService {

    Observable<ResponseBody> getWithParams(String path, Map<String, String> comMap);

    Observable<ResponseBody> postJson(String path, JsonObject data);

    /**
     * 上传文件
     *
     * @param parts
     */
    Observable<BaseResponse<List<FileInfo>>> uploadFiles(@Part List<MultipartBody.Part> parts);

    /**
     * Takes the push fields as separate arguments; ApiClient packs them into one map before
     * calling RetrofitApi.
     */
    Observable<ResponseBody> registerPush(String path, String auroraToken, String token, String appID, String deviceID, Integer pushType);

    Observable<BaseResponse<NullResult>> submitForm(String path, String data);

    /**
     * Takes the value and the order number separately; ApiClient puts them into a map under the
     * keys zza and orderNo.
     */
    Observable<BaseResponse<NullResult>> cancelOrder(String value, String orderNo);


}
