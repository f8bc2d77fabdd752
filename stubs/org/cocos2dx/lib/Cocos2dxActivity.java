// Stand-in for the Cocos engine's Java part (not rebuilt): an Activity whose content is a
// FrameLayout, the game's frame, and which hands itself to Cocos2dxHelper. No GL view here.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
	protected FrameLayout mFrameLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Cocos2dxHelper.init(this);
		mFrameLayout = new FrameLayout(this);
		setContentView(mFrameLayout);
	}
}
