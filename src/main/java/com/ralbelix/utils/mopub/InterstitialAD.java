/*
 * Keeps one interstitial per unit ID in a singleton map, creating the ATInterstitial for a unit on
 * its first load and reusing it afterwards. Each InterstitialInfo holds isLoading and isLoaded
 * flags that its own listener updates. A successful load sets isLoaded, while a failed load or a
 * close clears both, which lets the next LoadAD request again. ShowAD checks isLoaded before
 * posting the show to the UI thread, and every listener callback is forwarded to Unity through
 * AdUnityWapper. The static Load, Show, IsLoading and IsLoaded methods route to the singleton.
 */
package com.ralbelix.utils.mopub;

import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.ralbelix.utils.helper.Helper;

import java.util.HashMap;
import java.util.Map;

public class InterstitialAD {

    private static final InterstitialAD ourInstance = new InterstitialAD();
    public static InterstitialAD getInstance() {
        return ourInstance;
    }

    public static final String TAG = "InterstitialAD";
    private Map<String, InterstitialInfo> mInterstitialMap = new HashMap<>();


    /**
     * Returns null for a unit that has never been loaded, which the status methods treat as
     * neither loading nor loaded.
     */
    public InterstitialInfo GetInfo(String unitID )
    {
        if(mInterstitialMap.containsKey(unitID)) {
            return mInterstitialMap.get(unitID);
        }
        return null;
    }


    public void LoadAD(String unitID)
    {
        if(AdManager.IsInited() == false)
        {
            Log.d(TAG, "RequireInterstitial: ");
        }

        // A unit that is already loaded or has a request in flight is left alone, so repeated
        // calls do not stack requests.
        if(IsAdLoaded(unitID) == false && IsADLoading(unitID) == false) {
            InterstitialInfo mInfo = GetInfo(unitID);
            if(mInfo == null) {
                mInfo = new InterstitialInfo(unitID);
                mInterstitialMap.put(unitID, mInfo);
            }
            mInfo.Load();
        }
    }

    public void ShowAD( String unitID ) {
        if(AdManager.IsInited() == false)
        {
            Log.d(TAG, "RequireInterstitial: ");
        }

        if(IsAdLoaded(unitID) == false)//如果广告没加载，则忽略
        {
            return;
        }

        // The loaded check runs on the caller's thread; the info is looked up again on the UI
        // thread before showing.
        AdManager.RunOnUiThread(() -> {
            InterstitialInfo mInfo = GetInfo(unitID);
            if(mInfo != null) {
                mInfo.Show();
            }
        });
    }


    public boolean IsADLoading( String unitID )
    {
        InterstitialInfo mInfo = GetInfo(unitID);
        if(mInfo != null)
        {
            return mInfo.isLoading;
        }

        return false;
    }

    public boolean IsAdLoaded(String unitID)
    {
        InterstitialInfo mInfo = GetInfo(unitID);
        if(mInfo != null) {
            // Stays true through the showing until the close callback runs DestroyAD.
            return mInfo.isLoaded();
        }

        return false;
    }

    public static void Load( String unitID )
    {
        InterstitialAD.getInstance().LoadAD(unitID);
    }

    public static void Show( String unitID )
    {
        InterstitialAD.getInstance().ShowAD(unitID);
    }

    //是否重载中
    public static boolean IsLoading( String unitID ){
        return InterstitialAD.getInstance().IsADLoading(unitID);
    }

    //判断当前插屏广告是否已经加载,如果true,说明可以显示
    public static boolean IsLoaded( String unitID ){
        return InterstitialAD.getInstance().IsAdLoaded(unitID);
    }



    /**
     * An inner class, so instances are created through the InterstitialAD singleton in LoadAD.
     */
    public class InterstitialInfo {
        public static final String TAG = "InterstitialInfo";
        public ATInterstitial interstitialAD;
        public String _unitId;

        boolean isLoading = false;
        boolean isLoaded = false;

        public InterstitialInfo( String unitId ) {
            this._unitId = unitId;
            // Field initializers run before this constructor body, so _listener is already built
            // when it is registered here.
            interstitialAD = new ATInterstitial(AdManager.GetContext(), unitId);
            interstitialAD.setAdListener(_listener);
        }

        public void Load()
        {
            Helper.logToast(AdManager.GetContext(), "Start Load Interstitial: " + _unitId);
            // Marked loading before the request starts, so LoadAD ignores further calls until a
            // callback arrives.
            isLoaded = false;
            isLoading = true;
            interstitialAD.load();
        }

        public boolean isLoaded()
        {
            return interstitialAD != null && isLoaded;
        }

        public void Show()
        {
            Helper.logToast(AdManager.GetContext(), "Start Show Interstitial: " + _unitId);
            interstitialAD.show();
        }

        /**
         * Only resets the flags; the ATInterstitial stays in the map and is reused by the next
         * Load.
         */
        private void DestroyAD() {
            isLoaded = false;
            isLoading = false;
        }

        public ATInterstitialListener _listener = new ATInterstitialListener() {

            @Override
            public void onInterstitialAdLoaded() {
                //广告加载成功，可以开始展示
                Helper.logToast(AdManager.GetContext(), "onInterstitialLoaded" + _unitId);
                AdUnityWapper.OnInterstitialLoad(_unitId);
                isLoading = false;
                isLoaded = true;
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                //广告加载失败
                Helper.logToast(AdManager.GetContext(), "onInterstitialFailed:" + _unitId + ",msg:" + adError.getDesc());
                isLoading = false;
                AdUnityWapper.OnInterstitialFail(_unitId, adError.getDesc());
                DestroyAD();
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                Helper.logToast(AdManager.GetContext(), "onInterstitialClicked:" + _unitId);
                AdUnityWapper.OnInterstitialClick(_unitId);
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                Helper.logToast(AdManager.GetContext(), "onInterstitialShown:" + _unitId);
                AdUnityWapper.OnInterstitialImpression(_unitId);
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                Helper.logToast(AdManager.GetContext(), "onInterstitialDismissed:" + _unitId);
                AdUnityWapper.OnInterstitialClose(_unitId);
                // Clearing the flags here lets the next LoadAD for this unit request a fresh ad.
                DestroyAD();
            }

            // The video callbacks only log; they change no flags and send nothing to Unity.
            @Override
            public void onInterstitialAdVideoStart() {
                //广告视频开始播放
                Helper.logToast(AdManager.GetContext(), "onInterstitialAdVideoStart:" + _unitId);
            }

            @Override
            public void onInterstitialAdVideoEnd() {
                //广告视频播放结束
                Helper.logToast(AdManager.GetContext(), "onInterstitialAdVideoEnd:" + _unitId);
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                //视频播放失败
                Helper.logToast(AdManager.GetContext(), "onInterstitialAdVideoError：:" + _unitId + "msg:" + adError.getDesc());
            }
        };
    }
}
