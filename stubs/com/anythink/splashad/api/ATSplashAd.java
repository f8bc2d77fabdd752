// Stand-in for the TopOn ad SDK (not rebuilt): a splash ad plays as shown, then dismissed.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.StubAd;

public class ATSplashAd extends StubAd {
	private final ATSplashAdListener mListener;

	public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
		super(placementId);
		mListener = listener;
	}

	// The stand-in draws nothing in the container.
	public void show(Activity activity, ViewGroup container) {
		show(activity);
	}

	@Override
	protected void onLoaded() {
		mListener.onAdLoaded();
	}

	@Override
	protected void onFailed(AdError adError) {
		mListener.onNoAdError(adError);
	}

	@Override
	protected void onPlay(ATAdInfo adInfo) {
		mListener.onAdShow(adInfo);
		mListener.onAdDismiss(adInfo);
	}
}
