/*
 * Observes a raw ResponseBody stream and reduces every outcome to one string for onResult. On
 * success that string is the body text; otherwise it is a Result.failStr string built from an I/O
 * failure or from the message ExceptionHandle maps a stream error to.
 */
package com.dravano.platform.http;

import com.dravano.platform.jsondata.Result;
import com.dravano.platform.utils.LogUtils;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.IOException;

import okhttp3.ResponseBody;

public abstract class StringObserver implements Observer<ResponseBody> {
    private static final String TAG = "BaseObserver";

    @Override
    public void onSubscribe(@NonNull Disposable d) {

    }

    @Override
    public void onNext(@NonNull ResponseBody body) {
        String result;
        try {
            // string() consumes the body; it can be read only once.
            result = body.string();
        } catch (IOException e) {
            result = Result.failStr(e.getMessage());
        }
        onResult(result);
    }

    @Override
    public void onError(@NonNull Throwable e) {
        try {
            LogUtils.d(TAG,  "-->ErrorMsg："+e.getMessage());
            ExceptionHandle.ResponseThrowable responseThrowable= ExceptionHandle.parseException(e);
            onResult(Result.failStr(responseThrowable.message));
        }catch (Exception e2){
            e2.printStackTrace();
            // If mapping throws, the original exception's message is used, so onResult still runs
            // exactly once.
            onResult(Result.failStr(e.getMessage()));
        }

    }

    @Override
    public void onComplete() {

    }
    public abstract void onResult(String result);

}
