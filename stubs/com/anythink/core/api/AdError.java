// Stand-in for the TopOn ad SDK (not rebuilt): a failed load, told as the SDK tells it.
package com.anythink.core.api;

public class AdError {
	private final String mCode;
	private final String mDesc;
	private final ATAdInfo mSource;

	public AdError(String code, String desc, ATAdInfo source) {
		mCode = code;
		mDesc = desc;
		mSource = source;
	}

	public String getFullErrorInfo() {
		return "code:[ " + mCode + " ]desc:[ " + mDesc + " ]ad_source_id[ " + mSource.getAdsourceId()
			+ " ];network_firm_id[ " + mSource.getNetworkFirmId() + " ];network_name=[ " + ATSDK.networkName
			+ " ];network_error:[ " + mDesc + " ]";
	}
}
