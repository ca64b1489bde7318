package com.ralbelix.utils.activity;

import android.content.Intent;
import android.os.Bundle;

import com.ralbelix.utils.mopub.AdManager;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class GameActivity extends UnityPlayerActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// A launch that only brought an existing task to the front ends this duplicate instance
		// here, once Android's required super.onCreate has run.
		if((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			finish();
			return;
		}
    }
	
	@Override
	protected void onPause()
    {
        super.onPause();
        AdManager.onPause();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        AdManager.onStop();
    }
	
    @Override
    protected void onResume()
    {
        super.onResume();
        AdManager.onResume();
    }
	public UnityPlayer getUnityPlayer()
	{
		return mUnityPlayer;
	}


}
