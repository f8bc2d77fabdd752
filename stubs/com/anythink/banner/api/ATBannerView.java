// Stand-in for the TopOn ad SDK (not rebuilt): a plain view that is shown once its banner has
// loaded, and stays ready.
package com.anythink.banner.api;

import android.content.Context;
import android.view.View;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.StubAd;

public class ATBannerView extends View {
	private ATBannerListener mListener;
	private final StubAd mAd = new StubAd(null) {
		@Override
		protected void onLoaded() {
			mListener.onBannerLoaded();
			mListener.onBannerShow(new ATAdInfo(mPlacementId));
		}

		@Override
		protected void onFailed(AdError adError) {
			mListener.onBannerFailed(adError);
		}

		@Override
		protected void onPlay(ATAdInfo adInfo) {
		}
	};

	public ATBannerView(Context context) {
		super(context);
	}

	public void setPlacementId(String placementId) {
		mAd.mPlacementId = placementId;
	}

	public void setBannerAdListener(ATBannerListener listener) {
		mListener = listener;
	}

	public void loadAd() {
		mAd.load();
	}

	public ATAdStatusInfo checkAdStatus() {
		return mAd.checkAdStatus();
	}

	// Nothing is held that needs releasing.
	public void destroy() {
	}
}
