/*
 * Adapts an RxJava observer to the BaseResponse envelope. onNext unwraps the data on code 200.
 * Every other code, and every stream error after ExceptionHandle maps it, goes to a single
 * onFailure(code, msg) callback, so subclasses implement only onSuccess and onFailure.
 */
package com.dravano.platform.http;

import com.dravano.platform.bus.RxBus;
import com.dravano.platform.entity.BaseResponse;
import com.dravano.platform.entity.LoginStateEvent;
import com.dravano.platform.utils.LogUtils;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T> implements Observer<BaseResponse<T>> {
    private static final String TAG = "BaseObserver";

    /**
     * The Disposable is not stored, so this observer has no handle to cancel its own request.
     */
    @Override
    public void onSubscribe(@NonNull Disposable d) {

    }

    @Override
    public void onNext(@NonNull BaseResponse<T> response) {
        if(response.getCode() == 200){
            onSuccess(response.getData());
        }else {
            //通知登录状态变化
            if(response.getCode() == 6001){
                RxBus.getDefault().post(new LoginStateEvent(70010));
            }
            onFailure(response.getCode(),  response.getMsg());
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {
        try {
            LogUtils.d(TAG,  "-->ErrorMsg："+e.getMessage());
            // Any exception thrown while parsing, or by the subclass's onFailure, is caught here
            // and only printed.
            ExceptionHandle.ResponseThrowable responseThrowable= ExceptionHandle.parseException(e);
            onFailure(responseThrowable.code,responseThrowable.message);
        }catch (Exception e2){
            e2.printStackTrace();
        }

    }

    @Override
    public void onComplete() {
        LogUtils.d(TAG,  "-->request onComplete");
    }
    public abstract void onSuccess(T result);
    public abstract void onFailure(int code, String msg);

}
