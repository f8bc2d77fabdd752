// Small working replacement for the ThinkingData analytics SDK, not served here: one instance per
// app id; each event is queued with its properties and logged. Nothing is sent.
package cn.thinkingdata.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class ThinkingAnalyticsSDK {
	public enum AutoTrackEventType {
		APP_INSTALL, APP_START, APP_END, APP_VIEW_SCREEN, APP_CLICK, APP_CRASH
	}

	private static final Map<String, ThinkingAnalyticsSDK> sInstances = new HashMap<>();
	public final Set<AutoTrackEventType> autoTrackTypes = EnumSet.noneOf(AutoTrackEventType.class);
	public final List<String> queue = new ArrayList<>();

	public static ThinkingAnalyticsSDK sharedInstance(TDConfig config) {
		return sInstances.computeIfAbsent(config.mAppId, appId -> new ThinkingAnalyticsSDK());
	}

	public static ThinkingAnalyticsSDK sharedInstance(Context context, String appId) {
		return sharedInstance(TDConfig.getInstance(context, appId, null));
	}

	public void enableAutoTrack(List<AutoTrackEventType> types) {
		autoTrackTypes.addAll(types);
	}

	public void track(String eventName) {
		track(eventName, new JSONObject());
	}

	public void track(String eventName, JSONObject properties) {
		String event = eventName + " " + properties;
		queue.add(event);
		Log.i("ThinkingAnalyticsSDK", "track: " + event);
	}
}
