// Stand-in for the ad SDK's rewarded video: no network and no ad screen. A load succeeds for a
// non-empty placement id; a show of a loaded ad reports play start, reward, play end, then closed.
// Every answer reaches the listener later on the main thread; a destroyed ad answers no more.
package com.anythink.rewardvideo.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public class ATRewardVideoAd {
    private final String placementId;
    private ATRewardVideoListener listener;
    private boolean ready;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                listener.onRewardedVideoAdFailed(AdError.noPlacement());
            } else {
                ready = true;
                listener.onRewardedVideoAdLoaded();
            }
        });
    }

    public void show() {
        if (!ready) {
            return;
        }
        ready = false;
        ATAdInfo info = new ATAdInfo();
        post(() -> listener.onRewardedVideoAdPlayStart(info));
        post(() -> listener.onReward(info));
        post(() -> listener.onRewardedVideoAdPlayEnd(info));
        post(() -> listener.onRewardedVideoAdClosed(info));
    }

    public void onDestory() {
        listener = null;
        ready = false;
    }

    private void post(Runnable action) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                action.run();
            }
        });
    }
}
