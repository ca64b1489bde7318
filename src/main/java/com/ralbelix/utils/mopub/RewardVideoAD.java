/*
 * Loads and shows a single rewarded video through one shared ATRewardVideoAd, with static flags
 * that Load, Show and the listener keep in step. Load and Show both do their work on the UI
 * thread. The listener marks the load and forwards each event to Unity through AdUnityWapper. On
 * close it reports whether a reward arrived, then DestoryAd releases the instance so the next Load
 * starts fresh.
 */
package com.ralbelix.utils.mopub;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.ralbelix.utils.helper.Helper;

/**
 * All state is static and shared, so there is one rewarded ad at a time. _unitId reflects the
 * last Load that started a request or the last Show of a loaded ad.
 */
public class RewardVideoAD
{
    public static final String TAG = "RewardVideoAD";

    public static ATRewardVideoAd mRewardVideoAd;

    public static boolean isLoading = false;
    public static boolean isLoaded = false;
    /**
     * Guards against a second close callback for one showing; it is reset when playback starts.
     */
    public static boolean isClosed = false;

    public static String _unitId;

    public static void Load(String unitID)
    {
        AdManager.RunOnUiThread(() -> {
            // Checked on the UI thread, so the decision and the flag changes happen on the same
            // thread as Show.
            if(IsLoaded(unitID) == false && isLoading == false)
            {
                // Set only when a request starts, so listener callbacks report the unit being loaded.
                _unitId = unitID;
                // A new instance is created after DestoryAd clears it, which a close or a failed
                // load does.
                if(mRewardVideoAd == null) {
                    mRewardVideoAd = new ATRewardVideoAd(AdManager.GetContext(), unitID);
                    mRewardVideoAd.setAdListener(listener);
                }
                isLoading = true;
                isLoaded = false;
                Helper.logToast(AdManager.GetContext(), "RewardVideo StartLoad:" + _unitId);
                mRewardVideoAd.load();
            }
        });
    }

    public static void Show(String unitId) {
        if(AdManager.GetContext() != null) {
            AdManager.GetContext().runOnUiThread(() -> {
                // Nothing is sent to Unity when no ad is loaded; the call is silently skipped.
                if (IsLoaded(unitId)) {
                    _unitId = unitId;
                    Helper.logToast(AdManager.GetContext(), "RewardVideo StartShow:" + _unitId);
                    mRewardVideoAd.show();
                }
            });
        }
    }

    private static ATRewardVideoListener listener = new ATRewardVideoListener() {
        // Belongs to this single listener instance. It is cleared at play start, set by onReward
        // and read when the ad closes.
        boolean isRewarded = false;

        @Override
        public void onRewardedVideoAdLoaded() {
            //广告缓存完成，可以开始展示
            isLoaded = true;
            Helper.logToast(AdManager.GetContext(), "onRewardedVideoLoadSuccess:" + _unitId);
            isLoading = false;
            AdUnityWapper.OnRewardAdLoad(_unitId);
        }

        @Override
        public void onRewardedVideoAdFailed(AdError adError) {
            //视频加载失败
            Helper.logToast(AdManager.GetContext(),  String.format("onRewardedVideoLoadFailure:%s, error:%s, platform[%s]:%s", _unitId, adError.getDesc(), adError.getPlatformCode(), adError.getPlatformMSG()));
            // A failed load destroys the instance, so the next Load builds one for the unit it asks for.
            DestoryAd();
            AdUnityWapper.OnRewardAdFail(_unitId, adError.getDesc());
        }

        @Override
        public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
            isClosed = false;
            Helper.logToast(AdManager.GetContext(), "onRewardedVideoStarted:" + _unitId);
            isRewarded = false;
            AdUnityWapper.OnRewardAdImpression(_unitId);
        }

        @Override
        public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
        }

        // Only logs; no Unity event is sent and the flags stay as they were.
        @Override
        public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
            //广告开始播放失败
            Helper.logToast(AdManager.GetContext(), "onRewardedVideoPlaybackError:" + _unitId + ",error:" + adError.getDesc());
        }

        // Example: two close callbacks for one showing send one OnRewardAdClose. The second only
        // logs, because isClosed stays true until the next play start.
        @Override
        public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
            //广告关闭后调用。
            if(isClosed){
                Helper.logToast(AdManager.GetContext(), "onRewardedVideoClosed:" + _unitId + " is Already Closed!");
                return;
            }
            isClosed = true;
            Helper.logToast(AdManager.GetContext(), "onRewardedVideoClosed:" + _unitId);
            AdUnityWapper.OnRewardAdClose(_unitId, isRewarded);
            DestoryAd();
        }

        @Override
        public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
            Helper.logToast(AdManager.GetContext(), "onRewardedVideoClicked:" + _unitId);
            AdUnityWapper.OnRewardAdClick(_unitId);
        }

        @Override
        public void onReward(ATAdInfo entity) {
            // 回调成功给予奖励
            isRewarded = true;
            Helper.logToast(AdManager.GetContext(), "onRewardedVideoCompleted:" + _unitId + ",reward:true");
        }

    };

    /**
     * Calls onDestory on the SDK object before dropping it, and clears both load flags so IsLoaded
     * returns false and Load may request again. isClosed and _unitId are untouched.
     */
    public static void DestoryAd() {
        if(mRewardVideoAd != null) {
            mRewardVideoAd.onDestory();
            mRewardVideoAd = null;
        }

        isLoaded = false;
        isLoading = false;
    }

    public static boolean IsLoaded(String unitId) {
        // Answers for the one shared ad whatever unitId is given: true only while an instance
        // exists and its load has finished.
        return mRewardVideoAd != null && isLoaded;
    }

}
