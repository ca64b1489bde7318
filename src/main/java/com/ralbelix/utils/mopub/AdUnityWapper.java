/*
 * Turns ad events into Unity messages. Every helper passes its event name and alternating
 * key/value strings to SendUnityMessage, which packs the pairs into a JSON object and delivers it
 * on the UI thread to the Unity GameObject "MopubWrapper". Values always travel as strings, so
 * booleans are sent as "true" or "false". AdManager's init listener and the interstitial and
 * rewarded listeners in this package call the matching helpers.
 */
package com.ralbelix.utils.mopub;

import android.util.Log;

import com.ralbelix.utils.helper.Helper;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class AdUnityWapper 
{
    private static final String TAG = "AdUnityWapper";
    /**
     * Expects an even, non-zero number of strings; otherwise it logs and sends nothing. Example:
     * ("onNativeFail", "unitId", "u1", "errorMsg", "timeout") sends
     * {"unitId":"u1","errorMsg":"timeout"} to the method onNativeFail.
     */
    public static void SendUnityMessage(String methodName, String... msgs)
    {
        if (msgs.length % 2 != 0 || msgs.length == 0)
        {
            Log.d(TAG, "SendUnityMessage: Params Count Error");
            return;
        }

        JSONObject dataJson = new JSONObject();
        try
        {
            for (int index = 0; index < msgs.length; index += 2) {
                String key = msgs[index];
                String value = msgs[index + 1];

                System.out.println("dictionary key=" + key + "   value=" + value);

                // putOpt skips a pair whose key or value is null, so a null error message simply
                // leaves that field out. A repeated key keeps the last value.
                dataJson.putOpt(key, value);
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }


        Helper.logToast(AdManager.GetContext(), "SendUnityMessage:" + methodName + ", msg:" + dataJson.toString());
        // When no Activity is available, RunOnUiThread discards this, so the message is lost
        // rather than queued.
        AdManager.RunOnUiThread(() -> {
            UnityPlayer.UnitySendMessage("MopubWrapper", methodName, dataJson.toString());
        });
    }

    //--------------------------------------------------------------------------------------------------------
    //AdManager
    //--------------------------------------------------------------------------------------------------------
    //初始化SDK
    static void InitFinish(boolean isSuccess){
        // Package-private; AdManager's init listener calls it with the SDK result.
        SendUnityMessage("OnInitFinish", "isSuccess", isSuccess ? "true" : "false");
    }

    //--------------------------------------------------------------------------------------------------------
    //Native
    //--------------------------------------------------------------------------------------------------------
    public static void onNativeLoad( String unitId ){
        // The native events are public, unlike the interstitial and rewarded ones, which are
        // package-private and called from listeners in this package.
        SendUnityMessage("onNativeLoad", "unitId", unitId);
    }

    public static void onNativeFail( String unitId, String msg ){
        SendUnityMessage("onNativeFail", "unitId", unitId, "errorMsg", msg);
    }

    public static void onNativeImpression( String unitId ){
        SendUnityMessage("onNativeImpression", "unitId", unitId);
    }

    public static void onNativeClick( String unitId ){
        SendUnityMessage("onNativeClick", "unitId", unitId);
    }

    public static void onNativeClose( String unitId ){
        SendUnityMessage("onNativeClose", "unitId", unitId);
    }

    //--------------------------------------------------------------------------------------------------------
    //RewardVideo
    //--------------------------------------------------------------------------------------------------------
    static void OnRewardAdLoad( String unitId) {
        SendUnityMessage("OnRewardAdLoad", "unitId", unitId);
    }
    static void OnRewardAdFail(String unitId, String msg){
        SendUnityMessage("OnRewardAdFail", "unitId", unitId, "errorMsg", msg);
    }

    static void OnRewardAdImpression( String unitId ) {
        SendUnityMessage("OnRewardAdImpression", "unitId", unitId);
    }

    static void OnRewardAdClick( String unitId ) {
        SendUnityMessage("OnRewardAdClick", "unitId", unitId);
    }

    static void OnRewardAdClose(String unitId, boolean reward ){
        // isRewarded tells Unity whether the reward callback fired during this showing.
        SendUnityMessage("OnRewardAdClose", "unitId", unitId, "isRewarded", reward ? "true" : "false");
    }

    //--------------------------------------------------------------------------------------------------------
    //Interstitial
    //--------------------------------------------------------------------------------------------------------
    static void OnInterstitialLoad(String unitId) {
        SendUnityMessage("OnInterstitialLoad", "unitId", unitId);
    }

    static void OnInterstitialFail(String unitId, String msg) {
        SendUnityMessage("OnInterstitialFail", "unitId", unitId, "errorMsg", msg);
    }

    static void OnInterstitialImpression(String unitId) {
        SendUnityMessage("OnInterstitialImpression", "unitId", unitId);
    }

    static void OnInterstitialClick(String unitId) {
        SendUnityMessage("OnInterstitialClick", "unitId", unitId);
    }

    static void OnInterstitialClose(String unitId) {
        SendUnityMessage("OnInterstitialClose", "unitId", unitId);
    }

    //--------------------------------------------------------------------------------------------------------
    //BuyRemoveAd
    //--------------------------------------------------------------------------------------------------------
    public static void BuyRemoveAd(String source)
    {
        // source is passed through unchanged as the only field.
        SendUnityMessage("BuyRemoveAd", "source", source);
    }

}
