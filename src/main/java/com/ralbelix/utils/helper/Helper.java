/*
 * Static helpers shared by the ad and activity code: a loading overlay, manifest meta-data lookup,
 * dp-to-pixel and day-number conversions, native ad debug logging, immersive-mode flags, and
 * conversions between key-value lists, Bundles and JSON strings. The only state is the last
 * LoadingManager, which ShowLoading replaces and HideLoading hides, so the two are meant to be
 * used in pairs. The other methods work only on their arguments.
 */
package com.ralbelix.utils.helper;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.mt.mtloadingmanager.LoadingManager;
import com.ralbelix.utils.mopub.AdManager;
import com.ralbelix.utils.mopub.NetworkType;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class Helper {
    private static final String LOGTAG = "TipTopHelper";

    private static LoadingManager loadingManager;
    public static void ShowLoading(Context context, String title)
    {
        if (context == null)
            return;

        // Each call creates a new manager and drops the reference to any earlier one, so
        // HideLoading hides only the most recent overlay.
        loadingManager = new LoadingManager(context);
        loadingManager.show(title);
    }
    public static void HideLoading()
    {
        if (loadingManager != null) {
            loadingManager.hide(null);
        }
    }

    public static String GetMetaData(Context context, String key)
    {
        return GetMetaData(context, key, "");
    }

    /**
     * Rounds to the nearest pixel. For example, 3 dp at density 1.5 gives 4.5, which rounds to 5
     * px.
     */
    public static int dpToPx(Context context, int dp) {
        // 获取屏幕密度
        float density = context.getResources().getDisplayMetrics().density;
        // 将dp转换成px
        return Math.round(dp * density);
    }

    public static String GetMetaData(Context context, String key, String defaultValue)
    {
        ApplicationInfo info = null;
        try {
            info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if(info != null)
        {
            // The default applies when the key is absent from the manifest meta-data or holds no
            // string.
            return info.metaData.getString(key, defaultValue);
        }

        return "";
    }

    /**
     * Only writes to logcat under the TipTopHelper tag; the context is not used.
     */
    public static void logToast(Context context, String infoStr){
        Log.d(LOGTAG,infoStr);
    }

    public static int DayToInt()
    {
        // Formats the current local day as yyyyMMdd and parses the result. The eight-digit number
        // grows from day to day, so a later day compares greater.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
        return Integer.parseInt(df.format(new Date(System.currentTimeMillis())));
    }

    public static void DebugNativeAd(CustomNativeAd nativeAd)
    {
        String adTitle = "none";
        String mMainImageUrl = "";
        String mIconImageUrl = "";
        String mVideoUrl = "";
        String mClickUrl = "";
        String mImageLists = "";

        // Values read before a failure keep what they got; the remaining fields stay at their
        // initial values.
        try {
            //PlatFrom
            adTitle = nativeAd.getTitle() + ", Platform:" + NetworkType.fromValue(nativeAd.getNetworkType());

            //Image
            mMainImageUrl = nativeAd.getMainImageUrl();
            mIconImageUrl = nativeAd.getIconImageUrl();

            //Video
            mVideoUrl = nativeAd.getVideoUrl();

            //ClickUrl
            mClickUrl = nativeAd.getClickDestinationUrl();

            //Image
            if (nativeAd.getImageUrlList() != null) {
                mImageLists = "";
                for (int i = 0; i < nativeAd.getImageUrlList().size(); i++) {
                    // Each URL is wrapped as "|url|" and ends with a newline, so the log shows one
                    // image per line.
                    mImageLists = mImageLists + ("|" + nativeAd.getImageUrlList().get(i)) + "|\n";
                }
            }

        }
        catch (Exception e)
        {
            // a partially built image list is discarded
            mImageLists = "";
            e.printStackTrace();
        }

        // The cache id is read outside the try, so it is logged even when the reads above failed.
        String info = "NativeAd Info:" + nativeAd.getAdCacheId() + "\n" +
                "adTitle:" + adTitle + "\n" +
                "mMainImageUrl :" + mMainImageUrl + "\n" +
                "mIconImageUrl :" + mIconImageUrl + "\n" +
                "mVideoUrl:" + mVideoUrl + "\n" +
                "mClickUrl:" + mClickUrl + "\n" +
                "mStarRating:\n" +
                "mPrice:\n" +
                "mAdvertiser:\n" +
                "mImageLists:" + mImageLists;

        Helper.logToast(AdManager.GetContext(), info);
    }
    public static void NavigationBarStatusBar( Activity activity, boolean hasFocus)
    {
        // The immersive-sticky flag needs API 19 or later. The flags are applied only when focus
        // is gained.
        if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }

    }
    public static void setNavigationBar(Activity activity,int status){
        View decorView = activity.getWindow().getDecorView();

        // Acts only when status equals View.GONE, and then sets hide-navigation as the only
        // visibility flag, replacing any others.
        if (View.GONE == status) {
            // 隐藏导航栏
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    public static String ConvertKeyValue2JsonStr(String ... kv)
    {
        JSONObject json = new JSONObject();

        try {
            // Arguments alternate key, value, key, value, so the list is read two at a time and
            // its length is expected to be even.
            for(int i = 0; i < kv.length; i+=2)
            {
                String key = kv[i];
                String value = kv[i+1];

                System.out.println("dictionary key="+key+"   value="+value);

                // putOpt leaves out a pair whose key or value is null.
                json.putOpt(key,value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json.toString();
    }

    public static String ConvertBundle2JsonStr(Bundle bundle)
    {
        JSONObject json = new JSONObject();

        for (String key : bundle.keySet()) {
            try {
                // A value that JSONObject refuses is dropped silently, and the remaining keys are
                // still copied.
                json.put(key, bundle.get(key));
            } catch (JSONException e) {
            }
        }

        return json.toString();
    }

    public static Bundle ConvartJsonStr2Bundle(String jsonStr)
    {
        // Stays null if the string does not parse as a JSON object. Every value is stored through
        // getString, so the number 5 comes back as the text "5".
        Bundle ret = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            ret = new Bundle();
            Iterator<String> keys = jsonObject.keys();
            while(keys.hasNext()) {
                String key = keys.next();
                ret.putString(key, jsonObject.getString(key));
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }

        return ret;
    }
}
