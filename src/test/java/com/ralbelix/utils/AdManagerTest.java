/*
 * Checks how AdManager.Init handles the "key|app" ids string. A filled key reports OnInitFinish
 * with isSuccess true, and an empty key reports false. Text without the separator sends nothing at
 * all. Each test first launches the app, so AdManager has the game activity as its context.
 */
package com.ralbelix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.ralbelix.utils.mopub.AdManager;
import com.ralbelix.utils.mopub.AdUnityWapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/** Starting the SDK, and the context helpers the game calls. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private Activity game;

    @Before
    public void launch() {
        game = AppHost.launch(new Intent());
    }

    @Test
    public void initStartsSdkAndRecordsScreenSize() {
        AdManager.Init("key|app");
        // idle runs the main looper's queued work before the messages are read.
        AppHost.idle();

        assertEquals(Arrays.asList("MopubWrapper.OnInitFinish {\"isSuccess\":\"true\"}"), AppHost.received());
        assertTrue(AdManager.IsInited());
        assertSame(game, AdManager.GetContext());
        assertTrue(AdManager.ScreenWidth > 0 && AdManager.ScreenHeight > 0);
        assertTrue(AdManager.getNavigationBarHeight() > 0);
        boolean[] ran = { false };
        // ran[0] is checked right after the call, so on the main thread RunOnUiThread has to run
        // the runnable before it returns.
        AdManager.RunOnUiThread(() -> ran[0] = true);
        assertTrue(ran[0]);
    }

    @Test
    public void initWithEmptyKeyFails() {
        AdManager.Init("|app");
        AppHost.idle();

        assertEquals(Arrays.asList("MopubWrapper.OnInitFinish {\"isSuccess\":\"false\"}"), AppHost.received());
        assertFalse(AdManager.IsInited());
    }

    @Test
    public void malformedIdsAreOnlyLogged() {
        AdManager.Init("no-separator");
        AppHost.idle();

        assertEquals(Collections.emptyList(), AppHost.received());
    }

    @Test
    public void messageWithOddParamsIsDropped() {
        // The first call gives a key with no value and sends nothing. The second gives unitId a
        // null value, which is left out, so Unity gets {}.
        AdUnityWapper.SendUnityMessage("onNativeLoad", "unitId");
        AdUnityWapper.SendUnityMessage("onNativeLoad", "unitId", null);
        AppHost.idle();

        assertEquals(Arrays.asList("MopubWrapper.onNativeLoad {}"), AppHost.received());
    }
}
