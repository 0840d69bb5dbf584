package com.alnovex.emkitmanager;

public final class R {
    private R() {
    }

    public static final class array {
        public static final int gamestatus = 2130903042;

        private array() {
        }
    }

    public static final class attr {
        public static final int fonttypeface = 2130772542;

        private attr() {
        }
    }

    public static final class bool {
        public static final int accountLinking = 2131034114;
        public static final int emkit_cards_config = 2131034116;
        public static final int emkit_loyalty_config = 2131034118;
        public static final int emkit_maps_config = 2131034129;
        public static final int emkit_proximity_config = 2131034130;
        public static final int emkit_wallet_config = 2131034132;
        public static final int emvenue_livescore_custom_statusupdate = 2131034134;
        public static final int is7_enabled = 2131034141;
        public static final int martech_identityguid = 2131034143;
        public static final int proximity_flag = 2131034145;

        private bool() {
        }
    }

    public static final class color {
        public static final int button_bg = 2131099701;
        public static final int emkit_black = 2131099804;
        public static final int emkit_white = 2131099897;
        public static final int emvenue_tm_bg = 2131099935;
        public static final int gettingscree_bg = 2131099963;
        public static final int text_color = 2131100699;

        private color() {
        }
    }

    public static final class drawable {
        public static final int emkit_card_close = 2131230991;
        public static final int emkit_screen_back = 2131231081;
        public static final int gettingscreen_bg = 2131231260;
        public static final int pga_logo = 2131231583;

        private drawable() {
        }
    }

    public static final class id {
        public static final int continue_btn = 2131362134;
        public static final int emkit_about_developerTextView = 2131362295;
        public static final int emkit_about_developer_venue_TextView = 2131362296;
        public static final int emkit_about_emp2_id_textview = 2131362297;
        public static final int emkit_about_emp2idTextView = 2131362298;
        public static final int emkit_about_poweredbyWebView = 2131362299;
        public static final int emkit_about_versionTextView = 2131362300;
        public static final int emkit_about_websiteview = 2131362301;
        public static final int emkit_fragment_container = 2131362314;
        public static final int emv_screen_back_image = 2131362329;
        public static final int frame_container = 2131362494;
        public static final int getting_hereLayout = 2131362506;
        public static final int imageview = 2131362571;
        public static final int progress = 2131363084;
        public static final int signup_btn = 2131363253;
        public static final int sub_title_text1 = 2131363301;
        public static final int subtitle_text1 = 2131363311;
        public static final int subtitle_text2 = 2131363312;
        public static final int versiontitle_textview = 2131364110;
        public static final int website_TextView = 2131364172;

        private id() {
        }
    }

    public static final class integer {
        public static final int emkit_location_id = 2131427341;
        public static final int emkit_search_server = 2131427346;
        public static final int emkit_server = 2131427347;
        public static final int emvenue_accountmanager_type = 2131427351;

        private integer() {
        }
    }

    public static final class layout {
        public static final int emkit_about = 2131558496;
        public static final int emkit_deeplink = 2131558516;
        public static final int emkit_emview_wallet = 2131558517;
        public static final int emkit_progress_layout = 2131558539;
        public static final int getting_screen_layout = 2131558608;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_beacon_uuid = 2132017188;
        public static final int app_name = 2132017189;
        public static final int content_type = 2132017242;
        public static final int continue_text = 2132017243;
        public static final int default_primary_color = 2132017277;
        public static final int default_primarytext_color = 2132017278;
        public static final int default_secondary_color = 2132017279;
        public static final int default_secondarytext_color = 2132017280;
        public static final int emkitAPIKey = 2132017346;
        public static final int emkit_about_url = 2132017347;
        public static final int emkit_appuser_id = 2132017350;
        public static final int emkit_axs_account_email = 2132017351;
        public static final int emkit_axs_account_id = 2132017352;
        public static final int emkit_beacon_receiver_check = 2132017353;
        public static final int emkit_beacon_services_flag = 2132017354;
        public static final int emkit_buttontext = 2132017360;
        public static final int emkit_deeplink_about = 2132017426;
        public static final int emkit_deeplink_accountmanager = 2132017427;
        public static final int emkit_deeplink_buyparking = 2132017428;
        public static final int emkit_deeplink_buyticket = 2132017429;
        public static final int emkit_deeplink_ecommerce_wallet = 2132017430;
        public static final int emkit_deeplink_ecommerce_wallet_type_app = 2132017431;
        public static final int emkit_deeplink_ecommerce_wallet_type_sdk = 2132017432;
        public static final int emkit_deeplink_emcard = 2132017433;
        public static final int emkit_deeplink_experience = 2132017434;
        public static final int emkit_deeplink_experiences = 2132017435;
        public static final int emkit_deeplink_inseatorder = 2132017436;
        public static final int emkit_deeplink_lyft = 2132017437;
        public static final int emkit_deeplink_map = 2132017438;
        public static final int emkit_deeplink_map_alt = 2132017439;
        public static final int emkit_deeplink_member = 2132017440;
        public static final int emkit_deeplink_mobileorder = 2132017441;
        public static final int emkit_deeplink_native = 2132017442;
        public static final int emkit_deeplink_navigate = 2132017443;
        public static final int emkit_deeplink_orderhistory = 2132017444;
        public static final int emkit_deeplink_paciolan_patron = 2132017445;
        public static final int emkit_deeplink_paciolan_tickets = 2132017446;
        public static final int emkit_deeplink_paciolan_transfers = 2132017447;
        public static final int emkit_deeplink_proximity = 2132017448;
        public static final int emkit_deeplink_rideshare = 2132017449;
        public static final int emkit_deeplink_rideshare_native = 2132017450;
        public static final int emkit_deeplink_ticketmaster = 2132017451;
        public static final int emkit_deeplink_transport = 2132017452;
        public static final int emkit_deeplink_uber = 2132017453;
        public static final int emkit_deeplink_wallet = 2132017454;
        public static final int emkit_deeplink_waze = 2132017455;
        public static final int emkit_deeplink_web_url = 2132017456;
        public static final int emkit_developer = 2132017457;
        public static final int emkit_developer_lanmefen = 2132017458;
        public static final int emkit_developer_website = 2132017459;
        public static final int emkit_edittext = 2132017470;
        public static final int emkit_externalstorage_denied_alertmessage = 2132017475;
        public static final int emkit_headertext = 2132017492;
        public static final int emkit_location_denied_alertmessage = 2132017516;
        public static final int emkit_log_eventCategory = 2132017528;
        public static final int emkit_log_eventType_instant = 2132017529;
        public static final int emkit_log_eventType_proximity = 2132017530;
        public static final int emkit_normaltext = 2132017593;
        public static final int emkit_picture_upload_errormsg = 2132017599;
        public static final int emkit_proximity_monitoring = 2132017601;
        public static final int emkit_search_categories = 2132017606;
        public static final int emkit_sg_account_email = 2132017614;
        public static final int emkit_sg_account_id = 2132017615;
        public static final int emkit_titletext = 2132017620;
        public static final int emkit_tm_account_email = 2132017621;
        public static final int emkit_tm_account_id = 2132017622;
        public static final int emkit_version = 2132017625;
        public static final int emkit_website = 2132017629;
        public static final int emvenue_app_id = 2132017673;
        public static final int emvenue_venue_id = 2132017851;
        public static final int id_token = 2132017976;
        public static final int is_server_app = 2132017994;
        public static final int livelike_baseurl = 2132018012;
        public static final int livelike_nonce = 2132018013;
        public static final int livelike_response_mode = 2132018014;
        public static final int livelike_response_type = 2132018015;
        public static final int loyalty_provider_type = 2132018018;
        public static final int mobileOrderLocation = 2132018177;
        public static final int orgId = 2132018283;
        public static final int purchase_brand_color = 2132018300;
        public static final int purchase_brand_name = 2132018301;
        public static final int purchase_discovery_api_key = 2132018302;
        public static final int radar_key = 2132018311;
        public static final int search_type_cheerleader = 2132018328;
        public static final int search_type_coach = 2132018329;
        public static final int search_type_events = 2132018330;
        public static final int search_type_news = 2132018331;
        public static final int search_type_player = 2132018332;
        public static final int search_type_poi = 2132018333;
        public static final int signup_text = 2132018348;
        public static final int sub_title_link_account = 2132018368;
        public static final int sub_title_value1 = 2132018369;
        public static final int sub_title_value2 = 2132018370;
        public static final int sub_title_value3 = 2132018371;
        public static final int tenantAccountID = 2132018382;
        public static final int tm_my_tickets_url = 2132019154;
        public static final int vz_region_code = 2132019582;
        public static final int vz_sdk_variant = 2132019583;
        public static final int wso2_claim_dob = 2132019586;
        public static final int wso2_claim_email = 2132019587;
        public static final int wso2_claim_external_id = 2132019588;
        public static final int wso2_claim_given_name = 2132019589;
        public static final int wso2_claim_last_name = 2132019590;
        public static final int wso2_claim_telephone = 2132019591;
        public static final int wso2_claim_url_postal_code = 2132019592;

        private string() {
        }
    }

    public static final class style {
        public static final int permission_Transparent = 2132084245;

        private style() {
        }
    }

    public static final class styleable {
        public static final int emkitTextView_fonttypeface = 0;
        public static final int[] emkitTextView = new int[]{2130772542};

        private styleable() {
        }
    }
}
