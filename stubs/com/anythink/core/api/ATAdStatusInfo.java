// Stand-in for the TopOn ad SDK (not rebuilt): an ad's state when it was asked.
package com.anythink.core.api;

public class ATAdStatusInfo {
	private final boolean mLoading;
	private final boolean mReady;

	public ATAdStatusInfo(boolean loading, boolean ready) {
		mLoading = loading;
		mReady = ready;
	}

	public boolean isLoading() {
		return mLoading;
	}

	public boolean isReady() {
		return mReady;
	}
}
