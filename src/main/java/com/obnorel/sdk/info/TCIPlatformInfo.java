/*
 * Holds a platform app id and key through setters, with no getters.
 */
package com.obnorel.sdk.info;

/**
 * 平台应用信息
 */
public class TCIPlatformInfo {
	/** 平台APPID */
	private String appId;
	/** 平台APPKEY */
	private String appKey;

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}
}
