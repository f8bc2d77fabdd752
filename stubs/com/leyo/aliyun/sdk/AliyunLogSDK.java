// Small working replacement for the Aliyun log SDK, which can't be had here: keeps the settings
// that initSDK is given. No log service is reached.
package com.leyo.aliyun.sdk;

import android.content.Context;
import android.util.Log;

import com.leyo.aliyun.bean.AliyunLogBean;

public class AliyunLogSDK {
	private static final AliyunLogSDK sInstance = new AliyunLogSDK();
	public AliyunLogBean settings;

	public static AliyunLogSDK getInstance() {
		return sInstance;
	}

	public void initSDK(Context context, AliyunLogBean bean) {
		settings = bean;
		Log.i("AliyunLogSDK", "init: appid " + bean.appid + ", qd " + bean.qd + ", sdk " + bean.sdk);
	}
}
