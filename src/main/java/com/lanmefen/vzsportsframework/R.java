package com.lanmefen.vzsportsframework;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int fade_in = 2130968611;
        public static final int fade_out = 2130968612;
        public static final int idle = 2130968629;
        public static final int slide_from_bottom = 2130968667;
        public static final int slide_from_left = 2130968668;
        public static final int slide_from_right = 2130968669;
        public static final int slide_in_down = 2130968670;
        public static final int slide_out_up = 2130968678;
        public static final int slide_to_bottom = 2130968682;
        public static final int slide_to_left = 2130968683;
        public static final int slide_to_right = 2130968684;
        public static final int vst_slide_down = 2130968695;
        public static final int vst_slide_up = 2130968696;

        private anim() {
        }
    }

    public static final class attr {
        public static final int dotColor = 2130772399;
        public static final int dotCount = 2130772400;
        public static final int dotIndex = 2130772401;
        public static final int dotSize = 2130772402;
        public static final int dotSpace = 2130772403;
        public static final int dotStrokeWidth = 2130772404;
        public static final int gravity = 2130772553;
        public static final int strokeColor = 2130773163;
        public static final int useSolidDots = 2130773394;
        public static final int useTheSameSize = 2130773395;

        private attr() {
        }
    }

    public static final class bool {
        public static final int airship_in_production = 2131034115;
        public static final int emkit_maps_bluedot = 2131034128;
        public static final int enable_airship_permission_flow = 2131034137;
        public static final int martech_identityguid = 2131034143;
        public static final int tm_enable_more_tickets_action = 2131034147;

        private bool() {
        }
    }

    public static final class color {
        public static final int chart_bg = 2131099723;
        public static final int default_dot_color = 2131099746;
        public static final int default_stroke_color = 2131099747;
        public static final int default_text_color = 2131099748;
        public static final int notification_button_bg = 2131100652;
        public static final int notification_button_text_color = 2131100653;
        public static final int psdkcolor = 2131100666;
        public static final int vst_black = 2131100806;
        public static final int vst_white = 2131100807;

        private color() {
        }
    }

    public static final class dimen {
        public static final int default_dot_size = 2131165287;
        public static final int default_dot_space = 2131165288;
        public static final int default_dot_stroke = 2131165289;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int bg_court = 2131230892;
        public static final int blazers = 2131230896;
        public static final int bucks = 2131230907;
        public static final int bulls = 2131230908;
        public static final int cavs = 2131230912;
        public static final int celtics = 2131230913;
        public static final int china = 2131230918;
        public static final int clippers = 2131230927;
        public static final int croatia = 2131230953;
        public static final int grizzlies = 2131231268;
        public static final int hawks = 2131231271;
        public static final int heat = 2131231274;
        public static final int hornets = 2131231278;
        public static final int ic_breakers2 = 2131231293;
        public static final int ic_ea = 2131232256;
        public static final int ic_logo_mhbc = 2131231331;
        public static final int ic_mail_outline = 2131231335;
        public static final int ic_status_bar = 2131231363;
        public static final int ic_video = 2131231371;
        public static final int jazz = 2131231387;
        public static final int kings = 2131231388;
        public static final int knicks = 2131231389;
        public static final int lakers = 2131231390;
        public static final int magic = 2131231413;
        public static final int mavericks = 2131231428;
        public static final int nets = 2131231544;
        public static final int nuggets = 2131231561;
        public static final int pacers = 2131231580;
        public static final int pelicans = 2131231581;
        public static final int pistons = 2131231589;
        public static final int raptors = 2131231593;
        public static final int rockets = 2131231599;
        public static final int seven_sixers = 2131231620;
        public static final int spurs = 2131231638;
        public static final int suns = 2131231641;
        public static final int thunder = 2131231647;
        public static final int timberwolves = 2131231768;
        public static final int vst_bg_rounded_main_color = 2131231840;
        public static final int vst_fullcourt = 2131231841;
        public static final int vst_hockeycourt = 2131231842;
        public static final int vst_ic_arrow_down = 2131231843;
        public static final int vst_ic_arrow_down_red = 2131231844;
        public static final int vst_ic_arrow_forward_ios = 2131231845;
        public static final int vst_ic_arrow_ios_back = 2131231846;
        public static final int vst_ic_arrow_up = 2131231847;
        public static final int vst_ic_arrow_up_green = 2131231848;
        public static final int vst_ic_axs = 2131231849;
        public static final int vst_ic_back_rounded = 2131231850;
        public static final int vst_ic_checked = 2131231851;
        public static final int vst_ic_chevron = 2131231852;
        public static final int vst_ic_close_circle = 2131231853;
        public static final int vst_ic_close_circle_black = 2131231854;
        public static final int vst_ic_eye_visibility = 2131231855;
        public static final int vst_ic_eye_visibility_off = 2131231856;
        public static final int vst_ic_instagram_black = 2131231857;
        public static final int vst_ic_menu = 2131231858;
        public static final int vst_ic_profile_logo = 2131231859;
        public static final int vst_ic_quickbug_back = 2131231860;
        public static final int vst_ic_radio_button_off = 2131231861;
        public static final int vst_ic_radio_button_on = 2131231862;
        public static final int vst_ic_reply = 2131231863;
        public static final int vst_ic_tm = 2131231864;
        public static final int vst_ic_unchecked = 2131231865;
        public static final int vst_ic_update = 2131231866;
        public static final int vst_ic_video = 2131231867;
        public static final int vst_ic_x_logo = 2131231868;
        public static final int vst_icon_forward_circle = 2131231869;
        public static final int vst_image_location_permission = 2131231870;
        public static final int vst_location = 2131231871;
        public static final int vst_logo_nba_in_season_dark = 2131231872;
        public static final int vst_logo_nba_in_season_light = 2131231873;
        public static final int vst_logo_vz = 2131231874;
        public static final int vst_rect_transparent = 2131231875;
        public static final int vst_tm_sing_in = 2131231876;
        public static final int warriors = 2131231883;
        public static final int wizards = 2131231886;

        private drawable() {
        }
    }

    public static final class font {
        public static final int montserrat_bold = 2131296256;
        public static final int montserrat_medium = 2131296257;
        public static final int montserrat_regular = 2131296258;
        public static final int montserrat_semi_bold = 2131296259;
        public static final int montserrat_thin = 2131296260;

        private font() {
        }
    }

    public static final class id {
        public static final int aboutFragment = 2131361811;
        public static final int action_airshipInboxFragment_to_airshipMessageFragment = 2131361856;
        public static final int airshipInboxFragment = 2131361897;
        public static final int airshipMessageFragment = 2131361898;
        public static final int airship_navigation = 2131361899;
        public static final int back_button = 2131361950;
        public static final int barrier2 = 2131361968;
        public static final int base_info_compose = 2131361969;
        public static final int bg = 2131361974;
        public static final int box_score_compose = 2131361999;
        public static final int box_score_container = 2131362000;
        public static final int button_1 = 2131362011;
        public static final int button_2 = 2131362012;
        public static final int button_container = 2131362013;
        public static final int center = 2131362071;
        public static final int container = 2131362129;
        public static final int content = 2131362130;
        public static final int coordinator_layout = 2131362137;
        public static final int deepLink = 2131362174;
        public static final int deepLink10 = 2131362175;
        public static final int deepLink11 = 2131362176;
        public static final int deepLink12 = 2131362177;
        public static final int deepLink13 = 2131362178;
        public static final int deepLink14 = 2131362179;
        public static final int deepLink15 = 2131362180;
        public static final int deepLink16 = 2131362181;
        public static final int deepLink17 = 2131362182;
        public static final int deepLink18 = 2131362183;
        public static final int deepLink19 = 2131362184;
        public static final int deepLink2 = 2131362185;
        public static final int deepLink20 = 2131362186;
        public static final int deepLink21 = 2131362187;
        public static final int deepLink22 = 2131362188;
        public static final int deepLink23 = 2131362189;
        public static final int deepLink24 = 2131362190;
        public static final int deepLink25 = 2131362191;
        public static final int deepLink3 = 2131362192;
        public static final int deepLink4 = 2131362193;
        public static final int deepLink5 = 2131362194;
        public static final int deepLink6 = 2131362195;
        public static final int deepLink7 = 2131362196;
        public static final int deepLink8 = 2131362197;
        public static final int deepLink9 = 2131362198;
        public static final int description = 2131362218;
        public static final int details = 2131362227;
        public static final int dots = 2131362266;
        public static final int drawer_more_view = 2131362276;
        public static final int fragment_container_view = 2131362490;
        public static final int gameDetailsFragment = 2131362503;
        public static final int image = 2131362563;
        public static final int landscape_image = 2131362615;
        public static final int loading = 2131362669;
        public static final int main_container = 2131362692;
        public static final int matchup_container = 2131362791;
        public static final int menu_drawer = 2131362829;
        public static final int more_compose = 2131362856;
        public static final int nav_host_fragment_container = 2131362890;
        public static final int navbar_compose = 2131362891;
        public static final int nbaGameDetailsFragment = 2131362901;
        public static final int nhlGameDetailsFragment = 2131362911;
        public static final int pager = 2131362988;
        public static final int personalizedAppFragment = 2131363012;
        public static final int playerDetailsFragment = 2131363035;
        public static final int player_view = 2131363040;
        public static final int portrait_image = 2131363063;
        public static final int pre_game_container = 2131363067;
        public static final int progress = 2131363084;
        public static final int progress_container = 2131363088;
        public static final int progress_view = 2131363091;
        public static final int scrollContainer = 2131363163;
        public static final int splashFragment = 2131363275;
        public static final int sponsor_logo = 2131363279;
        public static final int start = 2131363288;
        public static final int status_bar_background = 2131363295;
        public static final int storyDetailsContainer = 2131363298;
        public static final int swipe_refresh = 2131363321;
        public static final int tab_layout = 2131363327;
        public static final int team_1_image = 2131363355;
        public static final int team_1_name = 2131363356;
        public static final int team_1_score = 2131363357;
        public static final int team_2_image = 2131363358;
        public static final int team_2_name = 2131363359;
        public static final int team_2_score = 2131363360;
        public static final int team_logo = 2131363361;
        public static final int toolbarContainer = 2131364006;
        public static final int toolbar_compose = 2131364007;
        public static final int toolbar_container = 2131364008;
        public static final int viewpager = 2131364129;
        public static final int vsf_navigation_main = 2131364133;
        public static final int vstAuthorizationLandingFragment = 2131364134;
        public static final int vstCflGameDetailsFragment = 2131364135;
        public static final int vstEmkitHostScreenFragment = 2131364136;
        public static final int vstEventDetailsFragment = 2131364137;
        public static final int vstEventsFragment = 2131364138;
        public static final int vstForgotPasswordFragment = 2131364139;
        public static final int vstHomeFragment = 2131364140;
        public static final int vstLoginFragment = 2131364141;
        public static final int vstManage3rdPartyAccountsFragment = 2131364142;
        public static final int vstMyInfoFragment = 2131364143;
        public static final int vstPartnersFragment = 2131364144;
        public static final int vstProfileFragment = 2131364145;
        public static final int vstScheduleFragment = 2131364146;
        public static final int vstSignUpFragment = 2131364147;
        public static final int vstStaffDetailsFragment = 2131364148;
        public static final int vstTeamFragment = 2131364149;
        public static final int vst_status = 2131364150;
        public static final int webview = 2131364173;
        public static final int youtube_player = 2131364192;

        private id() {
        }
    }

    public static final class integer {
        public static final int emkit_location_id = 2131427341;
        public static final int emvenue_accountmanager_type = 2131427351;
        public static final int slide_animation_alpha_duration = 2131427428;
        public static final int slide_animation_alpha_duration_back = 2131427429;
        public static final int slide_animation_duration = 2131427430;

        private integer() {
        }
    }

    public static final class layout {
        public static final int vst_activity_airship = 2131558920;
        public static final int vst_activity_gallery_pager = 2131558921;
        public static final int vst_activity_layout_tm_purchase = 2131558922;
        public static final int vst_activity_main = 2131558923;
        public static final int vst_activity_media = 2131558924;
        public static final int vst_activity_preference_center = 2131558925;
        public static final int vst_activity_web_browser = 2131558926;
        public static final int vst_airship_live_update_big = 2131558927;
        public static final int vst_airship_live_update_big_no_name = 2131558928;
        public static final int vst_airship_live_update_small = 2131558929;
        public static final int vst_airship_live_update_small_no_name = 2131558930;
        public static final int vst_container_compose = 2131558931;
        public static final int vst_dialog_fragment_linking_ticketing = 2131558932;
        public static final int vst_event_details_fragment = 2131558933;
        public static final int vst_fragment_airship = 2131558934;
        public static final int vst_fragment_airship_message = 2131558935;
        public static final int vst_fragment_cfl_game_details = 2131558936;
        public static final int vst_fragment_emkit_host = 2131558937;
        public static final int vst_fragment_media_browser = 2131558938;
        public static final int vst_fragment_nba_game_details = 2131558939;
        public static final int vst_fragment_nhl_game_details = 2131558940;
        public static final int vst_fragment_story_details = 2131558941;
        public static final int vst_fragment_team = 2131558942;
        public static final int vst_fragment_video = 2131558943;
        public static final int vst_fragment_yt_video = 2131558944;
        public static final int vst_notification_buttons_1 = 2131558945;
        public static final int vst_notification_buttons_2 = 2131558946;
        public static final int vst_page_gallery = 2131558947;
        public static final int vst_progress_view = 2131558948;
        public static final int vst_splash_fragment = 2131558949;
        public static final int vst_sub_view_nba_game_details_all_stats = 2131558950;
        public static final int vst_sub_view_nhl_game_details_all_stats = 2131558951;

        private layout() {
        }
    }

    public static final class navigation {
        public static final int vst_airship_navigation = 2131820544;
        public static final int vst_navigation_main = 2131820545;

        private navigation() {
        }
    }

    public static final class string {
        public static final int airship_app_id = 2132017182;
        public static final int airship_dev_app_key = 2132017183;
        public static final int airship_dev_app_secret = 2132017184;
        public static final int airship_prod_app_key = 2132017185;
        public static final int airship_prod_app_secret = 2132017186;
        public static final int app_name = 2132017189;
        public static final int axs_client_id = 2132017194;
        public static final int axs_client_secret = 2132017195;
        public static final int axs_end_color = 2132017196;
        public static final int axs_start_color = 2132017197;
        public static final int emkitAPIKey = 2132017346;
        public static final int emkit_search_categories = 2132017606;
        public static final int emvenue_app_id = 2132017673;
        public static final int emvenue_transport_event = 2132017839;
        public static final int emvenue_venue_id = 2132017851;
        public static final int emvwallet_payment_provider = 2132017852;
        public static final int fls_server_secret = 2132017949;
        public static final int loyalty_provider_type = 2132018018;
        public static final int missed = 2132018176;
        public static final int notification_channel_name = 2132018267;
        public static final int psdkscheme = 2132018299;
        public static final int vst_Box_Score = 2132019341;
        public static final int vst_Media = 2132019342;
        public static final int vst_OT = 2132019343;
        public static final int vst_Overview = 2132019344;
        public static final int vst_Play_By_Play = 2132019345;
        public static final int vst_Play_by_Play = 2132019346;
        public static final int vst_SA = 2132019347;
        public static final int vst_a = 2132019348;
        public static final int vst_accept = 2132019349;
        public static final int vst_account_profile = 2132019350;
        public static final int vst_allow = 2132019351;
        public static final int vst_allow_all_the_time = 2132019352;
        public static final int vst_apg = 2132019353;
        public static final int vst_app_upgrade = 2132019354;
        public static final int vst_assists = 2132019355;
        public static final int vst_assists_per_game = 2132019356;
        public static final int vst_ast = 2132019357;
        public static final int vst_atlantic = 2132019358;
        public static final int vst_background_location = 2132019359;
        public static final int vst_bench = 2132019360;
        public static final int vst_birthdate = 2132019361;
        public static final int vst_blk = 2132019362;
        public static final int vst_blocks = 2132019363;
        public static final int vst_blocks_per_game = 2132019364;
        public static final int vst_born = 2132019365;
        public static final int vst_bpg = 2132019366;
        public static final int vst_broadcast_information = 2132019367;
        public static final int vst_buy_parking = 2132019368;
        public static final int vst_buy_tickets = 2132019369;
        public static final int vst_cancel = 2132019370;
        public static final int vst_central = 2132019371;
        public static final int vst_conference = 2132019372;
        public static final int vst_confirm_email_message = 2132019373;
        public static final int vst_continue = 2132019374;
        public static final int vst_continue_ = 2132019375;
        public static final int vst_copied_text_info = 2132019376;
        public static final int vst_corners = 2132019377;
        public static final int vst_create_account = 2132019378;
        public static final int vst_create_an_account = 2132019379;
        public static final int vst_defensemen = 2132019380;
        public static final int vst_delete = 2132019381;
        public static final int vst_delete_account_failed = 2132019382;
        public static final int vst_delete_account_message = 2132019383;
        public static final int vst_delete_account_success = 2132019384;
        public static final int vst_delete_account_title = 2132019385;
        public static final int vst_deny = 2132019386;
        public static final int vst_developer = 2132019387;
        public static final int vst_division = 2132019388;
        public static final int vst_dont_ask_again = 2132019389;
        public static final int vst_down_to_go = 2132019390;
        public static final int vst_dreb = 2132019391;
        public static final int vst_drivers = 2132019392;
        public static final int vst_eastern = 2132019393;
        public static final int vst_email_address = 2132019394;
        public static final int vst_email_address_req = 2132019395;
        public static final int vst_empty_str = 2132019396;
        public static final int vst_fg = 2132019397;
        public static final int vst_fga = 2132019398;
        public static final int vst_fgp = 2132019399;
        public static final int vst_field_goal_percent = 2132019400;
        public static final int vst_field_goal_percent_1 = 2132019401;
        public static final int vst_field_goals = 2132019402;
        public static final int vst_final = 2132019403;
        public static final int vst_first_name = 2132019404;
        public static final int vst_first_name_req = 2132019405;
        public static final int vst_forgot_password = 2132019406;
        public static final int vst_forwards = 2132019407;
        public static final int vst_fouls = 2132019408;
        public static final int vst_free_throw_percent = 2132019409;
        public static final int vst_free_throw_percent_1 = 2132019410;
        public static final int vst_fta = 2132019411;
        public static final int vst_ftm = 2132019412;
        public static final int vst_ftp = 2132019413;
        public static final int vst_full_play_by_play = 2132019414;
        public static final int vst_g = 2132019415;
        public static final int vst_ga = 2132019416;
        public static final int vst_game_flow = 2132019417;
        public static final int vst_game_information = 2132019418;
        public static final int vst_game_stats = 2132019419;
        public static final int vst_games = 2132019420;
        public static final int vst_gametracker = 2132019421;
        public static final int vst_goal = 2132019422;
        public static final int vst_goalies = 2132019423;
        public static final int vst_goals = 2132019424;
        public static final int vst_gp = 2132019425;
        public static final int vst_gs = 2132019426;
        public static final int vst_h = 2132019427;
        public static final int vst_halftime = 2132019428;
        public static final int vst_height = 2132019429;
        public static final int vst_help_policies = 2132019430;
        public static final int vst_id = 2132019431;
        public static final int vst_inbox = 2132019432;
        public static final int vst_l = 2132019433;
        public static final int vst_last_name = 2132019434;
        public static final int vst_last_name_req = 2132019435;
        public static final int vst_leaders = 2132019436;
        public static final int vst_link_account_axs_confirm_message = 2132019437;
        public static final int vst_link_account_tm_confirm_message = 2132019438;
        public static final int vst_link_now = 2132019439;
        public static final int vst_link_unlink_your_third_party_accounts_from = 2132019440;
        public static final int vst_linked_successfully = 2132019441;
        public static final int vst_live = 2132019442;
        public static final int vst_live_1 = 2132019443;
        public static final int vst_live_stats_schedule = 2132019444;
        public static final int vst_location = 2132019445;
        public static final int vst_location_services = 2132019446;
        public static final int vst_logout = 2132019447;
        public static final int vst_logout_confirm_message = 2132019448;
        public static final int vst_made = 2132019449;
        public static final int vst_manage_account = 2132019450;
        public static final int vst_manage_third_party_accounts = 2132019451;
        public static final int vst_match_stats_schedule = 2132019452;
        public static final int vst_matchup = 2132019453;
        public static final int vst_metropolitan = 2132019454;
        public static final int vst_min = 2132019455;
        public static final int vst_nhl_play_by_play_disclaimer = 2132020224;
        public static final int vst_no_chart_data = 2132019456;
        public static final int vst_no_connection = 2132019457;
        public static final int vst_no_go_back = 2132019458;
        public static final int vst_no_goals = 2132019459;
        public static final int vst_no_internet_message = 2132019460;
        public static final int vst_no_penalties = 2132019461;
        public static final int vst_no_thanks = 2132019462;
        public static final int vst_not_currently_linked = 2132019463;
        public static final int vst_not_now = 2132019464;
        public static final int vst_offsides = 2132019465;
        public static final int vst_ok = 2132019466;
        public static final int vst_oreb = 2132019467;
        public static final int vst_ot = 2132019468;
        public static final int vst_p = 2132019469;
        public static final int vst_pacific = 2132019470;
        public static final int vst_passing_accuracy = 2132019471;
        public static final int vst_password = 2132019472;
        public static final int vst_password_req = 2132019473;
        public static final int vst_penalties = 2132019474;
        public static final int vst_periods = 2132019475;
        public static final int vst_personalized_app_view = 2132019476;
        public static final int vst_pf = 2132019477;
        public static final int vst_pim = 2132019478;
        public static final int vst_plase_confirm_your_email = 2132019479;
        public static final int vst_play = 2132019480;
        public static final int vst_player = 2132019481;
        public static final int vst_player_statistics = 2132019482;
        public static final int vst_player_stats = 2132019483;
        public static final int vst_plays = 2132019484;
        public static final int vst_plus_minus = 2132019485;
        public static final int vst_pm = 2132019486;
        public static final int vst_points = 2132019487;
        public static final int vst_points_per_game = 2132019488;
        public static final int vst_pos = 2132019489;
        public static final int vst_possession = 2132019490;
        public static final int vst_powered_by = 2132019491;
        public static final int vst_ppa = 2132019492;
        public static final int vst_ppg = 2132019493;
        public static final int vst_preference_center = 2132019494;
        public static final int vst_preferences = 2132019495;
        public static final int vst_presented_by = 2132019496;
        public static final int vst_preview = 2132019497;
        public static final int vst_profile = 2132019498;
        public static final int vst_pts = 2132019499;
        public static final int vst_re_enter_password_req = 2132019500;
        public static final int vst_reb = 2132019501;
        public static final int vst_rebounds = 2132019502;
        public static final int vst_rebounds_per_game = 2132019503;
        public static final int vst_recap = 2132019504;
        public static final int vst_recent_games = 2132020225;
        public static final int vst_recent_results = 2132020226;
        public static final int vst_red_cards = 2132019505;
        public static final int vst_reset_password = 2132019506;
        public static final int vst_reset_password_info = 2132019507;
        public static final int vst_results = 2132019508;
        public static final int vst_retry = 2132019509;
        public static final int vst_roster = 2132019510;
        public static final int vst_save = 2132019511;
        public static final int vst_save_shots = 2132019512;
        public static final int vst_saves = 2132019513;
        public static final int vst_saves_stat = 2132019514;
        public static final int vst_schedule_next_game = 2132019515;
        public static final int vst_school = 2132019516;
        public static final int vst_scoring = 2132019517;
        public static final int vst_season = 2132019518;
        public static final int vst_season_leaders = 2132019519;
        public static final int vst_season_stats = 2132019520;
        public static final int vst_shot = 2132019521;
        public static final int vst_shot_chart = 2132019522;
        public static final int vst_shots = 2132019523;
        public static final int vst_shots_on_target = 2132019524;
        public static final int vst_shts = 2132019525;
        public static final int vst_sign_in = 2132019526;
        public static final int vst_sign_in_sign_out = 2132019527;
        public static final int vst_sign_in_up = 2132019528;
        public static final int vst_sign_out = 2132019529;
        public static final int vst_skip = 2132019530;
        public static final int vst_sog = 2132019531;
        public static final int vst_something_went_wrong = 2132019532;
        public static final int vst_sorry = 2132019533;
        public static final int vst_staff = 2132019534;
        public static final int vst_standings = 2132019535;
        public static final int vst_start = 2132019536;
        public static final int vst_starters = 2132019537;
        public static final int vst_starting_lineups = 2132019538;
        public static final int vst_statistics = 2132019539;
        public static final int vst_stats = 2132019540;
        public static final int vst_steals = 2132019541;
        public static final int vst_steals_per_game = 2132019542;
        public static final int vst_stl = 2132019543;
        public static final int vst_svp = 2132019544;
        public static final int vst_team = 2132019545;
        public static final int vst_team_statistics = 2132019546;
        public static final int vst_team_stats = 2132019547;
        public static final int vst_three_point_field_goal_percent = 2132019548;
        public static final int vst_three_point_percent = 2132019549;
        public static final int vst_time = 2132019550;
        public static final int vst_to = 2132019551;
        public static final int vst_total = 2132019552;
        public static final int vst_tournament = 2132019553;
        public static final int vst_tpp = 2132019554;
        public static final int vst_tpt = 2132019555;
        public static final int vst_try_again = 2132019556;
        public static final int vst_tune_in = 2132019557;
        public static final int vst_unlink = 2132019558;
        public static final int vst_unlink_account_axs_confirm_message = 2132019559;
        public static final int vst_unlink_account_tm_confirm_message = 2132019560;
        public static final int vst_upcoming_events = 2132019561;
        public static final int vst_update_location_settings = 2132019562;
        public static final int vst_update_now = 2132019563;
        public static final int vst_update_settings = 2132019564;
        public static final int vst_use_location = 2132019565;
        public static final int vst_user_GUID = 2132019566;
        public static final int vst_version = 2132019567;
        public static final int vst_view_all = 2132019568;
        public static final int vst_w = 2132019569;
        public static final int vst_website = 2132019570;
        public static final int vst_weight = 2132019571;
        public static final int vst_western = 2132019572;
        public static final int vst_wild_card = 2132019573;
        public static final int vst_yds = 2132019574;
        public static final int vst_years_in_nba = 2132019575;
        public static final int vst_yellow_cars = 2132019576;
        public static final int vst_yes_continue = 2132019577;
        public static final int vst_you_ve_successfully_created_an_account = 2132019578;
        public static final int vst_you_ve_successfully_linked_account = 2132019579;
        public static final int vst_yt_player_error_occurred = 2132019580;
        public static final int vst_zip_code = 2132019581;
        public static final int vz_sdk_variant = 2132019583;
        public static final int x_api_key = 2132019593;

        private string() {
        }
    }

    public static final class style {
        public static final int AlertDialogThemeDark = 2132082694;
        public static final int AlertDialogThemeLight = 2132082695;
        public static final int AppTheme_FullScreenDialog_Dark = 2132082721;
        public static final int AppTheme_FullScreenDialog_Light = 2132082722;
        public static final int AppTheme_MessageCenter_DateTextAppearance = 2132082723;
        public static final int AppTheme_MessageCenter_TitleTextAppearance = 2132082724;
        public static final int AppTheme_Slide = 2132082728;
        public static final int AppThemeDark_MessageCenter_DateTextAppearance = 2132082730;
        public static final int AppThemeDark_MessageCenter_TitleTextAppearance = 2132082731;
        public static final int AirshipInbox = 2132082690;
        public static final int AirshipInbox_NoActionBar = 2132082691;
        public static final int BodyTextStyleDark = 2132083015;
        public static final int BodyTextStyleLight = 2132083016;
        public static final int CustomTabLayoutStyle = 2132083025;
        public static final int IconTintDark = 2132083072;
        public static final int IconTintLight = 2132083073;
        public static final int NegativeButtonStyleDark = 2132083103;
        public static final int NegativeButtonStyleLight = 2132083104;
        public static final int PositiveButtonStyleDark = 2132083130;
        public static final int PositiveButtonStyleLight = 2132083131;
        public static final int Theme_VstApp = 2132083510;
        public static final int Theme_VstApp_NoActionBar = 2132083511;
        public static final int Theme_VstApp_NoActionBar_Purchase = 2132083512;
        public static final int TitleTextStyleDark = 2132083640;
        public static final int TitleTextStyleLight = 2132083641;
        public static final int TmTheme = 2132083644;
        public static final int TransparentActivity = 2132083651;
        public static final int UrbanAirship_MessageCenter = 2132083733;
        public static final int UrbanAirship_MessageCenter_TextAppearance_MessageSentDate = 2132083772;
        public static final int UrbanAirship_MessageCenter_TextAppearance_MessageTitle = 2132083778;
        public static final int UrbanAirship_PreferenceCenter = 2132083784;
        public static final int UrbanAirship_PreferenceCenter_Fragment = 2132083791;
        public static final int UrbanAirship_PreferenceCenter_ListLoadingIndicator = 2132083831;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] VstDotsIndicator = {2130772399, 2130772400, 2130772401, 2130772402, 2130772403, 2130772404, 2130772553, 2130773163, 2130773394, 2130773395};
        public static final int VstDotsIndicator_dotColor = 0;
        public static final int VstDotsIndicator_dotCount = 1;
        public static final int VstDotsIndicator_dotIndex = 2;
        public static final int VstDotsIndicator_dotSize = 3;
        public static final int VstDotsIndicator_dotSpace = 4;
        public static final int VstDotsIndicator_dotStrokeWidth = 5;
        public static final int VstDotsIndicator_gravity = 6;
        public static final int VstDotsIndicator_strokeColor = 7;
        public static final int VstDotsIndicator_useSolidDots = 8;
        public static final int VstDotsIndicator_useTheSameSize = 9;

        private styleable() {
        }
    }

    public static final class xml {
        public static final int network_security_config = 2132279302;

        private xml() {
        }
    }
}
