/*
 * Does Android's part for the Robolectric tests and Example. launch starts SplashActivity and
 * builds whatever activity it started next. idle and pass move the main looper. received reads
 * back what was logged under UnityPlayer.TAG, which is where messages to Unity appear in these
 * tests.
 */
package com.ralbelix.utils;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ralbelix.utils.activity.SplashActivity;
import com.unity3d.player.UnityPlayer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Does Android's part for the tests and the example: launches activities and runs the main looper. */
public final class AppHost {
    private AppHost() {
    }

    /**
     * Launches the app as the launcher does, with the given intent's extras and flags; returns the
     * activity that SplashActivity started, or null.
     */
    public static Activity launch(Intent intent) {
        intent.setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        // setup runs create, start and resume. An activity that SplashActivity starts is only
        // recorded, so createStarted has to build it.
        Robolectric.buildActivity(SplashActivity.class, intent).setup();
        return createStarted();
    }

    /** Creates the activity that was started last, as Android would; null when none was started. */
    public static Activity createStarted() {
        // getNextStartedActivity also takes the intent off the queue, so each started activity is
        // built at most once.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        try {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Everything Unity has received, as "object.method json". */
    public static List<String> received() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            messages.add(item.msg);
        }
        return messages;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets millis pass, both on the wall clock (timers) and on the main looper's clock. */
    public static void pass(long millis) throws InterruptedException {
        // Steps are 100 ms each, and the loop stops once passed reaches millis. For 250 that is
        // three steps, or 300 ms. Sleeping lets real timers fire, while idleFor runs the looper
        // work that comes due.
        for (long passed = 0; passed < millis; passed += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        idle();
    }
}
