/*
 * Keeps one TopOn rewarded video ad per placement ID, loading it on request and showing it when
 * ready. loadAd builds the ad, wires its callbacks and stores it in adMap before calling preload,
 * so preload and showAd act only on placements loaded first. Load results go to the
 * VideoLoadListener captured when loadAd ran. Play failures and closes go to the single listener
 * field that the latest showAd call set, shared by all placements.
 */
package com.ellevan.novelame.advertisement;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoExListener;
import com.dravano.platform.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoManager {
    private static final String TAG = "AdvertisementVideoManager";

    /**
     * One ad per placement; a second loadAd for the same ID replaces the stored ad.
     */
    private final Map<String, ATRewardVideoAd> adMap = new HashMap<>();
    /**
     * Read when a callback fires, not when the ad was loaded, so a showAd for placement B also
     * routes later callbacks from placement A's ad to B's listener.
     */
    private VideoPlayListener listener;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile RewardVideoManager instance;

    private RewardVideoManager() {
    }

    public static RewardVideoManager getInstance() {
        if (instance == null) {
            synchronized (RewardVideoManager.class) {
                if (instance == null) {
                    instance = new RewardVideoManager();
                }
            }
        }
        return instance;
    }

    public synchronized void loadAd(Context context, String placementId, VideoLoadListener loadListener) {
        ATRewardVideoAd rewardVideoAd = new ATRewardVideoAd(context, placementId);
        rewardVideoAd.setAdListener(new ATRewardVideoExListener() {
            //视频广告加载成功回调
            @Override
            public void onRewardedVideoAdLoaded() {
                LogUtils.debug(TAG, "广告加载成功回调");
                // This is the listener passed to loadAd. Reloads that showAd starts later still
                // report here, because preload's null argument affects only its already-ready
                // branch.
                if (loadListener != null) {
                    loadListener.onLoaded();
                }
            }

            //视频广告加载失败回调
            @Override
            public void onRewardedVideoAdFailed(AdError errorCode) {
                LogUtils.debug(TAG, "广告加载失败回调：" + errorCode.getFullErrorInfo());
                if (loadListener != null) {
                    // Callers get the error's toString form, while the log uses the fuller
                    // getFullErrorInfo text.
                    loadListener.onLoadFailed(errorCode.toString());
                }
            }

            //视频广告播放开始回调
            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                LogUtils.debug(TAG, "广告开始播放回调：" + entity.toString());
            }

            // 调用该函数时，视频广告显示失败
            @Override
            public void onRewardedVideoAdPlayFailed(AdError errorCode, ATAdInfo entity) {
                LogUtils.debug(TAG, "广告播放失败回调：" + errorCode.getFullErrorInfo() + "\n info：" + entity.toString());
                if (listener != null) {
                    listener.onPlayFailed(errorCode.toString());
                }
            }

            //视频广告播放结束回调
            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                LogUtils.debug(TAG, "广告播放结束回调：" + entity.toString());
            }

            //视频广告播放点击回调
            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                LogUtils.debug(TAG, "广告点击：" + entity.toString());
            }

            //视频广告播放获得奖励的回调
            @Override
            public void onReward(ATAdInfo entity) {
                // The granted reward is only logged and reaches no listener.
                LogUtils.debug(TAG, "下发激励的时候会触发此回调：" + entity.toString());
            }

            //视频广告关闭回调
            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                LogUtils.debug(TAG, "广告关闭回调：" + entity.toString());
                if (listener != null) {
                    // status is just the ad info's toString text.
                    listener.onClosed(entity.toString());
                }
            }


            // This callback and the other again-play callbacks below only log and notify no
            // listener.
            @Override
            public void onRewardedVideoAdAgainPlayStart(ATAdInfo advanceAdInfo) {
                LogUtils.debug(TAG, "穿山甲再看一个广告的开始播放回调.");
            }

            @Override
            public void onRewardedVideoAdAgainPlayEnd(ATAdInfo advanceAdInfo) {
                LogUtils.debug(TAG, "穿山甲再看一个广告的播放结束回调.");


            }

            @Override
            public void onRewardedVideoAdAgainPlayFailed(AdError adError, ATAdInfo advanceAdInfo) {
                LogUtils.debug(TAG, "穿山甲再看一个广告的播放失败回调.");

            }

            @Override
            public void onRewardedVideoAdAgainPlayClicked(ATAdInfo advanceAdInfo) {
                LogUtils.debug(TAG, "穿山甲再看一个广告的点击回调.");

            }

            @Override
            public void onAgainReward(ATAdInfo advanceAdInfo) {
                LogUtils.debug(TAG, "穿山甲再看一个广告的下发激励回调.");

            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo entity, ATNetworkConfirmInfo networkInfo) {
                LogUtils.debug(TAG, "应用类广告点击下载时回调方法。");
            }

            @Override
            public void onDeeplinkCallback(ATAdInfo entity, boolean isSuccess) {
                //Deeplink的调用结果回调
                LogUtils.debug(TAG, "onDeeplinkCallback:" + entity.toString() + "--status:" + isSuccess);
            }
        });
        // Stored before preload so that its lookup finds this ad.
        adMap.put(placementId, rewardVideoAd);
        preload(placementId, loadListener);
    }

    public void preload(String placementId, VideoLoadListener loadListener) {
        ATRewardVideoAd rewardVideoAd = adMap.get(placementId);
        // A placement never passed to loadAd is ignored with no callback, so a retry from showAd
        // for it does nothing.
        if (rewardVideoAd == null) {
            return;
        }
        // A ready ad is reported at once instead of being loaded again.
        if (rewardVideoAd.isAdReady()) {
            //广告已经加载成功
            if (loadListener != null) {
                loadListener.onLoaded();
            }
        } else {
            //广告未加载，发起加载．
            rewardVideoAd.load();
        }
    }

    public void showAd(Activity activity, String placementId, VideoPlayListener listener) {
        // Set before the ready check, so even a call that cannot show replaces the listener used
        // by every ad's callbacks.
        this.listener = listener;
        ATRewardVideoAd rewardVideoAd = adMap.get(placementId);
        if (rewardVideoAd != null && rewardVideoAd.isAdReady()) {
            rewardVideoAd.show(activity);
        } else {
            if (listener != null) {
                // The caller hears onNotReady at once; the result of the reload goes only to the
                // load listener given to loadAd.
                listener.onNotReady(placementId);
            }
            //广告未加载，发起加载．
            preload(placementId, null);
        }
    }
}
