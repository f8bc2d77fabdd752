package com.renrebex;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.anythink.core.api.ATSDK;
import com.reyun.tracking.sdk.Tracking;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as Android does: the manifest's Application, then the launcher AppActivity.
 * Static state is kept from test to test, so it is cleared after each.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	ActivityController<AppActivity> app;

	@Before
	public void startApp() {
		app = Robolectric.buildActivity(AppActivity.class).setup();
	}

	/** Runs the splash that AppActivity started, until it hands back. */
	ActivityController<SplashAdShowActivity> runSplash() {
		Intent intent = shadowOf(app.get()).getNextStartedActivity();
		ActivityController<SplashAdShowActivity> splash =
			Robolectric.buildActivity(SplashAdShowActivity.class, intent).setup();
		idle();
		return splash;
	}

	/** What the game's scripts were told, as "onYeTuVideoAdStatus('rv', 1)". */
	static List<String> told() {
		List<String> calls = new ArrayList<>();
		for (String script : Cocos2dxJavascriptJavaBridge.scripts) {
			calls.add(script.replaceAll(".*\\{window\\.(.*)\\} $", "$1"));
		}
		return calls;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void clearStatics() {
		SplashAdShowActivity.hasHandleJump = false;
		AndroidBridge.mRewardVideoAds.clear();
		AndroidBridge.mDownloadingVideoAds.clear();
		AndroidBridge.mRewardVideoAdRequesting = null;
		AndroidBridge.mRewardVideoAdShowing = false;
		AndroidBridge.mRewardVideoAdOk = false;
		AndroidBridge.mAppFirstResume = false;
		AndroidBridge.mInterstitialAd = null;
		AndroidBridge.mThinkingAnalyticsSDK.queue.clear();
		Tracking.calls.clear();
		Cocos2dxJavascriptJavaBridge.scripts.clear();
		ATSDK.adSourceId = "0";
		ATSDK.networkFirmId = 0;
	}
}
