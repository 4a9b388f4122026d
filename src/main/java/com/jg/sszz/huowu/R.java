package com.jg.sszz.huowu;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int auth_follow_cb_chd=0x7f080003;
        public static final int auth_follow_cb_unc=0x7f080004;
        public static final int auth_title_back=0x7f080005;
        public static final int btn_back_nor=0x7f080006;
        public static final int btn_cancel_back=0x7f080007;
        public static final int edittext_back=0x7f080008;
        public static final int gray_point=0x7f080009;
        public static final int ic_action_search=0x7f080002;
        public static final int ic_launcher=0x7f080001;
        public static final int img_cancel=0x7f08000a;
        public static final int logo_bluetooth=0x7f08000b;
        public static final int logo_sinaweibo=0x7f08000c;
        public static final int logo_wechat=0x7f08000d;
        public static final int logo_wechatfavorite=0x7f08000e;
        public static final int logo_wechatmoments=0x7f08000f;
        public static final int pin=0x7f080010;
        public static final int title_back=0x7f080011;
        public static final int title_shadow=0x7f080012;
        public static final int white_point=0x7f080013;
    }
    public static final class dimen {
        public static final int fd_padding_large=0x7f050002;
        public static final int fd_padding_medium=0x7f050001;
        public static final int fd_padding_small=0x7f050000;
    }
    public static final class id {
        public static final int menu_settings=0x7f020001;
        public static final int mywebview=0x7f020000;
    }
    public static final class layout {
        public static final int activity_splash=0x7f090001;
        public static final int main=0x7f090000;
        public static final int webview=0x7f090002;
    }
    public static final class menu {
        public static final int activity_splash=0x7f100000;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
        public static final int fd_hello_world=0x7f040001;
        public static final int menu_settings=0x7f040002;
        public static final int title_activity_splash=0x7f040003;
    }
    public static final class style {
        public static final int AppTheme=0x7f030000;
    }
}
