/*
 * Robolectric tests of start-up: the SDK setup done when the Application and AppActivity come up,
 * and the start of the splash activity. They also cover the splash's two outcomes, a
 * shown-and-dismissed ad or no fill. Both outcomes must set hasHandleJump and leave the splash
 * finishing.
 */
package com.renrebex;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.anythink.core.api.ATSDK;
import com.reyun.tracking.sdk.Tracking;

import java.util.EnumSet;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class StartTest extends AppTest {
	@Test
	public void startInitialisesSdksAndStartsSplash() {
		assertEquals("YOUR_TOPON_APP_ID", ATSDK.appId);
		// The Reyun init from startup is the first call recorded.
		assertEquals("initWithKeyAndChannelId[YOUR_TRACKINGIO_APP_KEY, _default_]", Tracking.calls.get(0));
		// The stub keeps one instance per app id, so this returns the instance the bridge used,
		// and every auto-track type is expected to be enabled on it.
		assertEquals(EnumSet.allOf(ThinkingAnalyticsSDK.AutoTrackEventType.class),
			ThinkingAnalyticsSDK.sharedInstance(app.get(), "YOUR_THINKINGDATA_APP_ID").autoTrackTypes);
		assertSame(app.get(), Cocos2dxHelper.getActivity());
		Intent splash = shadowOf(app.get()).getNextStartedActivity();
		assertEquals(SplashAdShowActivity.class.getName(), splash.getComponent().getClassName());
		// The flags are expected to be exactly NEW_TASK, with no other flag added.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, splash.getFlags());
	}

	@Test
	public void splashShowsTracksAndHandsBack() {
		ActivityController<SplashAdShowActivity> splash = runSplash();
		// Only the end event is expected to carry view_complete.
		assertEquals(asList(
			"ad_pull {\"ad_id\":\"0\",\"ad_placement_id\":\"YOUR_TOPON_SPLASH_PLACEMENT_ID\",\"ad_type\":\"Splash\"}",
			"ad_end {\"ad_id\":\"0\",\"ad_placement_id\":\"YOUR_TOPON_SPLASH_PLACEMENT_ID\",\"view_complete\":true,"
				+ "\"ad_type\":\"Splash\"}"), AndroidBridge.mThinkingAnalyticsSDK.queue);
		assertTrue(SplashAdShowActivity.hasHandleJump);
		assertTrue(splash.get().isFinishing());
	}

	@Test
	public void splashLoadFailureHandsBackWithoutTracking() {
		// An empty id gets no fill from StubAd, so onNoAdError runs and no analytics event is
		// queued.
		SplashAdShowActivity.mSplashAdId = "";
		try {
			ActivityController<SplashAdShowActivity> splash = runSplash();
			assertTrue(AndroidBridge.mThinkingAnalyticsSDK.queue.isEmpty());
			assertTrue(SplashAdShowActivity.hasHandleJump);
			assertTrue(splash.get().isFinishing());
		} finally {
			// The id is restored here because AppTest's cleanup does not reset mSplashAdId.
			SplashAdShowActivity.mSplashAdId = "YOUR_TOPON_SPLASH_PLACEMENT_ID";
		}
	}
}
