/*
 * Pairs numeric status codes with Chinese message texts in three enums: shared results,
 * account-switch outcomes and age-check outcomes. Callers read getCode and getMessage, and each
 * constant's pair is fixed by its constructor call. Shared codes sit in 1000xx apart from 500000,
 * and the others use 2120xx and 2170xx.
 */
package com.obnorel.sdk.config;

/**
 * 状态码与提示文本枚举类型
 */
public class TCISDKStatusCode {
	public enum COMMON_CODE_MSG {

		// 公用模块
		NO_INIT(100010, " 未初始化, 请调用doInit "), 
		NO_LOGIN(100011, " 未登录, 请调用doLogin "),
		SUCCESS(100000, " 功能执行成功 "), 
		NONSUPPORT(100001, " 暂不支持此功能 "), 
		FAIL(100002, " 功能执行失败 "), 
		PARAMS_ERROR(100003, " 参数异常 "), 
		CANCEL(100004, " 操作取消"),
		/**
		 * Shares the SUCCESS message text but has code 500000, so only getCode tells the two
		 * apart.
		 */
		EXITSUCCESS(500000, " 功能执行成功 "),

		//购买处理中
		Processing(100005, " 购买处理中 ");

		int code;
		String message;

		private COMMON_CODE_MSG(int code, String message) {
			this.code = code;
			this.message = message;
		}

		public int getCode() {
			return code;
		}

		public String getMessage() {
			return message;
		}
	}

	public enum SWITCH_ACCOUNT_CODE_MSG {

		SUCCESS_TO_LOGIN(212001, " 切换账号功能调用成功, 请自行退出到渠道登录页! "), 
		SUCCESS_AND_LOGIN(212002, " 切换账号功能调用成功, 并由渠道自行转入到登陆页! ");

		int code;
		String message;

		private SWITCH_ACCOUNT_CODE_MSG(int code, String message) {
			this.code = code;
			this.message = message;
		}

		public int getCode() {
			return code;
		}

		public String getMessage() {
			return message;
		}
	}

	public enum ANTI_ADDICTION_CODE_MSG {
		NO_DATA(217001, " 暂无此用户数据, 建议调用实名注册. "), UNDERAGE(217002, " 此用户为未成年, 建议采取防沉迷策略. "), ADULT(
				217003, " 此用户已成年, 建议适当提醒用户. ");

		int code;
		String message;

		private ANTI_ADDICTION_CODE_MSG(int code, String message) {
			this.code = code;
			this.message = message;
		}

		public int getCode() {
			return code;
		}

		public String getMessage() {
			return message;
		}
	}
}
