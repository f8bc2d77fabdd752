// Stand-in for the TopOn ad SDK (not rebuilt): an interstitial plays as shown, then closed.
package com.anythink.interstitial.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.StubAd;

public class ATInterstitial extends StubAd {
	private ATInterstitialListener mListener;

	public ATInterstitial(Context context, String placementId) {
		super(placementId);
	}

	public void setAdListener(ATInterstitialListener listener) {
		mListener = listener;
	}

	@Override
	protected void onLoaded() {
		mListener.onInterstitialAdLoaded();
	}

	@Override
	protected void onFailed(AdError adError) {
		mListener.onInterstitialAdLoadFail(adError);
	}

	/**
	 * This stub closes the ad at once after showing it, unlike TopOn, which closes only when the
	 * player dismisses the ad.
	 */
	@Override
	protected void onPlay(ATAdInfo adInfo) {
		mListener.onInterstitialAdShow(adInfo);
		mListener.onInterstitialAdClose(adInfo);
	}
}
