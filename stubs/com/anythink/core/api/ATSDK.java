// Stand-in for the ad SDK's entry point: no network. Init succeeds when both the app id and the
// app key are non-empty; the answer reaches the listener later on the main thread.
package com.anythink.core.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

public class ATSDK {
    public static void init(Context context, String appId, String appKey, ATSDKInitListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
                listener.onFail("appId and appKey must not be empty");
            } else {
                listener.onSuccess();
            }
        });
    }

    public static void setNetworkLogDebug(boolean debug) {
        Log.d("ATSDK", "network log debug: " + debug);
    }
}
