package com.welsatra.flex;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int auth_follow_cb_chd = 2131230723;
        public static final int auth_follow_cb_unc = 2131230724;
        public static final int auth_title_back = 2131230725;
        public static final int btn_back_nor = 2131230726;
        public static final int btn_cancel_back = 2131230727;
        public static final int edittext_back = 2131230728;
        public static final int gray_point = 2131230729;
        public static final int ic_launcher = 2131230721;
        public static final int img_cancel = 2131230730;
        public static final int logo_bluetooth = 2131230731;
        public static final int logo_sinaweibo = 2131230732;
        public static final int logo_wechat = 2131230733;
        public static final int logo_wechatfavorite = 2131230734;
        public static final int logo_wechatmoments = 2131230735;
        public static final int pin = 2131230736;
        public static final int title_back = 2131230737;
        public static final int title_shadow = 2131230738;
        public static final int white_point = 2131230739;
    }
    public static final class layout {
        public static final int main = 2131296256;
    }
    public static final class string {
        public static final int app_name = 2130968576;
    }
}
