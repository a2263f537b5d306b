package com.obnorel.sdk.info;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 游戏玩家登陆成功后返回封装的玩家信息
 */
public class ChannelUserInfo {

	/** 渠道对应的用户ID */
	private String uin;
	/** 渠道登陆的token标识 */
	private String token;
	/** 游戏服务器/角色/帮派信息 */
	private GameRoleInfo gameRoleInfo;

	/** 渠道对应的用户ID */
	public String getUIN() {
		// Decodes the stored value on every call, for example "a%40b+c" becomes "a@b c". The
		// setter stores the raw value. A null uin or a malformed "%" sequence reaches URLDecoder,
		// and only UnsupportedEncodingException is caught.
		String strGb = null;
		try {
			strGb = URLDecoder.decode(uin,"utf-8");
		} catch (UnsupportedEncodingException e) {
			strGb = uin;
		}
		return strGb;
	}

	public void setUIN(String userId) {
		uin = userId;
	}
	
	/** 渠道登陆的token标识 */
	public String getToken() {
		// Decoding is not idempotent. Passing getToken() back into setToken() decodes the value a
		// second time on the next read.
		String strGb = null;
		try {
			strGb = URLDecoder.decode(token,"utf-8");
		} catch (UnsupportedEncodingException e) {
			strGb = token;
		}
		return strGb;
	}

	public void setToken(String token) {
		this.token = token;
	}



	public GameRoleInfo getGameRoleInfo() {
		return gameRoleInfo;
	}

	public void setGameRoleInfo(GameRoleInfo gameRoleInfo) {
		this.gameRoleInfo = gameRoleInfo;
	}
}
