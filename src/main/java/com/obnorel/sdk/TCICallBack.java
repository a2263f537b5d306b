/*
 * Callback that receives a callback type, an integer code, a message and a data string.
 */
package com.obnorel.sdk;

import com.obnorel.sdk.config.TCISDKConstant.CALL_BACK_TYPE;

public interface TCICallBack {

    void callBack(CALL_BACK_TYPE type, int code, String message, String data);


}
