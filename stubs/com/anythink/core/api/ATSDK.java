// Stand-in for the TopOn ad SDK (not rebuilt): no ad network is reached. Every placement is served
// from one ad source, which a test may set as the SDK's dashboard would.
package com.anythink.core.api;

import android.content.Context;

public class ATSDK {
	public static String appId;
	public static String adSourceId = "0";
	public static int networkFirmId;
	public static String networkName = "";

	public static void setNetworkLogDebug(boolean debug) {
	}

	public static String getSDKVersionName() {
		return "stand-in";
	}

	public static void init(Context context, String appId, String appKey) {
		ATSDK.appId = appId;
	}
}
