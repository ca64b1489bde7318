/*
 * Keeps the Activity that the ad code runs against and starts the AnyThink SDK from a "key|id"
 * string. The SDK result is sent to Unity through AdUnityWapper.InitFinish and stored in isInited.
 * Init stores the Activity and measures the screen before starting the SDK, so mContext is set for
 * every later step. The hide methods post their work to that Activity's UI thread, and pause and
 * resume are forwarded to NativeAdManager.
 */
package com.ralbelix.utils.mopub;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import com.anythink.core.api.ATSDK;
import com.anythink.core.api.ATSDKInitListener;
import com.ralbelix.utils.activity.NativeFullActivity;
import com.ralbelix.utils.helper.Helper;
import com.ralbelix.utils.mopub.nativead.NativeAdManager;
import com.unity3d.player.UnityPlayer;

public class AdManager
{

    /**
     * Set by Init, or lazily from Unity's current activity by GetContext; once it is non-null it
     * is not refreshed from UnityPlayer.
     */
    private static Activity mContext;

    public static Activity GetContext()
    {
        if(mContext != null)
        {
            return mContext;
        }
        mContext = UnityPlayer.currentActivity;
        return mContext;
    }

    /**
     * Drops the action without running it when no Activity is available.
     */
    public static void RunOnUiThread(Runnable action)
    {
        if (GetContext() != null)
        {
            GetContext().runOnUiThread(action);
        }
    }

    /**
     * Full physical size in pixels as measured by RefreshScreenSize; both stay 0 until Init has
     * run.
     */
    public static int ScreenHeight = 0;
    public static int ScreenWidth = 0;

    public static void Init(String ids)
    {
        // Hops to the UI thread first, so the SDK is initialized there with Unity's current
        // activity.
        UnityPlayer.currentActivity.runOnUiThread(() -> {
            Init(ids, UnityPlayer.currentActivity);
        });
    }
    public static void Init(String ids, Activity con)
    {
        mContext = con;

        RefreshScreenSize();

        // Example: "abc|123" gives appKey "abc" and appId "123". "abc|" gives one element because
        // split drops trailing empty strings, so it takes the toast branch.
        String[] dataIDs = ids.split("\\|"); // | 是转义字符，必须得加"\\"
        if(dataIDs.length == 2)
        {
            String appKey = dataIDs[0];
            String appId = dataIDs[1];
            ATSDK.init(mContext, appId, appKey, atsdkInitListener);
            ATSDK.setNetworkLogDebug(true);
        }else
        {
            Helper.logToast(GetContext(), "ADmanager Init faild with key :" + ids);
        }
    }


    public static void RefreshScreenSize()
    {
        // Reads mContext directly, so it must already be assigned; Init assigns it just before
        // calling this.
        WindowManager wm = (WindowManager) mContext.getApplication().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point point = new Point();

        // getRealSize includes system decorations such as the navigation bar; older APIs fall back
        // to getSize, which excludes them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            display.getRealSize(point);
        } else {
            display.getSize(point);
        }

        ScreenWidth = point.x;
        ScreenHeight = point.y;
    }

    /**
     * 获取虚拟按键的高度
     */
    public static int getNavigationBarHeight() {
        Resources resources = mContext.getResources();
        // getIdentifier returns 0 when the platform lacks this dimen, and getDimensionPixelSize
        // then throws Resources.NotFoundException.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    public static boolean IsInited()
    {
        return isInited;
    }
    /**
     * Reports each init result to Unity through AdUnityWapper.InitFinish and records it in
     * isInited, which IsInited returns.
     */
    private static ATSDKInitListener atsdkInitListener = new ATSDKInitListener() {
        @Override
        public void onSuccess() {

            Helper.logToast(mContext, "ATSDK init success");

            AdUnityWapper.InitFinish(true);

            isInited = true;
        }

        @Override
        public void onFail(String errorMsg) {
            Helper.logToast(mContext, "ATSDK init error:" + errorMsg);

            AdUnityWapper.InitFinish(false);

            isInited = false;
        }
    };
    private static boolean isInited = false;

    public static void HideNativeFull( String unityObjectName )
    {
        // Uses the field rather than GetContext, so Init must have set it. The close is skipped
        // when no full-screen native activity instance exists.
        mContext.runOnUiThread(() -> {
            if(NativeFullActivity.getInstance() != null)
            {
                NativeFullActivity.getInstance().CloseSelf();
            }
        });
    }

    public static void HideNativeBanner( String unityObjectName )
    {
        mContext.runOnUiThread(() -> {
            NativeBannerAd.CloseSelf();
        });
    }
    public static void HideNativeCard( String unityObjectName )
    {
        mContext.runOnUiThread(() -> {
            NativeCardAd.CloseSelf();
        });
    }

    public static void HideBanner( String unityObjectName )
    {
    }

    public static void onPause() {
        // Lifecycle calls are passed straight to the NativeAdManager singleton.
        NativeAdManager.getInstance().onPause();
    }

    public static void onResume() {
        NativeAdManager.getInstance().onResume();

    }

    public static void onStop() {

    }
}
