/*
 * Checks NativeFullActivity, which shows a loaded unit's ad full screen. The close button counts
 * down from 5 before it reads Skip, and back and early taps are ignored. The countdown stops while
 * the screen is paused. With clicklimit only the call to action takes clicks, and close_bg closes
 * at once. A key with nothing loaded closes the screen during setup.
 */
package com.ralbelix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralbelix.utils.activity.NativeFullActivity;
import com.ralbelix.utils.mopub.AdManager;
import com.ralbelix.utils.mopub.NativeCardAd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/** A loaded native ad full screen through NativeFullActivity. */
public class NativeFullTest extends GameTest {

    private ActivityController<NativeFullActivity> open(String key, boolean clicklimit) {
        NativeCardAd.Load(key);
        AppHost.idle();
        Intent intent = new Intent(game, NativeFullActivity.class)
                .putExtra("layout", "a").putExtra("key", key).putExtra("clicklimit", clicklimit);
        return Robolectric.buildActivity(NativeFullActivity.class, intent).setup();
    }

    private static String closeText(NativeFullActivity screen) {
        return ((TextView) screen.findViewById(R.id.btnClose)).getText().toString();
    }

    @Test
    public void countsDownThenSkipCloses() throws Exception {
        NativeFullActivity screen = open("full-a", false).get();
        FrameLayout root = screen.findViewById(R.id.root);
        assertEquals("Ad for full-a", ((TextView) root.findViewById(R.id.native_title)).getText().toString());
        assertEquals("Skip ads after 5", closeText(screen));

        screen.findViewById(R.id.btnClose).performClick();
        // Neither the close tap nor back works during the countdown, so the screen stays open.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        // 6.5 s leaves a margin past the 5 s countdown, on both the real clock and the looper.
        AppHost.pass(6500);
        assertEquals("Skip", closeText(screen));
        screen.findViewById(R.id.btnClose).performClick();

        assertTrue(screen.isFinishing());
        String unit = "{\"unitId\":\"full-a\"}";
        assertEquals(Arrays.asList(message("onNativeLoad", unit), message("onNativeImpression", unit),
                message("onNativeClose", unit)), received());
    }

    @Test
    public void countdownWaitsWhilePaused() throws Exception {
        ActivityController<NativeFullActivity> controller = open("full-b", false);
        controller.pause();
        // 1.5 s while paused changes nothing, so the label still reads 5.
        AppHost.pass(1500);
        assertEquals("Skip ads after 5", closeText(controller.get()));

        controller.resume();
        // 1.2 s after resume takes off one second, giving 4. A countdown that had kept running
        // during the pause would read lower.
        AppHost.pass(1200);

        assertEquals("Skip ads after 4", closeText(controller.get()));
        AdManager.HideNativeFull("MopubWrapper");
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void clickLimitTakesOnlyCallToActionAndClosesAtOnce() {
        NativeFullActivity screen = open("full-c", true).get();
        FrameLayout root = screen.findViewById(R.id.root);
        // The title tap adds no click; only the call-to-action tap gives onNativeClick.
        root.findViewById(R.id.native_title).performClick();
        root.findViewById(R.id.native_cta).performClick();
        AppHost.idle();

        // The tap on close_bg finishes the screen without waiting.
        screen.findViewById(R.id.close_bg).performClick();

        assertTrue(screen.isFinishing());
        String unit = "{\"unitId\":\"full-c\"}";
        assertEquals(Arrays.asList(message("onNativeLoad", unit), message("onNativeImpression", unit),
                message("onNativeClick", unit), message("onNativeClose", unit)), received());
    }

    @Test
    public void nothingLoadedCloses() {
        // Nothing was loaded for full-none, so there is no ad and the screen finishes during
        // setup.
        Intent intent = new Intent(game, NativeFullActivity.class).putExtra("layout", "a").putExtra("key", "full-none");

        assertTrue(Robolectric.buildActivity(NativeFullActivity.class, intent).setup().get().isFinishing());
    }
}
