package com.cydevo.doa5if.aligames;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f040000;
        public static final int activity_vertical_margin=0x7f040001;
    }
    public static final class drawable {
        public static final int app_banner=0x7f020000;
        public static final int app_icon=0x7f020001;
        public static final int ic_launcher=0x7f020002;
        public static final int mao=0x7f020003;
        public static final int tcisdk_splash_1=0x7f020004;
        public static final int un_icon=0x7f020005;
    }
    public static final class id {
        public static final int action_settings_tci=0x7f08000b;
        public static final int desBtn_tci=0x7f080005;
        public static final int exit_tci=0x7f080004;
        public static final int init_btn_tci=0x7f080001;
        public static final int login_btn_tci=0x7f080000;
        public static final int logout_btn_tci=0x7f080002;
        public static final int pay_btn_tci=0x7f080003;
        public static final int register_tci=0x7f080009;
        public static final int report_tci=0x7f080008;
        public static final int showview_tv_tci=0x7f08000a;
        public static final int switchBtn_tci=0x7f080007;
        public static final int usercenter_tci=0x7f080006;
    }
    public static final class layout {
        public static final int tci_activity_main=0x7f030000;
    }
    public static final class menu {
        public static final int login=0x7f070000;
        public static final int main=0x7f070001;
    }
    public static final class string {
        public static final int app_name=0x7f050014;
        public static final int tci_action_settings=0x7f050001;
        public static final int tci_antiAddiction=0x7f050012;
        public static final int tci_app_name=0x7f050000;
        public static final int tci_changeUserInfo=0x7f05000f;
        public static final int tci_charge=0x7f050007;
        public static final int tci_closeFloatButton=0x7f05000d;
        public static final int tci_confirm=0x7f05000b;
        public static final int tci_destory=0x7f05000a;
        public static final int tci_exit=0x7f050009;
        public static final int tci_hello_world=0x7f050002;
        public static final int tci_init=0x7f050004;
        public static final int tci_login=0x7f050003;
        public static final int tci_logout=0x7f050005;
        public static final int tci_pay=0x7f050006;
        public static final int tci_realNameRegister=0x7f050011;
        public static final int tci_showAppBBS=0x7f050010;
        public static final int tci_showFloatButton=0x7f05000c;
        public static final int tci_showusercenter=0x7f05000e;
        public static final int tci_switchAccout=0x7f050008;
        public static final int tci_title_activity_login=0x7f050013;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
        public static final int UnityThemeSelector=0x7f060002;
    }
}
