// Small working replacement for the Aliyun log SDK, which can't be had here: the log settings.
package com.leyo.aliyun.bean;

public class AliyunLogBean {
	public String appid;
	public String qd;
	public String sdk;

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public void setQd(String qd) {
		this.qd = qd;
	}

	public void setSdk(String sdk) {
		this.sdk = sdk;
	}
}
