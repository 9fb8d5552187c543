package com.talreren.push;

public final class R {
    private R() {
    }

    public static final class raw {
        public static final int keep = 2131689478;

        private raw() {
        }
    }

    public static final class string {
        public static final int upsdk_ota_title = 2131756161;
        public static final int upsdk_ota_app_name = 2131756157;
        public static final int upsdk_cancel = 2131756152;
        public static final int upsdk_install = 2131756156;
        public static final int upsdk_app_version = 2131756151;
        public static final int upsdk_app_size = 2131756150;
        public static final int upsdk_app_dl_installing = 2131756148;
        public static final int third_app_dl_sure_cancel_download = 2131756096;
        public static final int third_app_dl_cancel_download_prompt_ex = 2131756094;
        public static final int upsdk_choice_update = 2131756154;
        public static final int upsdk_checking_update_prompt = 2131756153;
        public static final int no_available_network_prompt_toast = 2131755671;
        public static final int upsdk_detail = 2131756155;
        public static final int upsdk_app_download_info_new = 2131756149;
        public static final int third_app_dl_install_failed = 2131756095;
        public static final int upsdk_ota_cancel = 2131756158;
        public static final int upsdk_ota_force_cancel_new = 2131756159;
        public static final int upsdk_ota_notify_updatebtn = 2131756160;
        public static final int upsdk_update_check_no_new_version = 2131756162;
        public static final int upsdk_updating = 2131756163;
        public static final int hms_check_failure = 2131755406;
        public static final int hms_cancel = 2131755405;
        public static final int hms_retry = 2131755419;
        public static final int hms_checking = 2131755408;
        public static final int hms_update_message_new = 2131755422;
        public static final int hms_update = 2131755420;
        public static final int hms_download_failure = 2131755410;
        public static final int hms_check_no_update = 2131755407;
        public static final int hms_confirm = 2131755409;
        public static final int hms_abort = 2131755401;
        public static final int hms_abort_message = 2131755402;
        public static final int hms_install_message = 2131755418;
        public static final int hms_install = 2131755417;
        public static final int hms_update_title = 2131755423;
        public static final int hms_update_message = 2131755421;
        public static final int hms_bindfaildlg_title = 2131755404;
        public static final int hms_bindfaildlg_message = 2131755403;
        public static final int hms_downloading_new = 2131755415;
        public static final int hms_download_retry = 2131755412;
        public static final int hms_gamebox_name = 2131755416;
        public static final int hms_downloading_loading = 2131755414;
        public static final int hms_downloading = 2131755413;
        public static final int hms_download_no_space = 2131755411;
        public static final int getting_message_fail_prompt_toast = 2131755350;
        public static final int connect_server_fail_prompt_toast = 2131755223;

        private string() {
        }
    }

    public static final class id {
        public static final int hms_progress_text = 2131296880;
        public static final int size_layout = 2131297895;
        public static final int action = 2131296335;
        public static final int appsize_textview = 2131296391;
        public static final int cancel_imageview = 2131296500;

        public static final int push_big_notification_title = 2131297725;
        public static final int content_layout = 2131296568;
        public static final int content_textview = 2131296569;

        public static final int version_textview = 2131298507;
        public static final int divider = 2131296641;
        public static final int getui_big_notification_title_center = 2131296787;
        public static final int getui_big_notification_title = 2131296786;
        public static final int push_big_notification_icon = 2131297723;
        public static final int getui_big_notification_icon = 2131296784;
        public static final int push_big_notification_content = 2131297721;
        public static final int getui_big_notification_content = 2131296782;
        public static final int push_big_bigtext_defaultView = 2131297717;
        public static final int getui_big_bigtext_defaultView = 2131296775;
        public static final int push_big_notification = 2131297720;
        public static final int getui_big_notification = 2131296781;
        public static final int version_layout = 2131298506;
        public static final int push_pure_bigview_banner = 2131297736;
        public static final int third_app_warn_text = 2131298007;
        public static final int third_app_dl_progress_text = 2131298005;
        public static final int third_app_dl_progressbar = 2131298006;
        public static final int download_info_progress = 2131296643;
        public static final int getui_big_bigview_defaultView = 2131296776;
        public static final int push_big_bigview_defaultView = 2131297718;
        public static final int name_layout = 2131297592;
        public static final int name_textview = 2131297593;
        public static final int push_pure_bigview_expanded = 2131297737;
        public static final int push_big_defaultView = 2131297719;
        public static final int getui_big_defaultView = 2131296777;
        public static final int push_big_pic_default_Content = 2131297726;
        public static final int getui_big_default_Content = 2131296778;
        public static final int push_big_notification_date = 2131297722;
        public static final int getui_big_notification_date = 2131296783;
        public static final int getui_big_text_headsup = 2131296788;
        public static final int getui_big_notification_icon2 = 2131296785;
        public static final int getui_big_imageView_headsup = 2131296779;
        public static final int getui_big_imageView_headsup2 = 2131296780;
        public static final int push_big_notification_icon2 = 2131297724;
        public static final int push_big_text_notification_area = 2131297727;
        public static final int hms_message_text = 2131296878;
        public static final int hms_progress_bar = 2131296879;
        public static final int getui_bigview_banner = 2131296789;
        public static final int getui_bigview_expanded = 2131296790;
        public static final int getui_headsup_banner = 2131296791;
        public static final int getui_icon_headsup = 2131296792;
        public static final int getui_message_headsup = 2131296793;
        public static final int getui_time_headsup = 2131296825;
        public static final int getui_title_headsup = 2131296826;
        public static final int getui_notification_L = 2131296794;
        public static final int getui_notification_L_icon = 2131296796;
        public static final int getui_notification_L_context = 2131296795;
        public static final int getui_notification_L_line1 = 2131296797;
        public static final int getui_notification_L_line2 = 2131296798;
        public static final int getui_notification_L_line3 = 2131296799;
        public static final int getui_notification_L_right_icon = 2131296800;
        public static final int getui_notification_L_time = 2131296801;
        public static final int getui_notification__style2_title = 2131296802;
        public static final int getui_notification_bg = 2131296803;
        public static final int getui_notification_date = 2131296804;
        public static final int getui_notification_headsup = 2131296812;
        public static final int getui_notification_icon = 2131296813;
        public static final int getui_notification_icon2 = 2131296814;
        public static final int getui_notification_style1 = 2131296816;
        public static final int getui_notification_style1_title = 2131296818;
        public static final int getui_notification_style1_content = 2131296817;
        public static final int getui_notification_style2 = 2131296819;
        public static final int getui_notification_style3 = 2131296820;
        public static final int getui_notification_style4 = 2131296822;
        public static final int getui_notification_style3_content = 2131296821;
        public static final int getui_notification_download_L = 2131296805;
        public static final int getui_notification_download_content = 2131296806;
        public static final int getui_notification_download_content_L = 2131296807;
        public static final int getui_notification_download_info_L = 2131296808;
        public static final int getui_notification_download_progressBar_L = 2131296809;
        public static final int getui_notification_download_progressbar = 2131296810;
        public static final int getui_notification_download_title_L = 2131296811;
        public static final int getui_notification_l_layout = 2131296815;
        public static final int getui_notification_title_L = 2131296823;
        public static final int getui_root_view = 2131296824;


        private id() {
        }
    }

    public static final class color {
        public static final int upsdk_black = 2131100019;
        public static final int upsdk_white = 2131100023;
        public static final int upsdk_category_button_select_pressed = 2131100021;
        public static final int upsdk_category_button_select_stroke = 2131100022;
        public static final int upsdk_blue_text_007dff = 2131100020;

        private color() {
        }
    }

    public static final class dimen {
        public static final int upsdk_dialog_subtitle_size = 2131165662;
        public static final int upsdk_dialog_content_size = 2131165661;

        private dimen() {
        }
    }

    public static final class style {
        public static final int upsdkDlDialog = 2131821299;

        private style() {
        }
    }

    public static final class drawable {
        public static final int upsdk_btn_emphasis_normal_layer = 2131232141;
        public static final int upsdk_cancel_pressed = 2131232143;
        public static final int upsdk_third_download_bg = 2131232144;
        public static final int mz_push_notification_small_icon = 2131231932;
        public static final int upsdk_cancel_normal = 2131232142;
        public static final int upsdk_update_all_button = 2131232145;

        private drawable() {
        }
    }

    public static final class layout {
        public static final int upsdk_app_dl_progress_dialog = 2131493415;
        public static final int push_expandable_big_text_notification = 2131493384;
        public static final int push_expandable_big_image_notification = 2131493383;
        public static final int hms_download_progress = 2131493118;
        public static final int push_pure_pic_notification = 2131493386;
        public static final int getui_notification = 2131493113;
        public static final int upsdk_ota_update_view = 2131493416;

        private layout() {
        }
    }
}
