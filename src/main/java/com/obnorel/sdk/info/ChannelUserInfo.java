/*
 * Holds a logged-in channel user's id, token and role info. The id and token are stored raw and
 * URL-decoded as UTF-8 on every read.
 */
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
		String decoded = null;
		try {
			// Decodes %XX escapes and turns + into a space, so a stored "a%2Bb+c" reads back as
			// "a+b c".
			decoded = URLDecoder.decode(uin,"utf-8");
		} catch (UnsupportedEncodingException e) {
			decoded = uin;
		}
		return decoded;
	}

	/**
	 * Stores the value as given, so passing back getUIN's result makes the next read decode it a
	 * second time.
	 */
	public void setUIN(String userId) {
		uin = userId;
	}
	
	/** 渠道登陆的token标识 */
	public String getToken() {
		String decoded = null;
		try {
			decoded = URLDecoder.decode(token,"utf-8");
		} catch (UnsupportedEncodingException e) {
			decoded = token;
		}
		return decoded;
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
