// Stand-in for the TopOn ad SDK (not rebuilt): a reward video plays through its listener as the
// SDK's does: play start, reward, play end, closed.
package com.anythink.rewardvideo.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.StubAd;

public class ATRewardVideoAd extends StubAd {
	private static boolean sCloseNextBeforeEnd;
	private ATRewardVideoListener mListener;

	public ATRewardVideoAd(Context context, String placementId) {
		super(placementId);
	}

	// A test's own call: the next reward video is closed before its end, with no reward, as a
	// player can.
	public static void closeNextBeforeEnd() {
		sCloseNextBeforeEnd = true;
	}

	public void setAdListener(ATRewardVideoListener listener) {
		mListener = listener;
	}

	@Override
	protected void onLoaded() {
		mListener.onRewardedVideoAdLoaded();
	}

	@Override
	protected void onFailed(AdError adError) {
		mListener.onRewardedVideoAdFailed(adError);
	}

	@Override
	protected void onPlay(ATAdInfo adInfo) {
		mListener.onRewardedVideoAdPlayStart(adInfo);
		if (sCloseNextBeforeEnd) {
			sCloseNextBeforeEnd = false;
		} else {
			mListener.onReward(adInfo);
			mListener.onRewardedVideoAdPlayEnd(adInfo);
		}
		mListener.onRewardedVideoAdClosed(adInfo);
	}
}
