package com.umeng.message.lib;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static final int vk_black = 2131100059;

        public static final int vk_black_pressed = 2131100060;

        public static final int vk_clear = 2131100061;

        public static final int vk_color = 2131100062;

        public static final int vk_grey_color = 2131100063;

        public static final int vk_light_color = 2131100064;

        public static final int vk_share_blue_color = 2131100065;

        public static final int vk_share_gray_line = 2131100066;

        public static final int vk_share_link_color = 2131100067;

        public static final int vk_share_link_title_color = 2131100068;

        public static final int vk_share_top_blue_color = 2131100069;

        public static final int vk_white = 2131100070;
    }

    public static final class dimen {
        private dimen() {}

        public static final int vk_share_dialog_padding = 2131166369;

        public static final int vk_share_dialog_padding_top = 2131166370;

        public static final int vk_share_dialog_view_padding = 2131166371;

        public static final int vk_share_link_top_margin = 2131166372;

        public static final int vk_share_send_text_size = 2131166373;

        public static final int vk_share_settings_button_min_height = 2131166374;

        public static final int vk_share_title_link_host_size = 2131166375;

        public static final int vk_share_title_link_title_size = 2131166376;

        public static final int vk_share_title_text_size = 2131166377;

        public static final int vk_share_top_button_padding_left = 2131166378;

        public static final int vk_share_top_button_padding_right = 2131166379;

        public static final int vk_share_top_image_margin = 2131166380;

        public static final int vk_share_top_line_margin = 2131166381;

        public static final int vk_share_top_panel_height = 2131166382;

        public static final int vk_share_top_title_margin = 2131166383;
    }

    public static final class drawable {
        private drawable() {}

        public static final int com_facebook_close = 2131231072;

        public static final int ic_ab_app = 2131231277;

        public static final int ic_ab_done = 2131231278;

        public static final int retry_btn_default = 2131231655;

        public static final int retry_btn_press = 2131231656;

        public static final int retry_btn_selector = 2131231657;

        public static final int umeng_socialize_alipay = 2131231953;

        public static final int umeng_socialize_back_icon = 2131231959;

        public static final int umeng_socialize_btn_bg = 2131231963;

        public static final int umeng_socialize_copy = 2131231981;

        public static final int umeng_socialize_copyurl = 2131231982;

        public static final int umeng_socialize_delete = 2131231984;

        public static final int umeng_socialize_ding = 2131231985;

        public static final int umeng_socialize_douban = 2131231987;

        public static final int umeng_socialize_dropbox = 2131231990;

        public static final int umeng_socialize_edit_bg = 2131231991;

        public static final int umeng_socialize_evernote = 2131231992;

        public static final int umeng_socialize_facebook = 2131231993;

        public static final int umeng_socialize_fav = 2131231994;

        public static final int umeng_socialize_fbmessage = 2131231995;

        public static final int umeng_socialize_flickr = 2131232000;

        public static final int umeng_socialize_foursquare = 2131232004;

        public static final int umeng_socialize_gmail = 2131232005;

        public static final int umeng_socialize_google = 2131232006;

        public static final int umeng_socialize_instagram = 2131232008;

        public static final int umeng_socialize_kakao = 2131232009;

        public static final int umeng_socialize_laiwang = 2131232010;

        public static final int umeng_socialize_laiwang_dynamic = 2131232011;

        public static final int umeng_socialize_line = 2131232014;

        public static final int umeng_socialize_linkedin = 2131232015;

        public static final int umeng_socialize_menu_default = 2131232021;

        public static final int umeng_socialize_more = 2131232022;

        public static final int umeng_socialize_pinterest = 2131232028;

        public static final int umeng_socialize_pocket = 2131232029;

        public static final int umeng_socialize_qq = 2131232032;

        public static final int umeng_socialize_qzone = 2131232036;

        public static final int umeng_socialize_renren = 2131232040;

        public static final int umeng_socialize_share_music = 2131232051;

        public static final int umeng_socialize_share_video = 2131232055;

        public static final int umeng_socialize_share_web = 2131232056;

        public static final int umeng_socialize_sina = 2131232061;

        public static final int umeng_socialize_sms = 2131232065;

        public static final int umeng_socialize_tumblr = 2131232078;

        public static final int umeng_socialize_twitter = 2131232079;

        public static final int umeng_socialize_tx = 2131232080;

        public static final int umeng_socialize_wechat = 2131232084;

        public static final int umeng_socialize_whatsapp = 2131232086;

        public static final int umeng_socialize_wxcircle = 2131232088;

        public static final int umeng_socialize_yixin = 2131232091;

        public static final int umeng_socialize_yixin_circle = 2131232092;

        public static final int umeng_socialize_ynote = 2131232093;

        public static final int vk_clear_shape = 2131232156;

        public static final int vk_gray_transparent_shape = 2131232157;

        public static final int vk_icon = 2131232158;

        public static final int vk_share_send_button_background = 2131232159;

        public static final int weibosdk_common_shadow_top = 2131232171;

        public static final int weibosdk_empty_failed = 2131232172;
    }

    public static final class id {
        private id() {}

        public static final int attachmentLinkLayout = 2131361967;

        public static final int captchaAnswer = 2131362188;

        public static final int captcha_container = 2131362189;

        public static final int com_facebook_fragment_container = 2131362241;

        public static final int com_facebook_login_activity_progress_bar = 2131362242;

        public static final int copyUrl = 2131362266;

        public static final int imageView = 2131362745;

        public static final int imagesContainer = 2131362793;

        public static final int imagesScrollView = 2131362794;

        public static final int linkHost = 2131363056;

        public static final int linkTitle = 2131363057;

        public static final int notification_bar_image = 2131363554;

        public static final int notification_large_icon1 = 2131363555;

        public static final int notification_large_icon2 = 2131363556;

        public static final int notification_text = 2131363559;

        public static final int notification_title = 2131363560;

        public static final int postContentLayout = 2131363704;

        public static final int postSettingsLayout = 2131363706;

        public static final int progress = 2131363722;

        public static final int progressBar = 2131363723;

        public static final int progress_bar = 2131363724;

        public static final int progress_bar_parent = 2131363725;

        public static final int root = 2131363855;

        public static final int sendButton = 2131363942;

        public static final int sendButtonLayout = 2131363943;

        public static final int sendProgress = 2131363944;

        public static final int shareText = 2131363956;

        public static final int socialize_image_view = 2131364009;

        public static final int socialize_text_view = 2131364010;

        public static final int topBarLayout = 2131364376;

        public static final int umeng_back = 2131364787;

        public static final int umeng_del = 2131364799;

        public static final int umeng_image_edge = 2131364826;

        public static final int umeng_share_btn = 2131364827;

        public static final int umeng_share_icon = 2131364828;

        public static final int umeng_socialize_follow = 2131364865;

        public static final int umeng_socialize_follow_check = 2131364866;

        public static final int umeng_socialize_share_bottom_area = 2131364911;

        public static final int umeng_socialize_share_edittext = 2131364914;

        public static final int umeng_socialize_share_titlebar = 2131364922;

        public static final int umeng_socialize_share_word_num = 2131364924;

        public static final int umeng_socialize_titlebar = 2131364942;

        public static final int umeng_title = 2131364946;

        public static final int umeng_web_title = 2131364947;

        public static final int upush_notification1 = 2131364959;

        public static final int upush_notification2 = 2131364960;

        public static final int webView = 2131365264;

        public static final int webview = 2131365273;
    }

    public static final class layout {
        private layout() {}

        public static final int com_facebook_activity_layout = 2131558562;

        public static final int com_facebook_login_fragment = 2131558563;

        public static final int socialize_share_menu_item = 2131558972;

        public static final int umeng_socialize_activity_kakao_webview = 2131559077;

        public static final int umeng_socialize_oauth_dialog = 2131559094;

        public static final int umeng_socialize_share = 2131559099;

        public static final int upush_bar_image_notification = 2131559110;

        public static final int upush_notification = 2131559111;

        public static final int vk_captcha_dialog = 2131559153;

        public static final int vk_open_auth_dialog = 2131559154;

        public static final int vk_share_dialog = 2131559155;
    }

    public static final class string {
        private string() {}

        public static final int com_facebook_dialogloginactivity_ok_button = 2131820671;

        public static final int com_facebook_image_download_unknown_error = 2131820672;

        public static final int com_facebook_internet_permission_error_message = 2131820673;

        public static final int com_facebook_internet_permission_error_title = 2131820674;

        public static final int com_facebook_like_button_liked = 2131820675;

        public static final int com_facebook_like_button_not_liked = 2131820676;

        public static final int com_facebook_loading = 2131820677;

        public static final int com_facebook_loginview_cancel_action = 2131820678;

        public static final int com_facebook_loginview_log_in_button = 2131820679;

        public static final int com_facebook_loginview_log_in_button_long = 2131820680;

        public static final int com_facebook_loginview_log_out_action = 2131820681;

        public static final int com_facebook_loginview_log_out_button = 2131820682;

        public static final int com_facebook_loginview_logged_in_as = 2131820683;

        public static final int com_facebook_loginview_logged_in_using_facebook = 2131820684;

        public static final int com_facebook_requesterror_password_changed = 2131820685;

        public static final int com_facebook_requesterror_permissions = 2131820686;

        public static final int com_facebook_requesterror_reconnect = 2131820687;

        public static final int com_facebook_send_button_text = 2131820688;

        public static final int com_facebook_share_button_text = 2131820689;

        public static final int com_facebook_tooltip_default = 2131820690;

        public static final int foursquare_content = 2131820793;

        public static final int foursquare_no_client = 2131820794;

        public static final int foursquare_showword = 2131820795;

        public static final int kakao_content = 2131820833;

        public static final int kakao_no_client = 2131820834;

        public static final int kakao_no_content = 2131820835;

        public static final int kakao_showword = 2131820836;

        public static final int messenger_send_button_text = 2131820860;

        public static final int umeng_socialize_sharetodouban = 2131821034;

        public static final int umeng_socialize_sharetolinkin = 2131821035;

        public static final int umeng_socialize_sharetorenren = 2131821036;

        public static final int umeng_socialize_sharetosina = 2131821037;

        public static final int umeng_socialize_sharetotencent = 2131821038;

        public static final int umeng_socialize_sharetotwitter = 2131821039;

        public static final int vk_enter_captcha_text = 2131821098;

        public static final int vk_name = 2131821099;

        public static final int vk_new_message_text = 2131821100;

        public static final int vk_new_post_settings = 2131821101;

        public static final int vk_retry = 2131821102;

        public static final int vk_send = 2131821103;

        public static final int vk_share = 2131821104;
    }

    public static final class style {
        private style() {}

        public static final int Theme_UMDefault = 2131886501;

        public static final int VK_Transparent = 2131886529;

        public static final int VKAlertDialog = 2131886530;

        public static final int umeng_socialize_popup_dialog = 2131886698;
    }
}
