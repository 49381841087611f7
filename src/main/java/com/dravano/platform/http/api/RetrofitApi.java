/*
 * Declares the backend's HTTP calls as Retrofit methods that return RxJava Observables. Methods
 * returning ResponseBody leave parsing to the caller; the others are decoded by Gson into
 * BaseResponse.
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
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The backend's HTTP calls, behind ApiClient.
 */
public interface RetrofitApi {

    @GET
    Observable<ResponseBody> getWithParams(@Url String path, @QueryMap Map<String, String> params);

    @POST
    Observable<ResponseBody> postJson(@Url String path, @Body JsonObject data);

    /**
     * Fixed relative paths like this one are resolved against the base URL; a leading "/" would
     * drop the base URL's own path.
     */
    @Multipart
    @POST("wap/file/upload")
    Observable<BaseResponse<List<FileInfo>>> uploadFiles(@Part List<MultipartBody.Part> parts);

    @POST
    Observable<ResponseBody> registerPush(@Url String path, @Body Map<String, Object> request);

    /**
     * Sends the whole payload as one form field named "data".
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<NullResult>> submitForm(@Url String path, @Field("data") String data);

    @POST("wap/order/cancel")
    Observable<BaseResponse<NullResult>> cancelOrder(@Body Map<String, Object> request);
}
