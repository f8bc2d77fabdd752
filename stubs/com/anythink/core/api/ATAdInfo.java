// Stand-in for the TopOn ad SDK (not rebuilt): the placement and the ad source that served it.
package com.anythink.core.api;

public class ATAdInfo {
	private final String mPlacementId;
	private final String mAdsourceId = ATSDK.adSourceId;
	private final int mNetworkFirmId = ATSDK.networkFirmId;

	public ATAdInfo(String placementId) {
		mPlacementId = placementId;
	}

	public String getTopOnPlacementId() {
		return mPlacementId;
	}

	public String getAdsourceId() {
		return mAdsourceId;
	}

	public int getNetworkFirmId() {
		return mNetworkFirmId;
	}
}
