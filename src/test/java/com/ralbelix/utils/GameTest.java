/*
 * Base for tests that need the game running. Before each test it launches through SplashActivity,
 * calls AdManager.Init with "key|app" and clears the log, so received lists only what Unity got
 * during the test.
 */
package com.ralbelix.utils;

import android.content.Intent;

import com.ralbelix.utils.activity.GameActivity;
import com.ralbelix.utils.mopub.AdManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** Launches the game and starts the SDK, as the game does before it asks for ads. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    protected GameActivity game;

    @Before
    public void startGame() {
        game = (GameActivity) AppHost.launch(new Intent());
        AdManager.Init("key|app");
        AppHost.idle();
        ShadowLog.clear();
    }

    /** What Unity received since the game started, after the main looper has run. */
    protected static List<String> received() {
        AppHost.idle();
        return AppHost.received();
    }

    /**
     * message("onNativeLoad", "{}") gives "MopubWrapper.onNativeLoad {}", the form received
     * returns.
     */
    protected static String message(String method, String json) {
        return "MopubWrapper." + method + " " + json;
    }
}
