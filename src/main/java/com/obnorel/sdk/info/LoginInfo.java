package com.obnorel.sdk.info;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录结果, handed to the game as JSON with code, uin, ext1 and type.
 */
public class LoginInfo {
	/** 渠道登录凭证 */
	private String code;
	/** 渠道标识 */
	private String type;
	/** 扩展字段1 */
	private String ext1;
	/** 渠道用户ID: always "" here, as UC login gives only a token; the game sends the uin later (SDKSETUIN) */
	private String uin = "";

	public void setCode(String code) {
		this.code = code;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setExt1(String ext1) {
		this.ext1 = ext1;
	}

	public String ToJSON() {
		JSONObject json = new JSONObject();
		try {
			json.put("code", code);
			json.put("uin", uin);
			json.put("ext1", ext1);
			json.put("type", type);
		} catch (JSONException e) {
		}
		return json.toString();
	}
}
