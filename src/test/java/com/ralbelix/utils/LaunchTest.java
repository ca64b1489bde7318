/*
 * Checks the launch through SplashActivity. A notification bundle in the intent is always saved as
 * JSON under KEY_NOTIFY_BUNDLE. A normal launch opens GameActivity with the UnityPlayer as its
 * content, while a launch brought to front starts nothing. GameActivity opened that way finishes
 * in onCreate and still calls through to its superclass.
 */
package com.ralbelix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralbelix.utils.activity.GameActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The launch through SplashActivity and the game screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private static Intent withNotification() {
        Bundle bundle = new Bundle();
        bundle.putString("campaign", "daily");
        return new Intent().putExtra("KEY_NOTIFY_BUNDLE", bundle);
    }

    private static String savedNotification() {
        Context app = RuntimeEnvironment.getApplication();
        // Same file name that PlayerDataHelper writes, so this reads what the game would read.
        return app.getSharedPreferences(app.getPackageName() + ".v2.playerprefs", Context.MODE_PRIVATE)
                .getString("KEY_NOTIFY_BUNDLE", null);
    }

    @Test
    public void launchSavesNotificationAndOpensGameScreen() {
        GameActivity game = (GameActivity) AppHost.launch(withNotification());

        assertEquals("{\"campaign\":\"daily\"}", savedNotification());
        // The UnityPlayer is the first child of android.R.id.content, which makes it the view set
        // as content.
        assertSame(game.getUnityPlayer(), ((android.view.ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0));
        assertSame(game, UnityPlayer.currentActivity);
    }

    @Test
    public void broughtToFrontLaunchSavesNotificationAndOnlyCloses() {
        Intent intent = withNotification().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);

        // null means SplashActivity started no other activity.
        assertNull(AppHost.launch(intent));
        assertEquals("{\"campaign\":\"daily\"}", savedNotification());
    }

    @Test
    public void broughtToFrontGameScreenClosesAtOnce() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        // Only create runs; finishing from onCreate is enough for isFinishing.
        GameActivity game = Robolectric.buildActivity(GameActivity.class, intent).create().get();

        assertTrue(game.isFinishing());
        // Android throws SuperNotCalledException for an onCreate that leaves this false.
        assertTrue((boolean) ReflectionHelpers.getField(game, "mCalled"));
    }
}
