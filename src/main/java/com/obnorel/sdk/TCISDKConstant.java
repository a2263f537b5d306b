/*
 * Holds the EXIT_TYPE codes 101 for switching account, 102 for logout and 103 for exiting, and a
 * nested TCICallBack with the same signature as the top-level one. CALL_BACK_TYPE comes from the
 * config package's TCISDKConstant, not from this class.
 */
package com.obnorel.sdk;

import com.obnorel.sdk.config.TCISDKConstant.CALL_BACK_TYPE;

public class TCISDKConstant {
    /**
     * 切换退出类型
     */
    public enum EXIT_TYPE {
        /**
         * 切换账号
         */
        SWITCH_ACCOUNT(101),
        /**
         * 注销
         */
        LOGOUT(102),
        /**
         * 普通退出(退出游戏)
         */
        EXIT(103);

        private int code;

        EXIT_TYPE(int code) {
            this.code = code;
        }

        public int getCode() {
            return this.code;
        }
    }

    public interface TCICallBack {

        void callBack(CALL_BACK_TYPE type, int code, String message, String data);

    }
}
