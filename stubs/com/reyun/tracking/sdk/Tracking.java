// Small working replacement for the Reyun attribution SDK, which can't be had here: after init,
// each call is recorded in order with its arguments and logged, until exitSdk. Nothing is sent.
package com.reyun.tracking.sdk;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Tracking {
	public static final List<String> calls = new ArrayList<>();
	private static boolean sStarted;

	// Calls are logged whatever the mode: the log is all there is to see here.
	public static void setDebugMode(boolean debug) {
	}

	public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
		sStarted = true;
		record("initWithKeyAndChannelId", appKey, channelId);
	}

	public static void setEvent(String event) {
		record("setEvent", event);
	}

	public static void setAdClick(String platform, String adId) {
		record("setAdClick", platform, adId);
	}

	public static void setAdShow(String platform, String adId, String result) {
		record("setAdShow", platform, adId, result);
	}

	public static void setRegisterWithAccountID(String accountId) {
		record("setRegisterWithAccountID", accountId);
	}

	public static void setLoginSuccessBusiness(String accountId) {
		record("setLoginSuccessBusiness", accountId);
	}

	public static void exitSdk() {
		record("exitSdk");
		sStarted = false;
	}

	private static void record(String name, String... args) {
		if (sStarted) {
			String call = name + Arrays.toString(args);
			calls.add(call);
			Log.i("Tracking", call);
		}
	}
}
