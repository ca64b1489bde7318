// Stand-in for the ad SDK's error: what went wrong, and the ad network's own code and message.
package com.anythink.core.api;

public class AdError {
    private final String desc;
    private final String platformCode;
    private final String platformMSG;

    public AdError(String desc, String platformCode, String platformMSG) {
        this.desc = desc;
        this.platformCode = platformCode;
        this.platformMSG = platformMSG;
    }

    /** The error for a load that names no placement. */
    public static AdError noPlacement() {
        return new AdError("placement id is empty", "", "");
    }

    public String getDesc() {
        return desc;
    }

    public String getPlatformCode() {
        return platformCode;
    }

    public String getPlatformMSG() {
        return platformMSG;
    }
}
