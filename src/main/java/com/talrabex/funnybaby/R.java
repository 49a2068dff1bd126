package com.talrabex.funnybaby;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int button_bg_transparent=0x7f040001;
        public static final int download_text_gray=0x7f040000;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
        public static final int download_text_size=0x7f050002;
        public static final int textMargin=0x7f050003;
        public static final int alpha_test=0x7f050004;
        public static final int button_height_weght=0x7f050005;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
    }
    public static final class id {
        public static final int btnBabyKeyboard=0x7f080003;
        public static final int btnBaybyBongo=0x7f080002;
        public static final int btnMonkeyAccordion=0x7f080006;
        public static final int btnMonkeySinger=0x7f080007;
        public static final int btnPiggyCountry=0x7f080005;
        public static final int btnRastaPiggy=0x7f080004;
        public static final int buttonClose=0x7f08000b;
        public static final int llAnimationActivity=0x7f080000;
        public static final int llMenuActivity=0x7f080001;
        public static final int rlSplashActivity=0x7f080008;
        public static final int textView1=0x7f08000a;
        public static final int txvDownloadProgress=0x7f080009;
    }
    public static final class layout {
        public static final int activity_animation=0x7f030000;
        public static final int activity_menu=0x7f030001;
        public static final int activity_splash=0x7f030002;
        public static final int alert_activity=0x7f030003;
    }
    public static final class string {
        public static final int action_settings=0x7f060001;
        public static final int app_name=0x7f060000;
        public static final int hello_world=0x7f060002;
        public static final int internet_connection_problem=0x7f060003;
        public static final int app_files_scaleandcrop_pending=0x7f060004;
        public static final int app_files_scaleandcrop_finished=0x7f060005;
        public static final int app_files_scaleandcrop_problem=0x7f060006;
        public static final int notification_info=0x7f060007;
        public static final int mobilecore_id=0x7f060008;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
    }
}
