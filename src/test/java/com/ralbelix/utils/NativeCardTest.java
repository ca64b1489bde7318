/*
 * Checks the native card shown over the game. NativeCardAd loads a unit and shows it inside the
 * UnityPlayer view at posInfo's place. The card closes through AdManager or by itself, and each
 * step shows up as a message to Unity. The banner layout uses the same loaded units through
 * NativeAdManager directly.
 */
package com.ralbelix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralbelix.utils.mopub.AdManager;
import com.ralbelix.utils.mopub.NativeCardAd;
import com.ralbelix.utils.mopub.nativead.NativeAdManager;

import org.junit.Test;

import java.util.Arrays;

/** The native card over the game, and the native banner's close. */
public class NativeCardTest extends GameTest {

    private static String posInfo(boolean hasNoAd) {
        // Besides the place, it carries hasNoAd and source; the test expects both to reach the
        // remove-ads control.
        return "{\"x\":10,\"y\":20,\"width\":300,\"height\":200,\"hasNoAd\":" + hasNoAd + ",\"source\":\"card\"}";
    }

    private View loadAndShow(String unitId, String posInfo) {
        NativeCardAd.Load(unitId);
        AppHost.idle();
        NativeCardAd.Show(unitId, posInfo);
        AppHost.idle();
        // The card is the first child of the UnityPlayer, the root ShowNative adds it to.
        return game.getUnityPlayer().getChildAt(0);
    }

    @Test
    public void cardShowsAtPlaceAndReportsToUnity() {
        View card = loadAndShow("card-a", posInfo(true));

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) card.getLayoutParams();
        assertEquals(Arrays.asList(10, 20, 300, 200), Arrays.asList(lp.leftMargin, lp.topMargin, lp.width, lp.height));
        assertEquals("Ad for card-a", ((TextView) card.findViewById(R.id.native_title)).getText().toString());
        // A tap on the text counts as an ad click, so the card is shown without clicklimit. The
        // remove-ads tap sends BuyRemoveAd but leaves the card open.
        card.findViewById(R.id.native_text).performClick();
        AppHost.idle();
        card.findViewById(R.id.native_no_ad).performClick();
        AdManager.HideNativeCard("MopubWrapper");

        assertEquals(0, game.getUnityPlayer().getChildCount());
        String unit = "{\"unitId\":\"card-a\"}";
        assertEquals(Arrays.asList(message("onNativeLoad", unit), message("onNativeImpression", unit),
                message("onNativeClick", unit), message("BuyRemoveAd", "{\"source\":\"card\"}"),
                message("onNativeClose", unit)), received());
    }

    @Test
    public void removeAdsControlHiddenWithoutHasNoAd() {
        View card = loadAndShow("card-b", posInfo(false));

        assertEquals(View.GONE, card.findViewById(R.id.native_no_ad).getVisibility());
        NativeCardAd.CloseSelf();
    }

    @Test
    public void posInfoThatIsNotJsonClosesTheCard() {
        loadAndShow("card-c", posInfo(false));
        NativeCardAd.Load("card-d");
        AppHost.idle();

        // card-c still closes although this posInfo fails to parse. card-d stays loaded, because
        // ShowNative returns before taking its ad.
        NativeCardAd.Show("card-d", "not json");
        AppHost.idle();

        assertEquals(0, game.getUnityPlayer().getChildCount());
        assertTrue(received().contains(message("onNativeClose", "{\"unitId\":\"card-c\"}")));
        assertTrue(NativeCardAd.IsLoaded("card-d"));
    }

    @Test
    public void failedLoadShowsNothing() {
        NativeCardAd.Load("");
        AppHost.idle();
        NativeCardAd.Show("", posInfo(false));

        assertEquals(Arrays.asList(message("onNativeFail", "{\"unitId\":\"\",\"errorMsg\":\"placement id is empty\"}")), received());
        assertEquals(0, game.getUnityPlayer().getChildCount());
    }

    @Test
    public void bannerClosesThroughAdManager() {
        NativeCardAd.Load("banner-a");
        AppHost.idle();
        NativeAdManager.getInstance().ShowNative("banner-a", R.layout.layout_native_banner, game.getUnityPlayer(),
                NativeAdManager.CreateAdPosInfo(0, 0, 320, 50), true, false, false, false, "");

        AdManager.HideNativeBanner("MopubWrapper");

        assertEquals(0, game.getUnityPlayer().getChildCount());
        assertTrue(received().contains(message("onNativeClose", "{\"unitId\":\"banner-a\"}")));
    }
}
