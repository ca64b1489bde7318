/*
 * Passes the full-screen native ad's close on to NativeAdManager, which removes the ad by layout
 * id and tells Unity.
 */
package com.ralbelix.utils.mopub;

import com.ralbelix.utils.mopub.nativead.NativeAdManager;

public class NativeVideoAd {

    /** NativeFullActivity closed: the ad shown in that layout is hidden. */
    public static void OnNativeClose(int layoutId) {
        NativeAdManager.getInstance().HideAD(layoutId);
    }
}
