/*
 * Shows a full-screen native ad, chosen by the layout suffix and key in the intent, and keeps the
 * user on it until a close control is allowed to act. onCreate checks that the ad is loaded,
 * inflates the screen and asks NativeAdManager to render the ad into the root frame. Init then
 * wires the close controls and, unless clicks are limited, a one-second countdown. TotalTime is
 * the shared gate: close clicks act only once it is below zero, and the clicks, the timer ticks
 * and the pause flag all touch it on the UI thread. CloseSelf finishes the screen and reports the
 * layout id to NativeVideoAd.
 */
package com.ralbelix.utils.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralbelix.utils.R;
import com.ralbelix.utils.helper.Helper;
import com.ralbelix.utils.mopub.AdManager;
import com.ralbelix.utils.mopub.NativeVideoAd;
import com.ralbelix.utils.mopub.nativead.NativeAdManager;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class NativeFullActivity extends Activity
{
    /**
     * Holds the most recently created screen until that screen is destroyed.
     */
    private static NativeFullActivity instance = null;
    /**
     * Resolved in onCreate from the layout extra. If the screen closes before that point it is
     * still 0, and CloseSelf reports it either way.
     */
    private int _layoutId;
    /**
     * Countdown in seconds. Init sets it to 5 or -1, and any negative value lets the close
     * controls work.
     */
    private int TotalTime = 5;
    /**
     * Init picks one of these colours at random; with a single entry the pick is always index 0.
     */
    private int[] backgrounds ={ Color.parseColor("#E6E6E6") };
    private Random mRandom;
    private Timer timer;
    public static NativeFullActivity getInstance() {
        return instance;
    }
    public NativeFullActivity()
    {
        mRandom = new Random(System.currentTimeMillis());
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before any early close, so getInstance returns this screen even if it finishes at
        // once; onDestroy clears it only if no newer screen has replaced it.
        instance = this;

        String layoutName = "";
        String key = "";
        boolean clicklimit = false;
        Intent in = getIntent();
        if (in != null)
        {
            layoutName = in.getStringExtra("layout");
            key = in.getStringExtra("key");
            clicklimit = in.getBooleanExtra("clicklimit", false);
        }

        // With no loaded ad for the key there is nothing to show, so the screen closes before any
        // view is inflated.
        if (!NativeAdManager.getInstance().IsAdLoaded(key))
        {
            CloseSelf();
            return;
        }
        // For example, a layout extra of "a" looks up layout_native_video_full_a; getIdentifier
        // returns 0 when no such layout exists.
        _layoutId = getResources().getIdentifier("layout_native_video_full_" + layoutName,"layout",getPackageName());

        // Android accepts the no-title feature only before setContentView is called.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_native_full);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        FrameLayout adRoot = findViewById(R.id.root);
        if (adRoot == null)
        {
            CloseSelf();
            return;
        }
        // The ad area covers the full screen size stored in AdManager, from origin 0,0.
        String adSize = NativeAdManager.CreateAdPosInfo(0, 0, AdManager.ScreenWidth, AdManager.ScreenHeight);
        NativeAdManager.getInstance().ShowNative(key, _layoutId, adRoot, adSize, false, clicklimit, true, false, "");

        Init(clicklimit);
    }
    protected void Init(boolean clicklimit)
    {
        View background = findViewById(R.id.background);
        TextView btnClose = findViewById(R.id.btnClose);
        ImageView closeBg = findViewById(R.id.close_bg);

        // With the countdown, the ticks at 1 to 5 seconds take the value from 5 down to 0, and the
        // tick at 6 seconds sets it to -1, so closing works after about six seconds. Click-limited
        // screens start at -1 and can close at once.
        TotalTime = (clicklimit ? -1 : 5);
        if (background != null)
        {
            background.setBackgroundColor(backgrounds[mRandom.nextInt(backgrounds.length)]);
        }

        if (btnClose != null)
        {
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (TotalTime < 0) {
                        CloseSelf();
                    }
                }
            });
            // Click-limited screens show no label; otherwise the label starts at "Skip ads after
            // 5".
            btnClose.setText(clicklimit ? "" : "Skip ads after " + TotalTime);
        }

        if (closeBg != null)
        {
            // Only the click-limited variant also makes the close image itself clickable.
            closeBg.setImageResource(clicklimit ? R.drawable.anythink_myoffer_btn_close_pressed : R.drawable.skip_btn_bg);
            if (clicklimit)
            {
                closeBg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (TotalTime < 0) {
                            CloseSelf();
                        }
                    }
                });
            }
        }

        ImageView icon = findViewById(R.id.icon);
        if (icon != null) {
            icon.setImageResource(getResources().getIdentifier("app_icon", "drawable", getPackageName()));
        }

        if (!clicklimit)
        {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(() -> {
                        // A tick that arrives while the screen is paused is dropped without
                        // counting, so the countdown resumes where it stopped after onResume.
                        if (isPause) {
                            return;
                        }

                        try {
                            // Reaching 0 switches the value to -1 and cancels the timer, so no
                            // tick runs once closing is allowed.
                            if (TotalTime == 0) {
                                TotalTime = -1;
                                if (btnClose != null) {
                                    btnClose.setText("Skip");
                                }
                                timer.cancel();  // 停止当前的定时器
                                timer.purge();
                            } else {
                                TotalTime--;
                                if (btnClose != null) {
                                    btnClose.setText("Skip ads after " + TotalTime);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                }
            }, 1000, 1000);
        }
    }
    public void SetLayoutSize(View frame, int width, int height)
    {
        // A view that has no layout params yet is left unchanged.
        ViewGroup.LayoutParams lp = frame.getLayoutParams();
        if (lp != null) {
            lp.width = width;
            lp.height = height;
            frame.setLayoutParams(lp);
        }
    }

    public void CloseSelf()
    {
        finish();
        // The layout id is reported after finish, so listeners learn which layout closed.
        NativeVideoAd.OnNativeClose(_layoutId);
    }
    @Override
    public void onBackPressed() {
        //ignore back.
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies the immersive flags whenever the window gains focus, since the system can
        // reset them while focus is away.
        Helper.NavigationBarStatusBar(this, hasFocus);
    }
    /**
     * Set by onPause and onResume and read by each countdown tick.
     */
    private boolean isPause = false;
    @Override
    protected void onPause()
    {
        super.onPause();
        AdManager.onPause();
        isPause = true;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        AdManager.onResume();
        isPause = false;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Ticks are dropped while paused, so a screen destroyed during the countdown stops its timer here.
        if (timer != null) {
            timer.cancel();
        }
        // The reference is cleared only if it still points to this screen, so destroying an older
        // screen does not clear a newer one.
        if (instance == this) {
            instance = null;
        }
    }
}
