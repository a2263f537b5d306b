/*
 * Wraps a nested enum with four constants: INIT, AUTH, PAYMENT and LOGOUT.
 */
package com.obnorel.sdk.plugin;

public class PluginHelper {

	public enum HEAD_TYPE {
		INIT, AUTH, PAYMENT,LOGOUT;
	}
}
