// Stand-in for the Cocos engine's Java part (not rebuilt): keeps the engine's activity.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxHelper {
	private static Activity sActivity;

	public static void init(Activity activity) {
		sActivity = activity;
	}

	public static Activity getActivity() {
		return sActivity;
	}

	// There is no GL thread here: the task runs on the main thread.
	public static void runOnGLThread(Runnable runnable) {
		sActivity.runOnUiThread(runnable);
	}
}
