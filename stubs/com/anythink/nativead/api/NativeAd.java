// Stand-in for the ad SDK's loaded native ad: it renders through the app's renderer, reports an
// impression once prepared on screen and a click on each view registered for clicks, on the main
// thread. Pause and resume are accepted; a destroyed ad reports nothing more.
package com.anythink.nativead.api;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import java.util.List;

public class NativeAd {
    private final CustomNativeAd ad;
    private final ATAdInfo info;
    private ATNativeEventListener listener;
    private boolean impressed;
    private boolean destroyed;

    NativeAd(CustomNativeAd ad) {
        this.ad = ad;
        this.info = new ATAdInfo();
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        this.listener = listener;
    }

    public void renderAdView(ATNativeAdView adView, ATNativeAdRenderer renderer) {
        View view = renderer.createView(adView.getContext(), ad.getNetworkType());
        renderer.renderAdView(view, ad);
        adView.removeAllViews();
        adView.addView(view);
    }

    public void prepare(ATNativeAdView adView, List<View> clickViews) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> post(() -> listener.onAdClicked(adView, info)));
        }
        if (adView.isAttachedToWindow()) {
            impress(adView);
        } else {
            adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    impress(adView);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    private void impress(ATNativeAdView adView) {
        if (!impressed) {
            impressed = true;
            post(() -> listener.onAdImpressed(adView, info));
        }
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void destory() {
        destroyed = true;
    }

    private void post(Runnable event) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed && listener != null) {
                event.run();
            }
        });
    }
}
