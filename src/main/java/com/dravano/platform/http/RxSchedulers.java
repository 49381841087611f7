/*
 * Supplies RxJava transformers, for use with compose(), that run upstream work on the io scheduler
 * and deliver results on the Android main thread. The dialog variant also delays emissions by one
 * second and shows a dialog for the request's lifetime through DialogShowConsumer and
 * DialogDismissAction.
 */
package com.dravano.platform.http;

import android.app.Dialog;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.reactivestreams.Publisher;

/**
 * 封装的线程调度，可以不使用dialog
 */
public class RxSchedulers {

    /**
     * Subscribes upstream on Schedulers.io() and delivers on AndroidSchedulers.mainThread(). The
     * Simple variant builds the same chain.
     */
    public static <T> ObservableTransformer<T, T> applyObservableSchedulers() {
        return observable -> subscribeIoMain(observable);
    }



    /**
     * dialog 方式的线程调度，同时附带一秒的延迟
     * @param dialog
     * @param <T>
     * @return
     */
    public static <T> ObservableTransformer<T, T> applyObservableSchedulersWithDialog(@NonNull Dialog dialog) {
        return observable -> subscribeWithDialog(dialog, observable);
    }

    public static <T> ObservableTransformer<T, T> applyObservableSchedulersSimple() {
        return observable -> subscribeIoMainSimple(observable);
    }

    private static ObservableSource subscribeIoMain(Observable upstream) {
        return upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * doOnSubscribe sits below subscribeOn, so the dialog is shown on the thread that calls
     * subscribe, which must be the UI thread. doOnTerminate sits below observeOn, so dismissal
     * runs on the main thread; it fires on completion or error but not on disposal.
     */
    private static ObservableSource subscribeWithDialog(Dialog dialog, Observable upstream) {
        // onNext and onComplete wait one second but onError does not, so a reply that arrives at
        // 300 ms is delivered at about 1300 ms.
        return upstream.delay(1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new DialogShowConsumer(dialog))//订阅时显示dialog，取消dialog时解除订阅
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new DialogDismissAction(dialog));//请求响应结束，关闭dialog的方法
    }

    private static ObservableSource subscribeIoMainSimple(Observable upstream) {
        return upstream
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static final Publisher subscribeFlowableIoMain(Flowable upstream) {
        return upstream
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> FlowableTransformer<T, T> applyFlowableSchedulers() {
        return upstream -> subscribeFlowableIoMain(upstream);
    }

}
