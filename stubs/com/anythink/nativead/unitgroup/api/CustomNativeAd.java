// Stand-in for the ad SDK's native ad content: its texts name the placement it was loaded for; the
// stand-in network serves no images, video or click address.
package com.anythink.nativead.unitgroup.api;

import java.util.List;

public class CustomNativeAd {
    /** The network id that the stand-in SDK reports for its own ads. */
    public static final int STAND_IN_NETWORK = 35;
    private static int loaded;
    private final String placementId;
    private final String cacheId;

    public CustomNativeAd(String placementId) {
        this.placementId = placementId;
        this.cacheId = placementId + "#" + (++loaded);
    }

    public String getTitle() {
        return "Ad for " + placementId;
    }

    public String getDescriptionText() {
        return "Native ad of placement " + placementId;
    }

    public String getCallToActionText() {
        return "Open";
    }

    public int getNetworkType() {
        return STAND_IN_NETWORK;
    }

    public String getMainImageUrl() {
        return null;
    }

    public String getIconImageUrl() {
        return null;
    }

    public String getVideoUrl() {
        return null;
    }

    public String getClickDestinationUrl() {
        return null;
    }

    public List<String> getImageUrlList() {
        return null;
    }

    public String getAdCacheId() {
        return cacheId;
    }
}
