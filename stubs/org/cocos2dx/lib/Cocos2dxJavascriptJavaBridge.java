// Stand-in for the Cocos engine's Java part (not rebuilt): there is no JS engine here, so each
// script is logged and kept, in order, so that a run can read what the game's scripts were told.
package org.cocos2dx.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxJavascriptJavaBridge {
	public static final List<String> scripts = new ArrayList<>();

	public static void evalString(String script) {
		Log.i("Cocos2dxJavascriptJavaBridge", "evalString: " + script);
		scripts.add(script);
	}
}
