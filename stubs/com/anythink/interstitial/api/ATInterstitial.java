// Stand-in for the ad SDK's interstitial: no network and no ad screen. A load succeeds for a
// non-empty placement id; a show of a loaded ad reports shown, then closed. Every answer reaches
// the listener later on the main thread.
package com.anythink.interstitial.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public class ATInterstitial {
    private final String placementId;
    private ATInterstitialListener listener;
    private boolean ready;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                listener.onInterstitialAdLoadFail(AdError.noPlacement());
            } else {
                ready = true;
                listener.onInterstitialAdLoaded();
            }
        });
    }

    public void show() {
        if (!ready) {
            return;
        }
        ready = false;
        ATAdInfo info = new ATAdInfo();
        post(() -> listener.onInterstitialAdShow(info));
        post(() -> listener.onInterstitialAdClose(info));
    }

    private void post(Runnable action) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                action.run();
            }
        });
    }
}
