/*
 * The activity creates a bare FrameLayout, loads a TopOn splash ad for mSplashAdId and shows it in
 * that layout once it has loaded. The show and the dismiss are passed to AndroidBridge for
 * tracking. A dismissal and a no-fill error both end in jumpToGame, which sets hasHandleJump and
 * finishes the activity.
 */
package com.renrebex;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;

/**
 * 开屏广告: shows the splash ad over the game, then hands back to the game's activity beneath.
 */
public class SplashAdShowActivity extends Activity implements ATSplashAdListener {
	static final String TAG = "SplashAdShowActivity";
	/**
	 * This field is not final so that a test can set it to an empty id, which makes StubAd return
	 * no fill.
	 */
	static String mSplashAdId = "YOUR_TOPON_SPLASH_PLACEMENT_ID";
	/** Set once the splash has handed back; AndroidBridge shows interstitials only after that. */
	public static boolean hasHandleJump = false;

	private FrameLayout mContainer = null;
	private ATSplashAd mSplashAd = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContainer = new FrameLayout(this);
		setContentView(mContainer);
		mSplashAd = new ATSplashAd(this, mSplashAdId, this);
		mSplashAd.load();
	}

	@Override
	public void onAdLoaded() {
		mSplashAd.show(this, mContainer);
	}

	@Override
	public void onNoAdError(AdError adError) {
		Log.e(TAG, "onNoAdError:" + adError.getFullErrorInfo());
		jumpToGame();
	}

	@Override
	public void onAdShow(ATAdInfo adInfo) {
		AndroidBridge.trackSplashAdShow(adInfo);
	}

	@Override
	public void onAdDismiss(ATAdInfo adInfo) {
		AndroidBridge.trackSplashAdEnd(adInfo);
		jumpToGame();
	}

	private void jumpToGame() {
		// Once finish has begun, a later callback returns here and does nothing, so the hand-back
		// happens only once.
		if(!isFinishing()) {
			Log.i(TAG, "jump to game");
			hasHandleJump = true;
			finish();
		}
	}
}
