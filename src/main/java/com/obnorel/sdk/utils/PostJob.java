/*
 * Wraps one HTTP request; run with "POST" sends params to url as utf-8 on a new thread and then
 * signals a handler created inside run, so run needs a thread with a Looper.
 */
package com.obnorel.sdk.utils;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import java.util.Map;

@SuppressLint("HandlerLeak")
public class PostJob {

	private String op;
	private String url;
	private Map<String, String> params;

	public PostJob(String op,String url,Map<String, String> params) {
		this.op = op;
		this.url = url;
		for(Map.Entry<String, String> entry: params.entrySet())
		{
			// Prints each parameter as "key, value" to standard output.
			System.out.println(entry.getKey()+", "+entry.getValue());
		}
		this.params = params;
	}

	public void run(){
		if (op.equals("GET")){
			
		}else if (op.equals("POST")){
			final Handler handler = new Handler() {
				public void handleMessage(Message msg) {            
					super.handleMessage(msg);
				}
			};
			new Thread(){
				public void run() {
					PostUtil.submitPostData(url, params, "utf-8");
					handler.sendEmptyMessage(0);
				}
			}.start();
		}
	}
}
