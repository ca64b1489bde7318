// Stand-in for the ad SDK's renderer contract: the app makes the ad's view and fills it.
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;

public interface ATNativeAdRenderer {
    View createView(Context context, int networkFirmId);

    void renderAdView(View view, CustomNativeAd ad);
}
