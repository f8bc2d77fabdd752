/*
 * Application start hook that gives AndroidBridge the app before any activity is created.
 */
package com.renrebex;

import android.app.Application;

public class GameApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		AndroidBridge.initWithApp(this);
	}
}
