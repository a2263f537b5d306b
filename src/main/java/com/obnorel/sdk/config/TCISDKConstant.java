/*
 * Collects stateless shared constants and small enums. It holds the config key names for app,
 * channel and game settings, short channel code strings, and strings named Post...Url. It also
 * holds enums for share targets, callback kinds, exit kinds with numeric codes, and HTTP request
 * kinds. The String fields are compile-time constants, so Java copies their values into every
 * class that reads them, and changing a value means rebuilding those classes.
 */
package com.obnorel.sdk.config;

/**
 * SDK常量
 */
public class TCISDKConstant {
	/** 客户端版本 */
	public static final String CLIENT_VERSION = "1.0.0";
	/** 操作系统 */
	public static final String OS = "1";
	/** 服务器版本 */
	public static final String SERVER_VERSION = "v20";
	/** 游戏APPID配置字段 */
	public static final String GameAPPID = "GameAppId";
	/** 游戏APPKEY配置字段 */
	public static final String GameAPPKEY = "GameAppKey";
	/** 渠道APPID配置字段 */
	public static final String APPID = "USAppId";
	/** 渠道APPKEY配置字段 */
	public static final String APPKEY = "USAppKey";
	/** 游戏的密钥 */
	public static final String GameSecret = "GameSecret";
	/** 子渠道ID */
	public static final String SUB_CHANNEL_ID = "USSubChannelId";
	/** 是否是横屏 */
	public static final String IsLand = "IsLand";
	/** 支付成功后的通知地址 */
	public static final String PayNotify = "PayNotify";
	/** 开屏动画配置 */
	public static final String SUB_Splash = "USSplash";
	/** 游戏名称 */
	public static final String GameName = "GameName";

	/** 开屏动画资源前缀 */
	public static final String ANIM_PREFIX = "tcisdk_splash_";

	// 渠道缩写
	public static final String Channel_SY37 = "SY37";
	/**
	 * Channel codes are plain strings matched by value. Most equal the text after Channel_, but
	 * Channel_TBT and Channel_VIVO below do not.
	 */
	public static final String Channel_MZW = "MZW";
	public static final String Channel_360 = "360";
	public static final String Channel_MZ = "MZ";
	public static final String Channel_91 = "91";
	public static final String Channel_4399 = "4399";
	public static final String Channel_BD = "BD";
	public static final String Channel_UC1 = "UC1";
	public static final String Channel_YYH = "YYH";
	public static final String Channel_CP = "CP";
	public static final String Channel_WDJ = "WDJ";
	public static final String Channel_YYB = "YYB";
	public static final String Channel_LX = "LX";
	public static final String Channel_OPPO = "OPPO";
	public static final String Channel_SD = "SD";
	public static final String Channel_XX = "XX";
	public static final String Channel_JF = "JF";
	public static final String Channel_HW = "HW";
	public static final String Channel_JYW = "JYW";
	public static final String Channel_AZ = "AZ";
	public static final String Channel_KW = "KW";
	public static final String Channel_KG = "KG";
	public static final String Channel_49YOU = "49YOU";
	public static final String Channel_Snail = "Snail";
	public static final String Channel_SG = "SG";
	/**
	 * The value carries an _IOS suffix that the constant name lacks, so "TBT" alone does not match
	 * it.
	 */
	public static final String Channel_TBT = "TBT_IOS";
	public static final String Channel_QIKE = "QIKE";

	public static final String Channel_SKY = "SKY";
	public static final String Channel_CHONGCHONG = "CHONGCHONG";
	public static final String Channel_MOMO = "MOMO";
	public static final String Channel_SINA = "SINA";
	/**
	 * Holds "VIVO1", the same string as Channel_VIVO1, so the two constants match the same value
	 * in any comparison.
	 */
	public static final String Channel_VIVO = "VIVO1";
	/**
	 * Not a channel code despite its place here. It is one of the Post...Url strings and starts
	 * upper-case, like Event, Mission, Purchase and Use.
	 */
	public static final String PostRewardUrl = "Reward";
	public static final String Channel_MI = "MI";
	public static final String Channel_MMY = "MMY";
	public static final String Channel_PPS = "PPS";

	public static final String Channel_HM = "HM";
	public static final String Channel_AZWS = "AZWS";
	public static final String Channel_CC = "CC";
	public static final String Channel_DL = "DL";

	public static final String Channel_HTC = "HTC";
	public static final String Channel_JL = "JL";
	public static final String Channel_JSY = "JSY";
	public static final String Channel_OW = "OW";
	public static final String Channel_PJ = "PJ";

	public static final String Channel_VIVO1 = "VIVO1";

	public static final String Channel_YW = "YW";
	public static final String Channel_YY = "YY";

	public enum SHARE_TYPE {
		DEFAULT, WECHAT, MOMENTS
	}

	/**
	 * Enum ordinals follow declaration order, so reordering or inserting values changes ordinal()
	 * for every later value.
	 */
	public enum CALL_BACK_TYPE {
		INIT , LOGIN , ANTI_ADDICTION , PAYMENT , BUY_FLOW , SWITCH_ACCOUNT , EXIT , SHARE , SCREEN_CAPTURER
	}
	
	/**
	 * Only this enum carries a number per value, read through getCode: SWITCH_ACCOUNT gives 101,
	 * LOGOUT 102 and EXIT 103.
	 */
	public enum EXIT_TYPE{
		SWITCH_ACCOUNT(101), LOGOUT(102), EXIT(103);
		
		/**
		 * Assigned only by the constructor and has no setter, so each constant keeps the code it
		 * was declared with.
		 */
		private int code;
		
		private EXIT_TYPE(int code){
			this.code = code;
		}
		
		public int getCode(){
			return this.code;
		}
	}
	
	public enum HTTP_TYPE{
		INIT, LOGIN, PAYMENT, EXIT, OTHER
	}

	/**
	 * Role, active and error are lower-case while Event, Mission, Purchase, Use and Reward start
	 * upper-case, so any case-sensitive use must take them exactly as written.
	 */
	public static final String PostEventUrl = "Event";
	public static final String PostMissionUrl = "Mission";
	public static final String PostPurchaseUrl = "Purchase";
	public static final String PostUseUrl = "Use";
	public static final String PostRoleUrl = "role";
	public static final String PostActiveUrl = "active";
	public static final String PostErrorUrl = "error";
}
