package com.alnovex.initv2;

public final class R {
    private R() {
    }

    public static final class array {
        public static final int emkit_deeplinks = 0x7f030000;

        private array() {
        }
    }

    public static final class bool {
        public static final int martech_identityguid = 0x7f05001f;

        private bool() {
        }
    }

    public static final class color {
        public static final int emkit_background = 0x7f06009a;
        public static final int emkit_transparent_black = 0x7f0600ee;
        public static final int emkit_webview_header_bg = 0x7f0600f7;
        public static final int emkit_webview_header_title_color = 0x7f0600f8;
        public static final int emkit_white = 0x7f0600f9;

        private color() {
        }
    }

    public static final class drawable {
        public static final int emkit_header_back = 0x7f08012c;
        public static final int emkit_header_logo = 0x7f08012d;
        public static final int emkit_webview_back = 0x7f08017c;
        public static final int emkit_webview_forward = 0x7f08017d;
        public static final int emkit_webview_refresh = 0x7f08017e;
        public static final int emkit_webview_share = 0x7f08017f;

        private drawable() {
        }
    }

    public static final class id {
        public static final int back_image = 0x7f0a00a0;
        public static final int emkit_webview_title = 0x7f0a0214;
        public static final int fragment_container = 0x7f0a02b9;
        public static final int fragment_container_view = 0x7f0a02ba;
        public static final int listview_shimmer_bg = 0x7f0a036a;
        public static final int shimmerProgressLayout = 0x7f0a0595;
        public static final int thumbnail = 0x7f0a0645;
        public static final int topview = 0x7f0a08b3;
        public static final int webpage_title = 0x7f0a094b;
        public static final int webview = 0x7f0a094d;
        public static final int webview_header_layout = 0x7f0a094e;

        private id() {
        }
    }

    public static final class integer {
        public static final int emkit_proxy_server = 0x7f0b0011;
        public static final int emkit_server = 0x7f0b0013;
        public static final int emkit_venue_server = 0x7f0b0015;
        public static final int pgamap_server = 0x7f0b005f;

        private integer() {
        }
    }

    public static final class layout {
        public static final int emkit_custom_webview = 0x7f0d0072;
        public static final int emkit_custom_webview_new = 0x7f0d0073;
        public static final int emkit_progress_main = 0x7f0d008c;
        public static final int emkit_progress_shimmer_item = 0x7f0d008d;
        public static final int emkit_webview_activity_layout = 0x7f0d0096;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 0x7f140025;
        public static final int calculateHMACSHA512_secretkey = 0x7f140035;
        public static final int date_format_yyyyMMdd = 0x7f140072;
        public static final int emkitAPIKey = 0x7f1400c2;
        public static final int emkit_axs_account_email = 0x7f1400c7;
        public static final int emkit_axs_account_id = 0x7f1400c8;
        public static final int emkit_beacon_receiver_check = 0x7f1400c9;
        public static final int emkit_beacon_services_flag = 0x7f1400ca;
        public static final int emkit_custom_optin_flag = 0x7f14010f;
        public static final int emkit_digest_salt = 0x7f14013d;
        public static final int emkit_external_refid = 0x7f140142;
        public static final int emkit_ga_property_id = 0x7f140151;
        public static final int emkit_gimbalAPIKey = 0x7f140152;
        public static final int emkit_gimbal_flag = 0x7f140153;
        public static final int emkit_inbox_bad_gateway = 0x7f140165;
        public static final int emkit_inbox_no_content = 0x7f140166;
        public static final int emkit_inbox_no_network = 0x7f140167;
        public static final int emkit_inbox_unauthorized = 0x7f140168;
        public static final int emkit_log_eventCategory = 0x7f140178;
        public static final int emkit_log_eventType_instant = 0x7f140179;
        public static final int emkit_log_eventType_proximity = 0x7f14017a;
        public static final int emkit_radius_flag = 0x7f1401c2;
        public static final int emkit_server_protocol = 0x7f1401cc;
        public static final int emkit_sg_account_email = 0x7f1401ce;
        public static final int emkit_sg_account_id = 0x7f1401cf;
        public static final int emkit_sonicAPIKey = 0x7f1401d0;
        public static final int emkit_sonic_flag = 0x7f1401d1;
        public static final int emkit_tm_account_email = 0x7f1401d5;
        public static final int emkit_tm_account_id = 0x7f1401d6;
        public static final int ga_dispatch_period = 0x7f140320;
        public static final int profilepic_update_error_message = 0x7f140479;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_Transparent = 0x7f150334;
        public static final int WebViewActivityTheme = 0x7f150487;
        public static final int venueprogressdialog = 0x7f150619;

        private style() {
        }
    }
}
