/*
 * Closes the native banner by hiding whatever NativeAdManager shows in the banner layout, which
 * also sends onNativeClose to Unity.
 */
package com.ralbelix.utils.mopub;

import com.ralbelix.utils.R;
import com.ralbelix.utils.mopub.nativead.NativeAdManager;

public class NativeBannerAd {

    public static void CloseSelf(){
        NativeAdManager.getInstance().HideAD(R.layout.layout_native_banner);
    }
}
