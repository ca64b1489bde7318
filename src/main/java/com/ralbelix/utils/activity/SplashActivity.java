/*
 * Launch screen that saves a notification bundle, when the intent carries one, as JSON in player
 * data under KEY_NOTIFY_BUNDLE, then hands off to the game activity. The class to start comes from
 * the GameActivity manifest meta-data. The overridden finish both starts that class and closes the
 * splash, so calling finish is what triggers the hand-off. A launch that only brought the task to
 * the front skips the hand-off by calling super.finish directly.
 */
package com.ralbelix.utils.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.safedk.android.utils.Logger;
import com.ralbelix.utils.R;
import com.ralbelix.utils.helper.Helper;
import com.ralbelix.utils.helper.PlayerDataHelper;

public class SplashActivity extends Activity {
    private static final String TAG = "SplashActivity";

    private String gameActivityClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d(TAG, "onCreate: ");

        Intent intent = getIntent();
        // The bundle is saved before the bring-to-front check, so it is kept even when that launch
        // ends early.
        Bundle bundle = intent.getBundleExtra("KEY_NOTIFY_BUNDLE");
        if (bundle != null)
        {
            PlayerDataHelper.getInstance().SaveData(this, "KEY_NOTIFY_BUNDLE",
                    Helper.ConvertBundle2JsonStr(bundle));
        }

        if((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            super.finish();
            return;
        }
        // Falls back to the library's own GameActivity when the manifest has no such meta-data
        // key.
        gameActivityClass = Helper.GetMetaData(this, "GameActivity", "com.ralbelix.utils.activity.GameActivity");
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        finish();
    }

    @Override
    public void finish() {
        // Any failure to load or start the class is only printed, so super.finish still runs and
        // the splash closes.
        try {
            Class gameActivity = Class.forName(gameActivityClass);
            if (gameActivity != null) {
                Intent intent = new Intent(this, gameActivity);
                safedkStartActivity(this, intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.finish();
    }

    @Override
    public void onBackPressed() {
        //ignore back.
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    public static void safedkStartActivity(SplashActivity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/ralbelix/utils/activity/SplashActivity;->startActivity(Landroid/content/Intent;)V");
        // A null intent is skipped without starting anything.
        if (intent == null) {
            return;
        }

        activity.startActivity(intent);
    }
}
