/*
 * Exercises Helper's static utilities against the live GameActivity that GameTest launches. Where
 * Helper returns nothing, results are read from the dialog shadow, the decor view's flags or the
 * log.
 */
package com.ralbelix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.ralbelix.utils.helper.Helper;
import com.ralbelix.utils.mopub.NetworkType;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/** The loading overlay and the helpers the game calls. */
public class HelperTest extends GameTest {

    @Test
    public void loadingOverlayShowsTitleUntilHidden() {
        Helper.ShowLoading(game, "Connecting");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ArrayList<View> titles = new ArrayList<>();
        // findViewsWithText matches contained text regardless of case, so expecting one view means
        // the title appears once.
        dialog.getWindow().getDecorView().findViewsWithText(titles, "Connecting", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(dialog.isShowing());
        assertEquals(1, titles.size());

        Helper.HideLoading();

        assertFalse(dialog.isShowing());
    }

    @Test
    public void metaDataFallsBackWhenAbsent() {
        // The app's meta-data maps GameActivity to the game class. A missing name gives the
        // fallback, or the empty string when none is given.
        assertEquals("com.ralbelix.utils.activity.GameActivity", Helper.GetMetaData(game, "GameActivity"));
        assertEquals("fallback", Helper.GetMetaData(game, "Missing", "fallback"));
        assertEquals("", Helper.GetMetaData(game, "Missing"));
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void dpToPxRoundsToNearestPixel() {
        // hdpi is density 1.5, so 3 dp is 4.5 px, which rounds to 5; truncating would give 4.
        assertEquals(5, Helper.dpToPx(game, 3));
    }

    @Test
    public void dayToIntIsTodayAsDigits() {
        // yyyyMMdd read as a number gives an eight-digit int for the current day.
        assertEquals(Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date())), Helper.DayToInt());
    }

    @Test
    public void jsonConversionsSkipNullsAndRejectBadText() throws Exception {
        // Arguments alternate key and value, and the pair with a null value is left out.
        assertEquals("{\"a\":\"1\"}", Helper.ConvertKeyValue2JsonStr("a", "1", "b", null));
        Bundle bundle = new Bundle();
        bundle.putString("s", "x");
        bundle.putInt("n", 3);
        bundle.putString("gone", null);
        // Values keep their type, so n comes back as the int 3. The null string is dropped,
        // leaving two keys.
        JSONObject json = new JSONObject(Helper.ConvertBundle2JsonStr(bundle));
        assertEquals(2, json.length());
        assertEquals(3, json.get("n"));
        assertEquals("x", json.get("s"));

        Bundle back = Helper.ConvartJsonStr2Bundle("{\"n\":3,\"s\":\"x\"}");
        // Going back, every value becomes a string, so n reads as "3". Text that is not JSON and
        // null both give null.
        assertEquals("3", back.getString("n"));
        assertEquals("x", back.getString("s"));
        assertNull(Helper.ConvartJsonStr2Bundle("not json"));
        assertNull(Helper.ConvartJsonStr2Bundle(null));
    }

    @Test(expected = ArrayIndexOutOfBoundsException.class)
    public void keyValuesWithOddCountThrow() {
        // A lone key has no value, so reading the value's index runs past the end of the
        // arguments.
        Helper.ConvertKeyValue2JsonStr("a");
    }

    @Test
    public void navigationBarFlags() {
        View decor = game.getWindow().getDecorView();
        // Starting from 0 makes the later asserts exact. VISIBLE with the bars shown leaves 0, and
        // GONE sets only HIDE_NAVIGATION.
        decor.setSystemUiVisibility(0);
        Helper.NavigationBarStatusBar(game, false);
        Helper.setNavigationBar(game, View.VISIBLE);
        assertEquals(0, decor.getSystemUiVisibility());

        Helper.setNavigationBar(game, View.GONE);
        assertEquals(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, decor.getSystemUiVisibility());
        Helper.NavigationBarStatusBar(game, true);
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) != 0);
    }

    @Test
    public void debugNativeAdLogsNetwork() {
        Helper.DebugNativeAd(new CustomNativeAd("unit-x"));

        // The line logged under TipTopHelper holds the ad's title and the network that NetworkType
        // gives for the ad's firm id.
        String logged = ShadowLog.getLogsForTag("TipTopHelper").get(0).msg;
        assertTrue(logged, logged.contains("adTitle:Ad for unit-x, Platform:MYOFFER"));
        assertEquals(NetworkType.UNKNOWN, NetworkType.fromValue(999));
    }
}
