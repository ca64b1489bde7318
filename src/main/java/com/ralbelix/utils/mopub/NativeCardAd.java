/*
 * Shows and hides a native ad in the card layout through NativeAdManager, placing it in the Unity
 * player's FrameLayout taken from a GameActivity.
 */
package com.ralbelix.utils.mopub;

import android.widget.FrameLayout;

import com.ralbelix.utils.R;
import com.ralbelix.utils.activity.GameActivity;
import com.ralbelix.utils.helper.Helper;
import com.ralbelix.utils.mopub.nativead.NativeAdManager;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

public class NativeCardAd {

    public static void Load( String unitID )
    {
        NativeAdManager.getInstance().LoadAD(unitID);
    }

    public static void Show(String unitId, String posInfo) {
        if(!IsLoaded(unitId)){
            return;
        }
        Helper.logToast(AdManager.GetContext(), "AdPosInfo: " + posInfo);

        // Only a GameActivity supplies the FrameLayout, so any other activity shows nothing.
        if(UnityPlayer.currentActivity instanceof GameActivity) {
            UnityPlayer.currentActivity.runOnUiThread(() -> {
                Show(unitId, ((GameActivity) UnityPlayer.currentActivity).getUnityPlayer(), posInfo);
            });
        }
    }

    public static void Show(String unitId, FrameLayout mainFL, String posInfo) {
        // posInfo must be JSON with a boolean "hasNoAd" and a string "source", for example
        // {"hasNoAd":false,"source":"shop"}. A missing field or bad JSON throws, and the catch
        // hides the card instead.
        try {
            // 解析 JSON 字符串
            JSONObject jsonObject = new JSONObject(posInfo);
            boolean hasNoAd = jsonObject.getBoolean("hasNoAd");
            String source = jsonObject.getString("source");
            NativeAdManager.getInstance().ShowNative(unitId, R.layout.layout_native_card, mainFL, posInfo,true, false, false, hasNoAd, source);
        }catch (Exception e){
            e.printStackTrace();
            CloseSelf();
        }
    }

    public static boolean IsLoaded(String unitID )
    {
        return NativeAdManager.getInstance().IsAdLoaded(unitID);
    }

    public static void CloseSelf(){
        NativeAdManager.getInstance().HideAD(R.layout.layout_native_card);
    }

}
