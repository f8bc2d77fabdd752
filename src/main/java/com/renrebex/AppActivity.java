/*
 * The game's Cocos2d-x activity. Each lifecycle callback and each activity result goes to the
 * superclass first and then to AndroidBridge, so the bridge acts after Cocos2d-x has done its own
 * handling.
 */
package com.renrebex;

import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This runs after super.onCreate, which builds the Cocos2d-x mFrameLayout that the bridge
		// is given.
		AndroidBridge.init(this, mFrameLayout);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AndroidBridge.resume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		AndroidBridge.pause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		AndroidBridge.stop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AndroidBridge.destroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		AndroidBridge.activityResult(requestCode, resultCode, data);
	}
}
