package com.dranotix.prepurchase;

public final class R {
    private R() {
    }
    public static final class array {
        public static final int supported_language = 0x7f030005;
        public static final int tm_country_list = 0x7f030008;

        private array() {
        }
    }
    public static final class bool {
        public static final int supports_tap_v2 = 0x7f050022;
        public static final int tm_event_list_show_category_button = 0x7f050024;
        public static final int tm_fail_hard_on_exceptions = 0x7f050025;
        public static final int tm_has_line2_address = 0x7f050026;
        public static final int tm_has_state_address = 0x7f050027;
        public static final int tm_has_zipcode_address = 0x7f050028;
        public static final int tm_mobile_delivery_enabled = 0x7f050029;
        public static final int tm_request_permission_to_include_resale = 0x7f05002a;
        public static final int tm_request_permission_to_scrape_music = 0x7f05002b;
        public static final int tm_show_cart_upsells = 0x7f05002c;
        public static final int tm_tap_cert_pinning_enable = 0x7f05002d;
        public static final int tm_zipcode_required = 0x7f05002e;

        private bool() {
        }
    }
    public static final class color {
        public static final int available_country = 0x7f060023;
        public static final int black = 0x7f060028;
        public static final int black_opaque = 0x7f060029;
        public static final int black_opaque_ignite_header = 0x7f06002a;
        public static final int global_black = 0x7f06013c;
        public static final int no_color = 0x7f0603ea;
        public static final int purple_200 = 0x7f0603fb;
        public static final int purple_500 = 0x7f0603fc;
        public static final int purple_700 = 0x7f0603fd;
        public static final int teal_200 = 0x7f060419;
        public static final int teal_700 = 0x7f06041a;
        public static final int tm_adu_bg_white = 0x7f06045e;
        public static final int tm_adu_black = 0x7f06045f;
        public static final int tm_mid_gray = 0x7f060461;
        public static final int tm_rebrand_light_black = 0x7f060462;
        public static final int tm_rebrand_status_bar_color = 0x7f060463;
        public static final int tm_rebrand_white = 0x7f060464;
        public static final int translucent = 0x7f060467;
        public static final int transparent = 0x7f060468;
        public static final int white = 0x7f060488;
        public static final int whiteOT = 0x7f060489;

        private color() {
        }
    }
    public static final class dimen {
        public static final int adjusted_margin_long_title = 0x7f070053;
        public static final int adu_padding_4px = 0x7f070054;
        public static final int detail_backdrop_height = 0x7f07009a;
        public static final int dimen_150 = 0x7f07009b;
        public static final int dimen_16 = 0x7f07009c;
        public static final int dimen_160 = 0x7f07009d;
        public static final int dimen_240 = 0x7f07009e;
        public static final int dimen_30 = 0x7f07009f;
        public static final int dimen_32 = 0x7f0700a0;
        public static final int dimen_40 = 0x7f0700a1;
        public static final int dimen_50 = 0x7f0700a2;
        public static final int dimen_60 = 0x7f0700a3;
        public static final int normal_16 = 0x7f07035d;

        private dimen() {
        }
    }
    public static final class drawable {
        public static final int app_baseball_sport = 0x7f080094;
        public static final int app_basketball_sport = 0x7f080095;
        public static final int app_category_arts_theatre = 0x7f080096;
        public static final int app_category_clubs = 0x7f080097;
        public static final int app_category_comedy = 0x7f080098;
        public static final int app_category_concerts = 0x7f080099;
        public static final int app_category_exhibitions_fairs = 0x7f08009a;
        public static final int app_category_family = 0x7f08009b;
        public static final int app_category_festivals = 0x7f08009c;
        public static final int app_category_miscellaneous = 0x7f08009d;
        public static final int app_category_special_events = 0x7f08009e;
        public static final int app_category_sports = 0x7f08009f;
        public static final int app_football_sport = 0x7f0800a0;
        public static final int app_hockey_sport = 0x7f0800a1;
        public static final int bg_purp = 0x7f0800ad;
        public static final int callout = 0x7f0800be;
        public static final int flag_australia = 0x7f080212;
        public static final int flag_canada = 0x7f080213;
        public static final int flag_group = 0x7f080214;
        public static final int flag_ireland = 0x7f080215;
        public static final int flag_mexico = 0x7f080216;
        public static final int flag_new_zealand = 0x7f080217;
        public static final int flag_united_kingdom = 0x7f080218;
        public static final int flag_united_states = 0x7f080219;
        public static final int grad_overlay = 0x7f08021f;
        public static final int grey_circle = 0x7f080222;
        public static final int ic_action_favorite_empty = 0x7f080231;
        public static final int ic_action_favorite_filled = 0x7f080232;
        public static final int ic_baseline_check_24 = 0x7f08023b;
        public static final int ignite_back_button = 0x7f080293;
        public static final int ignite_favorite_icon_empty = 0x7f080294;
        public static final int ignite_favorite_icon_filled = 0x7f080295;
        public static final int ignite_share_icon = 0x7f080296;
        public static final int rectangle_9 = 0x7f08036a;
        public static final int rounded_retangle_border = 0x7f080374;
        public static final int rounded_retangle_border_10dp = 0x7f080375;
        public static final int text_background = 0x7f08039e;
        public static final int ticketmaster_logo_white = 0x7f0803a2;
        public static final int tm_fav_heart_filled = 0x7f080419;
        public static final int tm_ic_arrow_back = 0x7f08041a;
        public static final int tm_icon_share = 0x7f08041b;
        public static final int tm_menu = 0x7f08041c;
        public static final int tm_menu_fav_heart = 0x7f08041d;
        public static final int tm_menu_search = 0x7f08041e;
        public static final int tm_menu_share = 0x7f08041f;
        public static final int venue_image = 0x7f08045a;
        public static final int venue_img = 0x7f08045b;

        private drawable() {
        }
    }
    public static final class font {
        public static final int open_sans = 0x7f090005;

        private font() {
        }
    }
    public static final class id {
        public static final int appbar = 0x7f0a0087;
        public static final int bottomSheet = 0x7f0a00ba;
        public static final int collapsed = 0x7f0a013e;
        public static final int collapsing_hero = 0x7f0a013f;
        public static final int collapsing_toolbar = 0x7f0a0140;
        public static final int country_picker_layout = 0x7f0a015d;
        public static final int country_switcher_sub = 0x7f0a015f;
        public static final int country_switcher_title = 0x7f0a0160;
        public static final int discovery_layout = 0x7f0a01ce;
        public static final int discovery_web_view = 0x7f0a01cf;
        public static final int expanded = 0x7f0a027c;
        public static final int fragment_container_view = 0x7f0a02ba;
        public static final int global_detail_layout = 0x7f0a02cf;
        public static final int grad_overlay = 0x7f0a02d3;
        public static final int iccp_home_page_header_view = 0x7f0a02fc;
        public static final int iv1 = 0x7f0a032b;
        public static final int iv2 = 0x7f0a032c;
        public static final int iv_country_picker = 0x7f0a032d;
        public static final int iv_country_selector = 0x7f0a032e;
        public static final int iv_ignite_hero_image = 0x7f0a0330;
        public static final int iv_ignite_hero_image_blur = 0x7f0a0331;
        public static final int iv_tm_logo = 0x7f0a0333;
        public static final int layout = 0x7f0a033d;
        public static final int main_content = 0x7f0a0385;
        public static final int main_layout = 0x7f0a0389;
        public static final int persistent_bottom_sheet_layout = 0x7f0a04c2;
        public static final int pointer_layout = 0x7f0a04f2;
        public static final int prepurchase_menu_item_favorite = 0x7f0a04fc;
        public static final int prepurchase_menu_item_share = 0x7f0a04fd;
        public static final int progressBar = 0x7f0a050d;
        public static final int rectangle_9 = 0x7f0a0524;
        public static final int recycler_view = 0x7f0a0528;
        public static final int toolbar_layout = 0x7f0a08a9;
        public static final int toolbar_prepurchase = 0x7f0a08aa;
        public static final int toolbar_title = 0x7f0a08ab;
        public static final int transparent_background = 0x7f0a08c5;
        public static final int tv1 = 0x7f0a08ca;
        public static final int tv_badge_text = 0x7f0a08cb;
        public static final int tv_hero_title = 0x7f0a08cd;
        public static final int tv_new = 0x7f0a08ce;
        public static final int v_badge_background = 0x7f0a08f8;
        public static final int v_title_background = 0x7f0a08f9;
        public static final int web_view = 0x7f0a094a;

        private id() {
        }
    }
    public static final class integer {
        public static final int tm_default_market_id = 0x7f0b006b;
        public static final int tm_default_selected_country = 0x7f0b006c;
        public static final int tm_search_suggest_min_char_limit = 0x7f0b006d;

        private integer() {
        }
    }
    public static final class layout {
        public static final int activity_prepurchase = 0x7f0d0026;
        public static final int collapsing_hero_layout = 0x7f0d0037;
        public static final int country_picker_layout = 0x7f0d0038;
        public static final int country_picker_persistent_bottom_sheet = 0x7f0d0039;
        public static final int discovery_webview_layout = 0x7f0d005c;
        public static final int fragment_discovery_web_view = 0x7f0d00c8;
        public static final int fragment_web_view = 0x7f0d00cf;
        public static final int global_detail_toolbar_layout = 0x7f0d00d1;
        public static final int iccp_homepage_header = 0x7f0d00d5;
        public static final int new_badge = 0x7f0d012f;
        public static final int pointer_badge = 0x7f0d0142;
        public static final int prepurchase_country_drop_down_layout = 0x7f0d0143;
        public static final int prepurchase_item_drop_down = 0x7f0d0144;
        public static final int prepurchase_toolbar = 0x7f0d0145;

        private layout() {
        }
    }
    public static final class menu {
        public static final int prepurchase_menu = 0x7f0f0001;

        private menu() {
        }
    }
    public static final class raw {
        public static final int supported_urls = 0x7f130026;

        private raw() {
        }
    }
    public static final class string {
        public static final int add_favorite = 0x7f14001d;
        public static final int app_name = 0x7f140025;
        public static final int app_tm_modern_accounts_scheme = 0x7f140026;
        public static final int attraction_path = 0x7f140028;
        public static final int australia = 0x7f140029;
        public static final int brand_parameter = 0x7f140034;
        public static final int canada = 0x7f14003d;
        public static final int city_or_zipcode = 0x7f140043;
        public static final int could_not_load_event_details = 0x7f14005d;
        public static final int country_switcher_dialog_sub_title = 0x7f14006e;
        public static final int country_switcher_dialog_title = 0x7f14006f;
        public static final int date_formatter_skeleton = 0x7f140073;
        public static final int date_formatter_skeleton_with_year = 0x7f140074;
        public static final int date_formatter_skeleton_with_year_without_hm = 0x7f140075;
        public static final int date_formatter_skeleton_without_hm = 0x7f140076;
        public static final int default_image = 0x7f140078;
        public static final int default_language = 0x7f140079;
        public static final int default_locale = 0x7f14007a;
        public static final int delete_account_url = 0x7f140082;
        public static final int discovery_homepage = 0x7f1400ba;
        public static final int discovery_homepage_canada = 0x7f1400bb;
        public static final int enter_passcode_to_unlock_a_feature = 0x7f1402be;
        public static final int error_retrieving_data = 0x7f1402d4;
        public static final int et_business_unit_id = 0x7f1402d5;
        public static final int fan_seller_listing_url = 0x7f140313;
        public static final int fan_seller_sell_url = 0x7f140314;
        public static final int fan_seller_url = 0x7f140315;
        public static final int fan_wallet_api_key = 0x7f140316;
        public static final int fan_wallet_host = 0x7f140317;
        public static final int force_enable_favorites = 0x7f14031e;
        public static final int hero_title_description = 0x7f14032e;
        public static final int hide_web_country_selector_flag = 0x7f140331;
        public static final int iccp_checkout_supported_urls = 0x7f140334;
        public static final int iccp_discovery_supported_urls = 0x7f140335;
        public static final int iccp_event_details_supported_urls = 0x7f140336;
        public static final int identity_market = 0x7f14033b;
        public static final int image_description = 0x7f14033f;
        public static final int ireland = 0x7f140343;
        public static final int mexico = 0x7f1403ff;
        public static final int na_home_url = 0x7f140443;
        public static final int network_connection = 0x7f14044f;
        public static final int network_offline = 0x7f140450;
        public static final int new_exclamation = 0x7f140451;
        public static final int new_zealand = 0x7f140452;
        public static final int nu_data_websiteid = 0x7f14045f;
        public static final int remove_favorite = 0x7f14048a;
        public static final int smooch_region = 0x7f1404b8;
        public static final int snack_favorite_message = 0x7f1404b9;
        public static final int sorry = 0x7f1404ba;
        public static final int title_description = 0x7f140793;
        public static final int tm_ISO8601_datetime_format = 0x7f140795;
        public static final int tm_ISO8601_strict_datetime_format = 0x7f140796;
        public static final int tm_action_bar_date_format = 0x7f140797;
        public static final int tm_am_pm_hour_format = 0x7f140798;
        public static final int tm_am_pm_hour_format_w_timezone = 0x7f140799;
        public static final int tm_am_pm_time_format = 0x7f14079a;
        public static final int tm_am_pm_time_format_w_timezone = 0x7f14079b;
        public static final int tm_any = 0x7f14079c;
        public static final int tm_app_domain = 0x7f14079d;
        public static final int tm_app_name = 0x7f14079e;
        public static final int tm_app_region_name = 0x7f14079f;
        public static final int tm_appsettings_file = 0x7f1407a0;
        public static final int tm_artist_bucket = 0x7f1407a1;
        public static final int tm_barcode_size = 0x7f1407a3;
        public static final int tm_barcode_type = 0x7f1407a4;
        public static final int tm_base_url_canada = 0x7f1407a5;
        public static final int tm_ccp_host = 0x7f1407a7;
        public static final int tm_content_provider_authority = 0x7f1407a9;
        public static final int tm_credits_url = 0x7f1407aa;
        public static final int tm_data_storage_timezone = 0x7f1407ab;
        public static final int tm_date_only_format = 0x7f1407ac;
        public static final int tm_day_month_date_format = 0x7f1407ad;
        public static final int tm_default_event_image = 0x7f1407ae;
        public static final int tm_default_month_date_year_am_pm_time_format = 0x7f1407af;
        public static final int tm_default_selected_state = 0x7f1407b0;
        public static final int tm_developer_client_id = 0x7f1407b1;
        public static final int tm_developer_client_id_pre_prod = 0x7f1407b2;
        public static final int tm_developer_client_id_qa = 0x7f1407b3;
        public static final int tm_disovery_host_name = 0x7f1407b4;
        public static final int tm_disovery_scheme = 0x7f1407b5;
        public static final int tm_event_bucket = 0x7f1407b7;
        public static final int tm_event_date_display_date_format = 0x7f1407b8;
        public static final int tm_event_day_display_date_format = 0x7f1407b9;
        public static final int tm_event_default_image_url = 0x7f1407ba;
        public static final int tm_event_url_format = 0x7f1407bb;
        public static final int tm_file_directory_path_imagecache = 0x7f1407bc;
        public static final int tm_file_timestamp_format = 0x7f1407bd;
        public static final int tm_flurry_key = 0x7f1407be;
        public static final int tm_full_day_month_date_year_format = 0x7f1407bf;
        public static final int tm_gcm_sender_id = 0x7f1407c0;
        public static final int tm_homepage = 0x7f1407c1;
        public static final int tm_ias_region_id = 0x7f1407c2;
        public static final int tm_language_code = 0x7f1407c3;
        public static final int tm_locale_country = 0x7f1407c4;
        public static final int tm_locale_language = 0x7f1407c5;
        public static final int tm_long_day_month_date_year_format = 0x7f1407c7;
        public static final int tm_menu_label_favorite = 0x7f1407c8;
        public static final int tm_menu_label_search = 0x7f1407c9;
        public static final int tm_menu_label_share = 0x7f1407ca;
        public static final int tm_message_bucket = 0x7f1407cb;
        public static final int tm_metal_host = 0x7f1407cc;
        public static final int tm_metal_host_name = 0x7f1407cd;
        public static final int tm_metal_scheme = 0x7f1407ce;
        public static final int tm_month_day_year_format = 0x7f1407cf;
        public static final int tm_month_year_format = 0x7f1407d0;
        public static final int tm_my_concert_archive = 0x7f1407d1;
        public static final int tm_my_upcoming_concerts = 0x7f1407d3;
        public static final int tm_ok = 0x7f1407d4;
        public static final int tm_ope_event_white_list_file = 0x7f1407d5;
        public static final int tm_order_url_format = 0x7f1407d6;
        public static final int tm_pre_prod_bucket = 0x7f1407d7;
        public static final int tm_pref_bucket = 0x7f1407d8;
        public static final int tm_qa_bucket = 0x7f1407e5;
        public static final int tm_region_code = 0x7f1407e6;
        public static final int tm_s3_host_name = 0x7f1407e9;
        public static final int tm_search_artist_max_results = 0x7f1407ea;
        public static final int tm_search_suggest_home = 0x7f1407eb;
        public static final int tm_setlist_bucket = 0x7f1407ec;
        public static final int tm_share_via = 0x7f1407ed;
        public static final int tm_short_day_month_date_year_format = 0x7f1407ee;
        public static final int tm_tap_auth_host = 0x7f1407f0;
        public static final int tm_tap_cert_pass = 0x7f1407f1;
        public static final int tm_tap_cert_pinning_host = 0x7f1407f2;
        public static final int tm_tap_cert_pinning_host_auth = 0x7f1407f3;
        public static final int tm_tap_cert_prefix = 0x7f1407f4;
        public static final int tm_tap_cert_suffix = 0x7f1407f5;
        public static final int tm_tap_host = 0x7f1407f6;
        public static final int tm_terms_of_use_url = 0x7f1407f7;
        public static final int tm_time_only_format = 0x7f1407f9;
        public static final int tm_today = 0x7f1407fc;
        public static final int tm_tomorrow = 0x7f1407fd;
        public static final int tm_transfer_accept_cart_error = 0x7f1407fe;
        public static final int tm_twenty_four_hour_time_format = 0x7f1407ff;
        public static final int tm_twenty_four_hour_time_format_w_timezone = 0x7f140800;
        public static final int tm_user_bucket = 0x7f140801;
        public static final int tm_web_site_event_url = 0x7f140802;
        public static final int tm_web_site_home_url = 0x7f140803;
        public static final int tm_year_month_date_format = 0x7f140804;
        public static final int tmx_base_url = 0x7f140805;
        public static final int trust_defender_org_id = 0x7f140809;
        public static final int united_kingdom = 0x7f140885;
        public static final int united_states = 0x7f140886;
        public static final int venue_path = 0x7f14088a;
        public static final int voltron_environment = 0x7f14088c;

        private string() {
        }
    }
    public static final class style {
        public static final int AppTheme_PopupMenu = 0x7f150026;
        public static final int MyThemeOverlay_ActionBar = 0x7f15019d;
        public static final int MyThemeOverlay_ActionBar_Medium = 0x7f15019e;
        public static final int OverFlowMenu_Button = 0x7f1501a6;
        public static final int REBRAND_ToolBarStyle = 0x7f1501be;
        public static final int Rebrand_ToolBarTitle = 0x7f1501bf;
        public static final int TMPrePurchaseNormalFont = 0x7f150221;
        public static final int TMPrePurchaseRegular = 0x7f150222;
        public static final int TMPrePurchaseSemiBold = 0x7f150223;
        public static final int TextViewStyle = 0x7f1502be;
        public static final int ThemeOverlay_OverflowMenu_lowMenu = 0x7f1503af;
        public static final int Theme_TicketmasterMarketplace = 0x7f150333;
        public static final int ignite_hero_title = 0x7f150611;
        public static final int ignite_toolbar_title = 0x7f150612;
        public static final int status = 0x7f150616;
        public static final int tm__ToolbarTitleStyle = 0x7f150617;
        public static final int tm_rebrand_search_style = 0x7f150618;
        public static final int you_can_now = 0x7f15061a;

        private style() {
        }
    }
    public static final class xml {
        public static final int hero_motion_layout = 0x7f180004;

        private xml() {
        }
    }
}
