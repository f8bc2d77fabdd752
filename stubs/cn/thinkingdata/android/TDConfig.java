// Small working replacement for the ThinkingData analytics SDK, not served here: an instance's
// settings. No server is reached, so the server URL is not kept.
package cn.thinkingdata.android;

import android.content.Context;

public class TDConfig {
	final String mAppId;

	private TDConfig(String appId) {
		mAppId = appId;
	}

	public static TDConfig getInstance(Context context, String appId, String serverUrl) {
		return new TDConfig(appId);
	}
}
