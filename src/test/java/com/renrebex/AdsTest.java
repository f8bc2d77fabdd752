/*
 * Robolectric tests of the reward video, interstitial and banner flows that AndroidBridge drives.
 * Each test checks three records: the scripts sent to the game (read through told()), the Reyun
 * Tracking calls and the ThinkingAnalytics queue. Stub ads answer loads and plays on the main
 * looper, so a test calls idle() after each load or show before it asserts. AppTest clears the
 * recorded state and the bridge statics after each test.
 */
package com.renrebex;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATSDK;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.reyun.tracking.sdk.Tracking;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

import java.util.List;

import org.junit.Test;

public class AdsTest extends AppTest {
	List<String> events() {
		// This is the queue of the ThinkingAnalytics instance that the bridge holds, and each
		// entry has the form "name {json}".
		return AndroidBridge.mThinkingAnalyticsSDK.queue;
	}

	@Test
	public void rewardVideoPlaysAndIsTracked() {
		// ATAdInfo copies these statics when it is built, so every ad info created after this line
		// reports source 42 and firm 15.
		ATSDK.adSourceId = "42";
		ATSDK.networkFirmId = 15;
		AndroidBridge.loadRewardVideo("rv");
		idle();
		AndroidBridge.showRewardVideo("rv", "shop", 0);
		idle();
		assertEquals(asList("onYeTuVideoAdStatus('rv', 1)", "onYeTuVideoAdStatus('rv', 4)",
			"onYeTuVideoAdStatus('rv', 3)", "onYeTuVideoAdEnd(true)"), told());
		// Index 0 holds the Reyun init from startup, so the checked calls start at 1; with firm 15
		// the platform is expected as csj.
		assertEquals(asList("setEvent[event_3]", "setAdClick[topon, rv]", "setEvent[event_4]",
			"setAdShow[csj, 42, 1]", "setEvent[event_5]"), Tracking.calls.subList(1, 6));
		assertEquals(3, events().size());
		assertTrue(events().get(0).startsWith("ad_click {"));
		assertTrue(events().get(1).startsWith("ad_pull {"));
		// The three analytics events are expected in this order: click, pull, end.
		assertTrue(events().get(2).startsWith("ad_end {"));
		for (String event : events()) {
			assertTrue(event, event.contains("\"ad_type\":\"RewardedVideo\",\"ad_scene\":\"shop\""));
		}
	}

	@Test
	public void rewardVideoNotReadyLoadsToShowAndReportsItsOwnReward() {
		AndroidBridge.loadRewardVideo("rv");
		idle();
		AndroidBridge.showRewardVideo("rv", "shop", 0);
		idle();
		// The first show's scripts are cleared, so told() now holds only the second show's
		// scripts.
		Cocos2dxJavascriptJavaBridge.scripts.clear();
		// The next stub play skips onReward and play end, so this show is expected to report
		// onYeTuVideoAdEnd(false).
		ATRewardVideoAd.closeNextBeforeEnd();
		// The stub cleared its ready flag on the first show, so this show must load before it can
		// play.
		AndroidBridge.showRewardVideo("rv", "shop", 1);
		idle();
		assertEquals(asList("onYeTuVideoAdStatus('rv', 1)", "onYeTuVideoAdStatus('rv', 4)",
			"onYeTuVideoAdEnd(false)"), told());
		Cocos2dxJavascriptJavaBridge.scripts.clear();
		AndroidBridge.showRewardVideo("rv", "shop", 1);
		// This hide runs before the queued load answers, and the only expected script is the
		// load's status, with nothing from a play.
		AndroidBridge.hideRewardVideo("rv");
		idle();
		assertEquals(asList("onYeTuVideoAdStatus('rv', 1)"), told());
	}

	@Test
	public void rewardVideoLoadFailureReportsTheNetworkAndEndsAPendingShow() {
		ATSDK.adSourceId = "42";
		ATSDK.networkFirmId = 15;
		// StubAd gives an empty placement no fill, so the load fails when idle runs.
		AndroidBridge.loadRewardVideo("");
		idle();
		assertEquals(asList("onYeTuVideoAdStatus('', 2)"), told());
		assertEquals("setAdShow[csj, 42, 2]", Tracking.calls.get(1));
		// A show with no ad is expected to end at once with no reward and then give status 2
		// again.
		AndroidBridge.showRewardVideo("", "shop", 1);
		idle();
		assertEquals(asList("onYeTuVideoAdStatus('', 2)", "onYeTuVideoAdEnd(false)",
			"onYeTuVideoAdStatus('', 2)"), told());
	}

	@Test
	public void interstitialShowsForItsIdAndPreloadsAfterClose() {
		AndroidBridge.loadInterstitial("it", false);
		idle();
		// A load on its own adds no analytics event.
		assertTrue(events().isEmpty());
		AndroidBridge.showInterstitial("it");
		idle();
		assertEquals(asList(
			"ad_pull {\"ad_id\":\"0\",\"ad_placement_id\":\"it\",\"ad_type\":\"InterstitialAd\"}",
			"ad_end {\"ad_id\":\"0\",\"ad_placement_id\":\"it\",\"ad_type\":\"InterstitialAd\"}"), events());
		// StubAd clears the ready flag on show, so a ready ad here means a new load happened after
		// the close.
		assertTrue(AndroidBridge.mInterstitialAd.isAdReady());
	}

	@Test
	public void interstitialLoadsToShowButNotOverARewardVideo() {
		AndroidBridge.loadRewardVideo("rv");
		idle();
		AndroidBridge.showRewardVideo("rv", "shop", 0);
		// This show runs while the reward video's play is still queued, and no interstitial event
		// is expected.
		AndroidBridge.showInterstitial("it");
		idle();
		assertFalse(events().toString(), events().toString().contains("InterstitialAd"));
		AndroidBridge.loadInterstitial("it", true);
		idle();
		// Events 0 to 2 belong to the reward video (click, pull, end), so index 3 is the first
		// interstitial event.
		assertTrue(events().toString(), events().get(3).startsWith("ad_pull {\"ad_id\":\"0\",\"ad_placement_id\":\"it\""));
	}

	@Test
	public void interstitialShowsOnReturnAfterSplashOnly() {
		// Before the splash has handed back, a return to the app adds no event.
		app.pause().resume();
		idle();
		assertTrue(events().isEmpty());
		runSplash();
		app.pause().resume();
		idle();
		// The first two events come from the splash and the next two from the interstitial shown
		// on return.
		assertEquals(4, events().size());
		assertTrue(events().get(2).contains("InterstitialAd"));
		AndroidBridge.loadRewardVideo("rv");
		idle();
		AndroidBridge.showRewardVideo("rv", "shop", 0);
		// The player leaves while a reward video is showing, and the return is expected to show no
		// interstitial.
		app.pause();
		idle();
		app.resume();
		idle();
		assertFalse(events().subList(4, events().size()).toString().contains("InterstitialAd"));
	}

	@Test
	public void bannerSitsAtTheFrameBottomAndFollowsTheLastCall() {
		idle();
		AndroidBridge.loadBanner("bn");
		// The hide is called before the banner's load answers; the banner follows the last call,
		// so it stays invisible after idle.
		AndroidBridge.hideBanner("bn", "home");
		idle();
		ViewGroup container = (ViewGroup) AndroidBridge.mFrameLayout.getChildAt(0);
		View banner = container.getChildAt(0);
		assertEquals(View.INVISIBLE, banner.getVisibility());
		assertTrue(AndroidBridge.mFrameLayout.getHeight() > 0);
		// A top padding of the frame height minus the banner height puts the banner at the bottom
		// of the frame.
		assertEquals(AndroidBridge.mFrameLayout.getHeight() - banner.getLayoutParams().height,
			container.getPaddingTop());
		// Show and hide are expected to change the visibility at once, with no idle in between.
		AndroidBridge.showBanner("bn", "home");
		assertEquals(View.VISIBLE, banner.getVisibility());
		AndroidBridge.hideBanner("bn", "home");
		assertEquals(View.INVISIBLE, banner.getVisibility());
	}
}
