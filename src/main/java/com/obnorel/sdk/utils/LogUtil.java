package com.obnorel.sdk.utils;

import android.util.Log;

public class LogUtil {
	
	
	/**
	 * 工程调试时的日志输出.
	 * 
	 * @param msg debug的日志信息.
	 * @param debug 是否开启debug功能(1为开启).
	 * @return None
	 */	
	public static void logDebug(String msg,int debug) {
		if(debug==1){			
			Log.d("DEBUG", "=== "+msg+" ===");
		}else{
			Log.d("DEBUG", "");
		}
	}	

	/**
	 * 发生致命错误问题, 导致工程无法继续请调用的debug打印函数.
	 * 
	 * @param msg error错误信息.
	 * @return None
	 */	
	public static void logError(String msg) {
		Log.d("ERROR", "=== "+msg+" ===");
	}
}
