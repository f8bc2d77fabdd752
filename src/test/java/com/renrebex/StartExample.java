package com.renrebex;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/**
 * The start that the README names, with Robolectric as the Android host: the app is launched, the
 * splash covers the game and hands back, then the player leaves and returns. Prints the app's log.
 */
public class StartExample extends AppTest {
	@Test
	public void start() {
		app.pause();
		runSplash();
		app.resume();
		app.pause().resume();
		idle();
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			System.out.println(item.tag + ": " + item.msg);
		}
	}
}
