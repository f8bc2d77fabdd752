// The TopOn stand-in's own helper, not part of the SDK: an ad's load and show state. Loads answer
// on the main thread, as the SDK's do; a placement with no id has no fill, any other loads.
package com.anythink.core.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public abstract class StubAd {
	private final Handler mMain = new Handler(Looper.getMainLooper());
	public String mPlacementId;
	private boolean mLoading;
	private boolean mReady;

	protected StubAd(String placementId) {
		mPlacementId = placementId;
	}

	public ATAdStatusInfo checkAdStatus() {
		return new ATAdStatusInfo(mLoading, mReady);
	}

	public boolean isAdReady() {
		return mReady;
	}

	public void load() {
		mLoading = true;
		mMain.post(() -> {
			mLoading = false;
			if (mPlacementId == null || mPlacementId.isEmpty()) {
				onFailed(new AdError("4001", "no fill", new ATAdInfo(mPlacementId)));
			} else {
				mReady = true;
				onLoaded();
			}
		});
	}

	// Plays a ready ad through its listener; after that it is no longer ready.
	public void show(Activity activity) {
		if (mReady) {
			mReady = false;
			mMain.post(() -> onPlay(new ATAdInfo(mPlacementId)));
		}
	}

	protected abstract void onLoaded();

	protected abstract void onFailed(AdError adError);

	protected abstract void onPlay(ATAdInfo adInfo);
}
