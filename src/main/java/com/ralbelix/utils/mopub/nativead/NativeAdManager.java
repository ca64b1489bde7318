/*
 * Loads native ads per unit id, shows them in layouts added to a FrameLayout, and reports each
 * load, failure, impression, click and close to Unity through AdUnityWapper. LoadAD creates a
 * NativeInfo on first use and starts a request, and the listener stores the result. ShowNative
 * takes the stored ad, so the unit needs another LoadAD before its next show. It renders the ad
 * and records it in mShownMap under the layout id. HideAD undoes that record, and onPause and
 * onResume pass the activity lifecycle to every shown ad.
 */
package com.ralbelix.utils.mopub.nativead;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.ralbelix.utils.R;
import com.ralbelix.utils.helper.Helper;
import com.ralbelix.utils.mopub.AdManager;
import com.ralbelix.utils.mopub.AdUnityWapper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Singleton holding one NativeInfo per unit id, like InterstitialAD, and the ad shown in each
 * layout.
 */
public class NativeAdManager {

    private static final NativeAdManager ourInstance = new NativeAdManager();
    public static NativeAdManager getInstance() {
        return ourInstance;
    }

    public static final String TAG = "NativeAdManager";
    /**
     * Entries are never removed, so a unit keeps its ATNative and can load again after a show or a
     * failure.
     */
    private Map<String, NativeInfo> mNativeMap = new HashMap<>();
    private Map<Integer, ShownAd> mShownMap = new HashMap<>();

    public void LoadAD(String unitID)
    {
        NativeInfo mInfo = mNativeMap.get(unitID);
        if(mInfo == null) {
            mInfo = new NativeInfo(unitID);
            mNativeMap.put(unitID, mInfo);
        }
        // Skips a unit that is already loaded or still loading.
        if(mInfo.loadedAd == null && !mInfo.isLoading) {
            mInfo.Load();
        }
    }

    public boolean IsAdLoaded(String unitID)
    {
        NativeInfo mInfo = mNativeMap.get(unitID);
        return mInfo != null && mInfo.loadedAd != null;
    }

    /** The place of an ad in pixels, as ShowNative reads it. */
    public static String CreateAdPosInfo(int x, int y, int width, int height)
    {
        // Helper.ConvertKeyValue2JsonStr stores the numbers as strings, so CreateAdPosInfo(0, 0,
        // 320, 50) gives values such as "320". JSONObject.getInt in ShowNative still reads them,
        // because it coerces numeric strings.
        return Helper.ConvertKeyValue2JsonStr("x", String.valueOf(x), "y", String.valueOf(y),
                "width", String.valueOf(width), "height", String.valueOf(height));
    }

    /**
     * Shows the unit's loaded ad in layoutId, added to root at posInfo's place. With clicklimit only
     * the call to action takes clicks. overGame and fullScreen tell the card and the full screen
     * apart; neither changes how the ad is shown.
     */
    public void ShowNative(String unitID, int layoutId, FrameLayout root, String posInfo, boolean overGame,
                           boolean clicklimit, boolean fullScreen, boolean hasNoAd, String source)
    {
        NativeInfo mInfo = mNativeMap.get(unitID);
        if(mInfo == null || mInfo.loadedAd == null) {
            return;
        }
        FrameLayout.LayoutParams lp;
        // For {"x":10,"y":20,"width":300,"height":200} the view is 300 by 200 px, 10 px from
        // root's left and 20 px from its top. Other keys are ignored. Bad JSON returns before
        // HideAD and before the ad is taken, so IsAdLoaded stays true.
        try {
            JSONObject pos = new JSONObject(posInfo);
            lp = new FrameLayout.LayoutParams(pos.getInt("width"), pos.getInt("height"));
            lp.leftMargin = pos.getInt("x");
            lp.topMargin = pos.getInt("y");
        } catch (JSONException e) {
            Log.d(TAG, "ShowNative: bad posInfo " + posInfo);
            return;
        }
        // Closing the layout's previous ad first sends its onNativeClose before the new ad
        // appears. It also means the put at the end never overwrites a live entry.
        HideAD(layoutId);

        NativeAd nativeAd = mInfo.loadedAd;
        // Each loaded ad is shown once. From here IsAdLoaded is false until the next LoadAD
        // succeeds.
        mInfo.loadedAd = null;
        ATNativeAdView adView = new ATNativeAdView(root.getContext());
        nativeAd.setNativeEventListener(new ATNativeEventListener() {
            @Override
            public void onAdImpressed(ATNativeAdView view, ATAdInfo atAdInfo) {
                AdUnityWapper.onNativeImpression(unitID);
            }

            @Override
            public void onAdClicked(ATNativeAdView view, ATAdInfo atAdInfo) {
                AdUnityWapper.onNativeClick(unitID);
            }
        });
        List<View> clickViews = new ArrayList<>();
        nativeAd.renderAdView(adView, new ATNativeAdRenderer() {
            @Override
            public View createView(Context context, int networkFirmId) {
                return LayoutInflater.from(context).inflate(layoutId, adView, false);
            }

            @Override
            public void renderAdView(View view, CustomNativeAd ad) {
                Helper.DebugNativeAd(ad);
                // Every layout passed in must contain native_title, native_text, native_cta and
                // native_no_ad, because findViewById returns null for a missing id.
                TextView title = view.findViewById(R.id.native_title);
                TextView text = view.findViewById(R.id.native_text);
                TextView cta = view.findViewById(R.id.native_cta);
                title.setText(ad.getTitle());
                text.setText(ad.getDescriptionText());
                cta.setText(ad.getCallToActionText());
                clickViews.addAll(clicklimit ? Arrays.asList(cta) : Arrays.asList(view, title, text, cta));

                // The remove-ads control is never registered as a click view for the ad. Its tap
                // sends BuyRemoveAd with the caller's source, as {"source":"card"} in
                // NativeCardTest.
                View noAd = view.findViewById(R.id.native_no_ad);
                noAd.setVisibility(hasNoAd ? View.VISIBLE : View.GONE);
                noAd.setOnClickListener(v -> AdUnityWapper.BuyRemoveAd(source));
            }
        });
        root.addView(adView, lp);
        nativeAd.prepare(adView, clickViews);
        mShownMap.put(layoutId, new ShownAd(unitID, nativeAd, adView));
    }

    /** Removes and destroys the ad shown in layoutId; Unity gets onNativeClose. */
    public void HideAD(int layoutId)
    {
        // remove both finds and forgets the entry. A second HideAD for the same layout therefore
        // returns at once, and Unity gets one onNativeClose per shown ad.
        ShownAd shown = mShownMap.remove(layoutId);
        if(shown == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) shown.adView.getParent();
        if(parent != null) {
            parent.removeView(shown.adView);
        }
        shown.nativeAd.destory();
        AdUnityWapper.onNativeClose(shown.unitId);
    }

    public void onPause()
    {
        for (ShownAd shown : mShownMap.values()) {
            shown.nativeAd.onPause();
        }
    }

    public void onResume()
    {
        for (ShownAd shown : mShownMap.values()) {
            shown.nativeAd.onResume();
        }
    }

    private static class ShownAd {
        final String unitId;
        final NativeAd nativeAd;
        final ATNativeAdView adView;

        ShownAd(String unitId, NativeAd nativeAd, ATNativeAdView adView) {
            this.unitId = unitId;
            this.nativeAd = nativeAd;
            this.adView = adView;
        }
    }

    private static class NativeInfo implements ATNativeNetworkListener {
        final String _unitId;
        final ATNative atNative;
        boolean isLoading = false;
        NativeAd loadedAd;

        NativeInfo(String unitId) {
            _unitId = unitId;
            atNative = new ATNative(AdManager.GetContext(), unitId, this);
        }

        void Load() {
            Helper.logToast(AdManager.GetContext(), "Start Load Native: " + _unitId);
            // Set before the request so a LoadAD during it is skipped. Both callbacks clear it,
            // which lets a unit that failed load again.
            isLoading = true;
            atNative.makeAdRequest();
        }

        @Override
        public void onNativeAdLoaded() {
            isLoading = false;
            // The ad is stored before Unity hears onNativeLoad, so IsAdLoaded is already true when
            // Unity asks.
            loadedAd = atNative.getNativeAd();
            AdUnityWapper.onNativeLoad(_unitId);
        }

        @Override
        public void onNativeAdLoadFail(AdError adError) {
            isLoading = false;
            AdUnityWapper.onNativeFail(_unitId, adError.getDesc());
        }
    }
}
