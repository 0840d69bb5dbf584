package com.alnovex.emvenue;

public final class R {

    private R() {
    }

    public static final class anim {

        public static final int flip_leftin = 2130968615;
        public static final int flip_leftout = 2130968616;
        public static final int flip_rightin = 2130968617;
        public static final int flip_rightout = 2130968618;
        public static final int scale_in_tv = 2130968656;
        public static final int scale_out_tv = 2130968657;
        public static final int slide_down = 2130968665;
        public static final int slide_left = 2130968673;
        public static final int slide_left_in;
        public static final int slide_left_out;
        public static final int slide_right = 2130968679;
        public static final int slide_right_in;
        public static final int slide_right_out;
        public static final int slide_up = 2130968685;
        public static final int fragment_slide_up = 2130968620;

        public static final int bottom_up = 2130968591;
        public static final int bottom_down = 2130968590;

        static {
            slide_left_in = 2130968674;
            slide_left_out = 2130968675;
            slide_right_in = 2130968680;
            slide_right_out = 2130968681;
        }

        private anim() {
        }
    }

    public static final class array {

        public static final int navigation_drawer_items_array = 2130903043;
        public static final int setting_items = 2130903044;

        private array() {
        }
    }

    public static final class attr {

        public static final int fonttypeface = 2130772542;
        public static final int sc_border_width = 2130773027;

        public static final int sc_checked_text_color = 2130773028;

        public static final int sc_corner_radius = 2130773029;

        public static final int sc_tint_color = 2130773030;

        private attr() {
        }
    }

    public static final class bool {

        public static final int emkit_vendor_bottomtab_visibility;

        public static final int emvenue_exp_devmode = 2131034133;

        public static final int emvenue_livescore_custom_statusupdate = 2131034134;

        public static final int emvenue_tm_as_fragment;

        public static final int emvenue_tm_sso = 2131034136;

        static {
            emkit_vendor_bottomtab_visibility = 2131034131;
            emvenue_tm_as_fragment = 2131034135;
        }

        private bool() {
        }
    }

    public static final class color {

        public static final int alertdialog_button_text = 2131099676;
        public static final int black = 2131099688;

        public static final int coach_gold = 2131099724;
        public static final int coach_grey = 2131099725;
        public static final int colorAccent = 2131099726;
        public static final int colorPrimary = 2131099730;
        public static final int colorPrimaryDark = 2131099731;

        public static final int day_name_color = 2131099745;
        public static final int description_text = 2131099749;
        public static final int divider_greyline_color = 2131099793;
        public static final int emcard_list_header_background = 2131099795;
        public static final int emkit_about_background = 2131099800;

        public static final int emkit_about_text = 2131099801;
        public static final int emkit_bidnow_button_bg = 2131099803;
        public static final int emkit_black = 2131099804;
        public static final int emkit_bottom_bg_color = 2131099805;
        public static final int emkit_btn_change = 2131099806;
        public static final int emkit_button_background_color = 2131099807;
        public static final int emkit_button_bg_sel = 2131099809;
        public static final int emkit_cart_decrement_bg_color = 2131099810;
        public static final int emkit_cart_increment_bg_color = 2131099811;
        public static final int emkit_dark_blue = 2131099815;
        public static final int emkit_divider_hub = 2131099817;
        public static final int emkit_gray_text = 2131099819;
        public static final int emkit_grey = 2131099820;
        public static final int emkit_grey_dark = 2131099821;
        public static final int emkit_grey_light = 2131099822;
        public static final int emkit_grey_new = 2131099823;
        public static final int emkit_header_bg = 2131099824;
        public static final int emkit_light_black = 2131099829;
        public static final int emkit_map_list = 2131099840;
        public static final int emkit_map_primary_color = 2131099842;
        public static final int emkit_newcardHeaderBg = 2131099858;
        public static final int emkit_orange = 2131099859;
        public static final int emkit_order_status_cancelled_color = 2131099860;
        public static final int emkit_order_status_complete_color = 2131099861;
        public static final int emkit_order_status_fulfilled_color = 2131099862;
        public static final int emkit_order_status_inprogress_color = 2131099863;
        public static final int emkit_order_status_ordered_color = 2131099864;
        public static final int emkit_order_status_pending_color = 2131099865;
        public static final int emkit_order_status_ready_color = 2131099866;
        public static final int emkit_popup_bg = 2131099871;
        public static final int emkit_red = 2131099872;
        public static final int emkit_remove_bg_color = 2131099873;
        public static final int emkit_shadow_end = 2131099874;
        public static final int emkit_shadow_start = 2131099875;
        public static final int emkit_skiview_border = 2131099876;
        public static final int emkit_teal = 2131099877;
        public static final int emkit_teal_blue = 2131099878;
        public static final int emkit_teal_home = 2131099879;
        public static final int emkit_teal_transp = 2131099880;

        public static final int emkit_transparent = 2131099885;
        public static final int emkit_vendor_member_viloet = 2131099891;
        public static final int emkit_vendor_red = 2131099892;
        public static final int emkit_viewpager_circle_gray = 2131099893;
        public static final int emkit_voilet = 2131099894;
        public static final int emvenue_app_background = 2131099899;
        public static final int emvenue_big_red = 2131099900;
        public static final int emvenue_black = 2131099901;
        public static final int emvenue_bottom_bg_color = 2131099902;
        public static final int emvenue_buy_tickets_background = 2131099903;
        public static final int emvenue_carousel_background = 2131099904;
        public static final int emvenue_carousel_gray = 2131099905;
        public static final int emvenue_carousel_selected_dot = 2131099906;
        public static final int emvenue_cart_decrement_bg_color = 2131099907;
        public static final int emvenue_cart_increment_bg_color = 2131099908;
        public static final int emvenue_charcoal_gray = 2131099909;
        public static final int emvenue_colorAccent = 2131099910;
        public static final int emvenue_colorPrimary = 2131099911;
        public static final int emvenue_colorPrimaryDark = 2131099912;
        public static final int emvenue_counter_text_bg = 2131099913;
        public static final int emvenue_counter_text_color = 2131099914;
        public static final int emvenue_darkgray = 2131099915;
        public static final int emvenue_date = 2131099916;

        public static final int emvenue_divider_hub = 2131099917;
        public static final int emvenue_error_display = 2131099918;
        public static final int emvenue_gray = 2131099919;
        public static final int emvenue_green_color = 2131099920;
        public static final int emvenue_grey = 2131099921;
        public static final int emvenue_grey_new = 2131099922;
        public static final int emvenue_line_separator = 2131099923;
        public static final int emvenue_list_background = 2131099924;
        public static final int emvenue_list_background_pressed = 2131099925;
        public static final int emvenue_list_divider = 2131099926;
        public static final int emvenue_list_item_title = 2131099927;
        public static final int emvenue_location_color = 2131099928;
        public static final int emvenue_ordertext = 2131099929;
        public static final int emvenue_red = 2131099930;
        public static final int emvenue_selected = 2131099931;
        public static final int emvenue_subtext_title = 2131099932;
        public static final int emvenue_text_color_black = 2131099933;
        public static final int emvenue_ticketcost_text = 2131099934;

        public static final int emvenue_tm_header_color = 2131099936;

        public static final int emvenue_top_bar_bg_color = 2131099938;
        public static final int emvenue_transition_progress_color = 2131099939;

        public static final int emvenue_transparent_black = 2131099941;
        public static final int emvenue_very_light_gray = 2131099942;
        public static final int emvenue_voilet = 2131099943;
        public static final int emvenue_white = 2131099944;
        public static final int emvenue_wow_blue = 2131099945;
        public static final int fontcolor = 2131099955;

        public static final int fragment_tickets_selectedtab = 2131099958;
        public static final int fragment_tickets_selectedtext = 2131099959;
        public static final int fragment_tickets_tab = 2131099960;
        public static final int fragment_tickets_unselectedtab = 2131099961;

        public static final int fragment_tickets_unselectedtext = 2131099962;
        public static final int gold = 2131099965;
        public static final int light_gray = 2131099973;
        public static final int list_vertical_separator = 2131099975;
        public static final int listview_event = 2131099976;

        public static final int listview_titleitem = 2131099977;

        public static final int login_button_gold = 2131099978;
        public static final int marigold = 2131100428;
        public static final int order_gray = 2131100656;
        public static final int order_white = 2131100657;
        public static final int radio_button_selected_color = 2131100670;
        public static final int radio_button_unselected_color = 2131100671;
        public static final int sandy_brown = 2131100674;
        public static final int schedule_item_background_color = 2131100675;
        public static final int schedule_subtext_color = 2131100676;
        public static final int separator_color = 2131100686;
        public static final int shadow = 2131100687;
        public static final int signup_edittext_background = 2131100688;
        public static final int text_color_black = 2131100700;
        public static final int title = 2131100765;
        public static final int white = 2131100808;

        private color() {
        }

        // Color Code of Calendar
        public static final int calendar_main;
        public static final int calendar_without;
        public static final int calendar_oval_with;
        public static final int calendar_bg_with;

        public static final int calendar_actual_day_text;
        public static final int calendar_event_text;
        public static final int calendar_event_internal;
        public static final int calendar_event_external;
        public static final int calendar_ather;

        public static final int calendar_week_name_text;
        public static final int calendar_line_separator;
        public static final int emvenue_transparent;
        public static final int lipstick;

        // Ticketmaster Color Code
        public static final int emvenue_tm_status_bar_bg;

        public static final int emkit_white;

        public static final int em_vendor_background;
        public static final int emkit_top_bar_bg_color;

        public final static int emvenue_tm_bg;

        static {
            calendar_actual_day_text = 2131099704;
            calendar_ather = 2131099705;
            calendar_bg_with = 2131099706;
            calendar_event_external = 2131099707;
            calendar_event_internal = 2131099708;
            calendar_event_text = 2131099709;
            calendar_line_separator = 2131099710;
            calendar_main = 2131099711;
            calendar_oval_with = 2131099712;
            calendar_week_name_text = 2131099713;
            calendar_without = 2131099714;
            em_vendor_background = 2131099794;
            emkit_top_bar_bg_color = 2131099884;
            emkit_white = 2131099897;
            emvenue_tm_bg = 2131099935;
            emvenue_tm_status_bar_bg = 2131099937;
            emvenue_transparent = 2131099940;
            lipstick = 2131099974;
        }

    }

    public static final class dimen {

        public static final int fab_margin = 2131165385;

        public static final int header_height = 2131165389;
        public static final int header_padding = 2131165390;
        //Dimens of Radio button
        public static final int radio_button_conner_radius = 2131166061;
        public static final int radio_button_stroke_border = 2131166062;
        public static final int shadow_size = 2131166076;
        public static final int webViewTxtSize = 2131166123;

        // Dimens for Calendar
        public static final int calendar_separator_heigh;
        public static final int calendar_month_name_size;
        public static final int calendar_month_name_height;

        static {
            calendar_month_name_height = 2131165272;
            calendar_month_name_size = 2131165273;
            calendar_separator_heigh = 2131165274;
        }

        private dimen() {

        }
    }

    public static final class drawable {

        public static final int aleretdialog_bg = 2131230865;
        public static final int away_games = 2131230884;
        public static final int back_arrow = 2131230885;
        public static final int chevrolet_logo = 2131230914;

        public static final int clubhouse_pass = 2131230928;
        public static final int dotted_separator_bg = 2131230966;
        public static final int em_logo = 2131230968;
        public static final int em_tp_back_black = 2131230969;
        public static final int em_vendor_backround_edittextbg = 2131230970;

        public static final int em_vendor_box_checked = 2131230971;
        public static final int em_vendor_box_unchecked = 2131230972;
        public static final int em_vendor_buttonbg = 2131230973;
        public static final int em_vendor_delete_icon = 2131230974;
        public static final int em_vendor_edit = 2131230975;
        public static final int em_vendor_layout_bg = 2131230976;
        public static final int em_vendor_radio_selector = 2131230977;
        public static final int em_vendor_triangle = 2131230978;
        public static final int em_vendor_wheel = 2131230979;
        public static final int em_vendor_wheel_bg = 2131230980;
        public static final int em_vendor_wheel_val = 2131230981;
        public static final int emkit_back_arrow = 2131230988;
        public static final int emkit_dropdown_blackarrow = 2131231011;
        public static final int emkit_header_logo = 2131231021;
        public static final int emkit_lazyload;
        public static final int emkit_order_location = 2131231071;
        public static final int emkit_rectangle_shape = 2131231079;
        public static final int emkit_screen_back;
        public static final int emkit_shadow_bottom = 2131231084;
        public static final int emkit_shadow_left = 2131231085;
        public static final int emkit_shadow_right = 2131231086;
        public static final int emkit_shadow_top = 2131231087;
        public static final int emkit_small_spinner_bg = 2131231090;
        public static final int emkit_spinner_arrow_bg = 2131231091;
        public static final int emkit_spinner_bg = 2131231092;
        public static final int emkit_vendor_blue_box;
        public static final int emkit_vendor_dropdown_arrow = 2131231096;

        public static final int emkit_vendor_info = 2131231098;
        public static final int emkit_vendor_orange_box;

        public static final int emv_blank = 2131231104;
        public static final int emv_blanktile = 2131231105;
        public static final int emv_carousel_border = 2131231106;
        public static final int emv_carousel_selected_circle = 2131231107;
        public static final int emv_carousel_white_circle = 2131231108;
        public static final int emv_cell_border = 2131231109;
        public static final int emv_circle = 2131231110;
        public static final int emv_default_bg = 2131231111;
        public static final int emv_defaulttile = 2131231112;
        public static final int emv_screen_back = 2131231113;
        public static final int emvendor_cart_applepay = 2131231114;
        public static final int emvendor_cart_button_bg = 2131231115;
        public static final int emvendor_cart_icon = 2131231116;
        public static final int emvendor_circulartick = 2131231117;
        public static final int emvendor_orderpickedup = 2131231118;

        public static final int emvenue_back = 2131231119;
        public static final int emvenue_background = 2131231120;

        public static final int emvenue_buytickets_bg = 2131231121;
        public static final int emvenue_cart_applepay = 2131231122;

        public static final int emvenue_cart_masterpass = 2131231123;
        public static final int emvenue_check_icon = 2131231124;
        public static final int emvenue_circle_count = 2131231125;

        public static final int emvenue_close = 2131231126;
        public static final int emvenue_edittext_background = 2131231127;
        public static final int emvenue_event_placeholder;

        public static final int emvenue_home_games = 2131231129;
        public static final int emvenue_left_arrow_mc = 2131231130;
        public static final int emvenue_multiday_pass;
        public static final int emvenue_others = 2131231132;
        public static final int emvenue_placeholder = 2131231133;

        public static final int emvenue_rectangle = 2131231134;
        public static final int emvenue_remove_icon = 2131231135;
        public static final int emvenue_right_arrow_mc = 2131231136;
        public static final int emvenue_rightarrow = 2131231137;
        public static final int emvenue_rsvp = 2131231138;
        public static final int emvenue_share_icon = 2131231139;
        public static final int emvenue_singleday_pass;
        public static final int emvenue_ticket_background = 2131231141;
        public static final int emvenue_ticket_delete_icon = 2131231142;
        public static final int emvenue_ticketinfo_loading = 2131231143;

        public static final int emvenue_tickets_black_back_arrow = 2131231144;
        public static final int emvenue_tm_back_screen_arrow = 2131231145;
        public static final int emvenue_tp_green_tick = 2131231146;
        public static final int emvenue_tp_quanity_inactive = 2131231147;
        public static final int emvenue_tp_quantity_decrease = 2131231148;
        public static final int emvenue_tp_quantity_decrease_inactive = 2131231149;
        public static final int emvenue_tp_quantity_increase = 2131231150;
        public static final int emvenue_tp_switchoff = 2131231151;
        public static final int emvenue_tp_swtich_on = 2131231152;
        public static final int emvenue_transport_native = 2131231153;
        public static final int emvenue_transport_uber = 2131231154;
        public static final int emvenue_transport_waze = 2131231155;
        public static final int emvenue_upgardeimge = 2131231156;
        public static final int emvenue_upgrade_ticket;
        public static final int emvenue_vendor_info = 2131231158;
        public static final int emvenuebutton_background = 2131231159;
        public static final int event_calendar_icon;

        public static final int event_list_icon;
        public static final int events_month_back_icon = 2131231162;
        public static final int events_month_farward_icon = 2131231163;

        public static final int fargo_icon = 2131231246;

        public static final int flyers_wellsburgo = 2131231259;

        public static final int gettingscreen_bg = 2131231260;

        public static final int green_box;

        public static final int green_circle = 2131231265;

        //Images for List items

        public static final int hub_divider = 2131231280;
        public static final int icon_close;
        public static final int list_item_bg_normal = 2131231395;
        public static final int list_item_bg_pressed = 2131231396;
        public static final int list_item_border = 2131231397;
        public static final int list_selector = 2131231398;

        public static final int live_logo = 2131231399;

        public static final int lyft = 2131231401;
        public static final int no_items_cart = 2131231546;
        public static final int order_bg = 2131231565;

        public static final int order_card_bg = 2131231566;
        public static final int order_check = 2131231567;
        public static final int order_checked = 2131231568;
        public static final int order_default_dot = 2131231569;
        public static final int order_details_image = 2131231570;
        public static final int order_fav_heartshape_stroke = 2131231571;
        public static final int order_info_img = 2131231572;
        public static final int order_my_order_grey_curved = 2131231573;
        public static final int order_right_arrow_conf = 2131231574;
        public static final int order_tip_bg = 2131231575;
        public static final int order_uncheck = 2131231576;
        public static final int order_visa_img = 2131231577;

        public static final int pga_logo = 2131231583;

        public static final int range_seebar_rec = 2131231591;
        public static final int range_seekbar_rec = 2131231592;

        public static final int red_box;

        public static final int shape_border_all_curve = 2131231621;
        public static final int shape_border_all_right_curve = 2131231622;
        public static final int shape_border_curve = 2131231623;
        public static final int shape_solid_curve = 2131231624;
        public static final int shape_solid_dark_all_curve = 2131231625;
        public static final int shape_solid_greydark_all_curve = 2131231626;
        public static final int shape_solid_light_grey_all_curve = 2131231627;
        public static final int shape_solid_red_all_curve = 2131231628;
        public static final int shape_solid_red_inside_curve = 2131231629;
        public static final int shape_solid_teal_all_curve = 2131231630;
        public static final int shape_solid_teal_inside_curve = 2131231631;

        public static final int shape_solid_white_all_curve_no_border = 2131231632;
        // splash screen
        public static final int splash_background = 2131231637;

        public static final int switch_back = 2131231642;
        public static final int switch_next = 2131231643;


        public final static int addedtocalendaricon;
        public final static int addtocalendaricon;

        static {
            addedtocalendaricon = 2131230860;
            addtocalendaricon = 2131230861;
            emkit_lazyload = 2131231027;
            emkit_screen_back = 2131231081;
            emkit_vendor_blue_box = 2131231095;
            emkit_vendor_orange_box = 2131231099;
            emvenue_event_placeholder = 2131231128;
            emvenue_multiday_pass = 2131231131;
            emvenue_singleday_pass = 2131231140;
            emvenue_upgrade_ticket = 2131231157;
            event_calendar_icon = 2131231160;
            event_list_icon = 2131231161;
            green_box = 2131231264;
            icon_close = 2131231375;
            red_box = 2131231595;
        }

        private drawable() {

        }
    }

    public static final class id {

        public static final int accountLayout = 2131361847;
        public static final int account_textview = 2131361848;
        public static final int account_total_point = 2131361849;
        public static final int account_total_point_balance = 2131361850;
        public static final int acctabContent = 2131361851;
        public static final int action_bar = 2131361857;
        public static final int addOnListView = 2131361882;
        public static final int addOneList = 2131361883;
        public static final int add_textview;
        public static final int add_textview1 = 2131361885;
        public static final int add_textview2 = 2131361886;
        public static final int added_textview = 2131361887;
        public static final int addedcart_textview = 2131361888;
        public static final int addedtick = 2131361889;
        public static final int addon_heading_layout = 2131361890;
        public static final int addon_textview = 2131361891;

        public static final int address1;
        public static final int address2;
        public static final int alert_desctiption = 2131361901;
        public static final int alert_no = 2131361902;
        public static final int alert_title = 2131361903;
        public static final int alert_yes = 2131361904;
        public static final int amount_textview;
        public static final int appid_button;
        public static final int backImage;
        public static final int backLayout;
        public static final int back_image;
        public static final int back_layout = 2131361954;
        public static final int back_to_shop_button = 2131361956;
        public static final int backlayout;
        public static final int backward_button;
        public static final int bottom_layout = 2131361982;
        public static final int bottom_lyft = 2131361983;
        public static final int bottom_native = 2131361984;
        public static final int bottom_next_button_layout = 2131361985;
        public static final int bottom_update_button_layout = 2131361991;
        public static final int bottom_waze = 2131361992;
        public static final int bottomtext_addcart_layout;
        public static final int bottomtext_buy_ticket_layout;
        public static final int bulls_schedule_next_month;
        public static final int bulls_schedule_prev_month;

        public static final int calander_header;
        public static final int calanderlayout;
        public static final int calendar_button;
        public static final int calendericon_layout = 2131362021;
        public static final int cancel_textView;
        public static final int card_view = 2131362041;
        public static final int card_view_ticket_layout;
        public static final int card_view_ticket_layout_view = 2131362043;
        public static final int cardname = 2131362046;
        public static final int cardview = 2131362047;
        public static final int cartCount_textview;
        public static final int cartListItemDelete = 2131362050;
        public static final int cartListItemPoints = 2131362051;
        public static final int cartListItemQty = 2131362052;
        public static final int cartListItemTitle = 2131362053;
        public static final int cartListView = 2131362054;
        public static final int cart_detailslist_layout;

        public static final int cart_heading_item_layout = 2131362056;
        public static final int cart_heading_layout = 2131362057;
        public static final int cart_imageview;
        public static final int cart_list_title = 2131362059;
        public static final int cart_remove_textview;
        public static final int cart_removemsg_textview;
        public static final int cart_time_textview = 2131362062;
        public static final int cart_total_list_item = 2131362063;
        public static final int cart_total_list_item_value = 2131362064;
        public static final int cartempty_layout;
        public static final int cartempty_textview;
        public static final int cartlayout = 2131362067;
        public static final int cartlist_bottomlayout = 2131362068;
        public static final int cartlist_layout = 2131362069;
        public static final int cartlist_nextbutton = 2131362070;
        public static final int centerAlignticketName;
        public static final int change_tickets_textview;
        public static final int city;
        public static final int closeImage = 2131362099;
        public static final int closeText = 2131362100;
        public static final int close_imageview;
        public static final int clubhouse_image;
        public static final int clubhouse_image_layout;
        public static final int clubhouse_layout = 2131362106;
        public static final int color_mark_lyt = 2131362114;
        public static final int complete_header_title = 2131362116;
        public static final int complete_message1 = 2131362117;
        public static final int complete_message2 = 2131362118;
        public static final int complete_message3 = 2131362119;
        public static final int complete_order_button = 2131362120;
        public static final int confirm_complete_header = 2131362124;
        public static final int confirm_order_header = 2131362125;
        public static final int confirm_order_header_title = 2131362126;
        public static final int date_textView;
        public static final int date_textView1 = 2131362164;
        public static final int date_textView1_shimmer = 2131362165;
        public static final int date_textView_shimmer = 2131362166;
        public static final int day;
        public static final int day_text;
        public static final int deliveryGroup = 2131362203;
        public static final int deliveryOptionsGroup = 2131362204;
        public static final int delivery_checkbox_layout = 2131362205;
        public static final int delivery_header = 2131362206;
        public static final int delivery_header_title = 2131362207;
        public static final int delivery_method_layout = 2131362208;
        public static final int delivery_points_layout = 2131362209;
        public static final int delivery_textview = 2131362210;
        public static final int deliverylist_backbutton = 2131362211;
        public static final int deliverylist_cancelbutton = 2131362212;
        public static final int deliverylist_nextbutton = 2131362213;
        public static final int deliverylist_updatebutton = 2131362214;
        public static final int description;
        public static final int descriptionLayout;
        public static final int description_layout = 2131362220;
        public static final int description_textview;
        public static final int details_layout = 2131362228;
        public static final int details_layout_shimmer = 2131362229;
        public static final int dilivery_ans_textview = 2131362231;
        public static final int done_textview;

        public static final int editLayout = 2131362284;
        public static final int edit_button = 2131362286;
        public static final int edit_header = 2131362287;
        public static final int email;

        public static final int emkit_cart_complete_finaldesc = 2131362304;
        public static final int emkit_cart_complete_layout = 2131362305;
        public static final int emkit_cart_confirmorder_layout = 2131362306;
        public static final int emkit_cart_nongameday_layout = 2131362307;
        public static final int emkit_cart_nongameday_pickup_place = 2131362308;
        public static final int emkit_cart_nongameday_pickup_text = 2131362309;
        public static final int emkit_cart_shipping_info = 2131362310;
        public static final int emkit_cart_shipping_layout = 2131362311;
        public static final int empty_cart_image = 2131362326;
        public static final int empty_cart_text = 2131362327;
        public static final int emv_screen_back_image;
        public static final int emvenue_buy_ticket_textview;
        public static final int emvenue_clubhousepass_text;
        public static final int emvenue_transport_image;
        public static final int emvenue_transport_item_layout = 2131362333;
        public static final int emvenue_transport_title;
        public static final int errorline_layout;
        public static final int errorline_layout_view = 2131362351;

        public static final int errorline_text;
        public static final int errorview = 2131362353;
        public static final int event_date;
        public static final int event_description;
        public static final int event_list_date;
        public static final int event_list_datetime;
        public static final int event_schedule_list;
        public static final int event_title;
        public static final int event_title_textView;

        public static final int event_title_textView1 = 2131362363;
        public static final int event_title_textView1_shimmer = 2131362364;
        public static final int event_title_textView_shimmer = 2131362365;
        public static final int eventimage;
        public static final int events_button;

        public static final int events_data_list;
        public static final int evnt_dtl_desc;
        public static final int evnt_dtl_line = 2131362370;
        public static final int evnt_dtl_rsvp;
        public static final int evnt_dtl_rsvp_dtl;
        public static final int evnt_dtl_sbmt;
        public static final int evnt_dtl_ttl;
        public static final int evnt_dtl_ttl_scnd;
        public static final int fedexradio = 2131362441;
        public static final int fedxaccnumbertext = 2131362442;
        public static final int fees_ans_textview = 2131362443;
        public static final int fees_layout = 2131362444;
        public static final int fees_textview = 2131362445;
        public static final int firstName;

        public static final int forward_button;
        public static final int fragment_container_view = 2131362490;
        public static final int frameLayout;
        public static final int frame_container;
        public static final int gamedayradio = 2131362504;
        public static final int gettickets_textview = 2131362505;
        public static final int gettinghere_textview = 2131362507;
        public static final int gmail_msg_textview = 2131362512;

        public static final int headerLayout;
        public static final int header_closetext;
        public static final int header_layout;
        public static final int header_title = 2131362529;
        public static final int header_title_second = 2131362530;
        public static final int header_title_value;
        public static final int header_title_value_header_title_second = 2131362532;
        public static final int header_titlelayout = 2131362533;
        public static final int info_layout = 2131362584;
        public static final int into_imageView = 2131362587;
        public static final int item;
        public static final int itemDelete = 2131362595;
        public static final int itemPoints = 2131362596;
        public static final int itemQty = 2131362597;
        public static final int itemTitle = 2131362598;
        public static final int item_name = 2131362599;
        public static final int item_price = 2131362600;

        public static final int item_textview;
        public static final int lastName;
        public static final int layout;

        public static final int left;
        public static final int level_textview = 2131362640;
        public static final int listLayout;
        public static final int list_item_entry_drawable;
        public static final int list_item_entry_summary;
        public static final int list_item_section_text;
        public static final int list_switcher;
        public static final int live_logo = 2131362667;
        public static final int ll = 2131362668;
        public static final int location_textview;
        public static final int logevent_button;
        public static final int login_button;
        public static final int logout_layout;
        public static final int logout_text;
        public static final int lyft_deeplink_btn;
        public static final int lyft_layout = 2131362686;
        public static final int lyft_textview = 2131362687;
        public static final int lyt_loading_dialog = 2131362689;
        public static final int main_header_layout = 2131362695;
        public static final int main_img;
        public static final int map_layout = 2131362715;
        public static final int map_textview = 2131362781;
        public static final int mbr_acc = 2131362813;
        public static final int mbr_acc_id = 2131362814;
        public static final int mbr_img1;
        public static final int mbr_img_lyt1 = 2131362816;
        public static final int mbr_info_lyt1;
        public static final int mbr_lyt_card = 2131362818;
        public static final int mbr_lyt_pts1;
        public static final int mbr_lyt_pts_txt = 2131362820;
        public static final int mbr_lyt_pts_txt1;
        public static final int mbr_name1;
        public static final int mbr_right = 2131362823;
        public static final int mbr_total_lyt = 2131362824;
        public static final int mbr_typ1;
        public static final int menus_button;
        public static final int method_ans_textview = 2131362837;
        public static final int method_textview = 2131362838;
        public static final int minus_textview1 = 2131362844;
        public static final int minus_textview2 = 2131362845;

        public static final int month_select_lyt = 2131362853;
        public static final int month_title;
        public static final int monthname_text;
        public static final int myorder_button;
        public static final int mytour_list = 2131362888;
        public static final int next_button = 2131362910;
        public static final int no;
        public static final int no_events_text;
        public static final int nodata_textview;
        public static final int nongamedayradio = 2131362925;
        public static final int number_textView;
        public static final int number_textView1 = 2131362933;
        public static final int number_textView2 = 2131362934;
        public static final int offer_msg_textview = 2131362940;
        public static final int order_info_subtext_layout = 2131362964;
        public static final int order_info_subtext_layout_view = 2131362965;
        public static final int order_information_layout = 2131362966;
        public static final int order_information_layout_view = 2131362967;
        public static final int order_information_textview;
        public static final int order_list_layout_view = 2131362969;
        public static final int order_number;
        public static final int order_number_subtext_layout;

        public static final int order_number_textview;
        public static final int order_points_type = 2131362973;
        public static final int order_value = 2131362974;
        public static final int order_view = 2131362975;
        public static final int orderconfirmation_item_listview;
        public static final int orderconfirmation_list_layout;
        public static final int orderconfview_view = 2131362978;
        public static final int parentpricecode_textview;

        public static final int password;
        public static final int paymentSpinner = 2131363001;
        public static final int payment_info_layout = 2131363002;
        public static final int payment_nocards_text = 2131363003;
        public static final int payment_spinner_layout = 2131363004;
        public static final int payment_textview = 2131363005;
        public static final int paymentheader = 2131363006;
        public static final int pga_androidpay_button = 2131363013;

        public static final int pga_masterpass_button = 2131363015;
        public static final int pga_wallet_button;
        public static final int pickupLocations_spinner = 2131363018;
        public static final int pickup_ans_textview = 2131363019;
        public static final int pickup_location_textview;
        public static final int pickup_textview;
        public static final int places_textView = 2131363033;
        public static final int places_textView_shimmer = 2131363034;
        public static final int previous_button = 2131363071;
        public static final int previous_layout = 2131363072;
        public static final int price_recycler;
        public static final int price_textview;
        public static final int priceview = 2131363076;
        public static final int processed_icon = 2131363078;
        public static final int processingfee_ans_textview;
        public static final int processingfee_layout = 2131363080;
        public static final int processingfee_textview = 2131363081;
        public static final int progressbar;

        public static final int qty;
        public static final int quantity_layout = 2131363100;
        public static final int quantity_spinner = 2131363101;
        public static final int quantity_textview;
        public static final int quantityview = 2131363103;
        public static final int recycler;
        public static final int recycler_view;
        public static final int refresh_button;
        public static final int registerlink = 2131363117;
        public static final int remove_icon;

        public static final int removecart_layout;
        public static final int right;
        public static final int right_text;

        public static final int rsvp_value;
        public static final int schedule_calendar;
        public static final int select_payment_button = 2131363202;
        public static final int separatorview;
        public static final int service_list_image;
        public static final int service_listview;

        public static final int service_textview;
        public static final int share_button;
        public static final int share_imageview = 2131363216;
        public static final int share_layout;
        public static final int share_textview = 2131363218;
        public static final int ship_type = 2131363231;
        public static final int shippingName = 2131363232;
        public static final int shipping_fee = 2131363233;
        public static final int shipping_value = 2131363234;
        public static final int shippingaddress = 2131363235;
        public static final int shippingfeetext = 2131363236;
        public static final int shippingheader = 2131363237;
        public static final int shippingname_address1 = 2131363238;
        public static final int shippingname_address2 = 2131363239;
        public static final int shippingname_city = 2131363240;
        public static final int shippingname_edittext = 2131363241;
        public static final int shippingname_postalcode = 2131363242;
        public static final int shippingname_region = 2131363243;
        public static final int shippingradio = 2131363244;
        public static final int shipradio = 2131363245;
        public static final int signin_textview = 2131363252;
        public static final int signup_textview = 2131363254;
        public static final int spinnerItem = 2131363271;
        public static final int spinneraccname = 2131363272;
        public static final int spinneraccno = 2131363273;
        public static final int splash = 2131363274;
        public static final int state;
        public static final int sub_listview = 2131363300;
        public static final int sub_title_text1 = 2131363301;
        public static final int subtext_cost = 2131363304;
        public static final int subtext_cost1 = 2131363305;
        public static final int subtext_cost2 = 2131363306;
        public static final int subtext_icon = 2131363307;
        public static final int subtext_icon1 = 2131363308;
        public static final int subtext_icon2 = 2131363309;
        public static final int subtitle_text1 = 2131363311;
        public static final int subtitle_text2 = 2131363312;
        public static final int subtotal_ans_textview;
        public static final int subtotal_layout = 2131363314;
        public static final int subtotal_textview = 2131363315;
        public static final int tag_column = 2131363339;
        public static final int tag_row = 2131363343;
        public static final int tax_ans_textview;
        public static final int tax_layout = 2131363353;
        public static final int tax_textview = 2131363354;
        public static final int textViewName = 2131363372;
        public static final int textlink = 2131363388;
        public static final int thankmessage_view = 2131363390;
        public static final int thankyou_description_layout = 2131363391;
        public static final int thankyou_layout = 2131363392;
        public static final int thankyou_message;
        public static final int thankyou_textview;
        public static final int thankyoutextview_view = 2131363395;
        public static final int thumbnail_imageview = 2131363398;
        public static final int thumbnail_imageview_shimmer = 2131363399;
        public static final int ticketCost;
        public static final int ticketName;
        public static final int ticketName_sub;
        public static final int ticketType_textView;
        public static final int ticket_count_layout;
        public static final int ticket_desc_textview = 2131363406;
        public static final int ticket_list;
        public static final int ticket_list1 = 2131363408;
        public static final int ticket_list2 = 2131363409;
        public static final int ticket_subtext = 2131363410;
        public static final int ticket_subtext1 = 2131363411;
        public static final int ticket_subtext2 = 2131363412;
        public static final int ticket_title_textview;
        public static final int ticket_upgrade_count_text = 2131363414;
        public static final int ticketcost_Text;

        public static final int ticketcost_symbol;
        public static final int ticketlist_addtocart_text;
        public static final int ticketmaster_textview = 2131363419;
        public static final int ticketsImage;
        public static final int time_textView;
        public static final int title;
        public static final int title_cart_textview;
        public static final int title_choose_textview = 2131363996;
        public static final int title_text;
        public static final int title_textView;
        public static final int title_textview;
        public static final int titlelayout = 2131364002;
        public static final int toolbar = 2131364005;
        public static final int total_amount_layout = 2131364020;
        public static final int total_ans_textview;
        public static final int total_layout = 2131364023;
        public static final int total_textview;
        public static final int transport_layout;
        public static final int transport_memberview;
        public static final int transportoptions_layout = 2131364040;
        public static final int uber_deeplink_btn;
        public static final int uber_layout = 2131364072;
        public static final int uber_textview = 2131364073;
        public static final int updatecart_button;
        public static final int upgarde_count_text = 2131364081;
        public static final int upgrade_textview = 2131364082;
        public static final int upsaccnumbertext = 2131364083;
        public static final int upsradio = 2131364084;
        public static final int user_shipping_layout = 2131364087;
        public static final int venue_desc_textView;
        public static final int venue_title_textView;
        public static final int view_shimmer = 2131364121;
        public static final int vz_tickets_sdk_view;
        public static final int wallet_cart_delivery_layout = 2131364158;
        public static final int wallet_cart_empty_layout = 2131364159;
        public static final int waze_deeplink_btn;
        public static final int waze_layout = 2131364167;
        public static final int waze_textview = 2131364168;
        public static final int webview;
        public static final int webview_progress;

        public static final int zipcode;

        private id() {


        }

        public static final int header_shimmer = 2131362528;

        public static final int header_main = 2131362527;

        public static final int bottom_tiketlist;
        public static final int bottom_ticketlist = 2131361987;
        public static final int bottom_uber = 2131361990;

        public static final int wallet_layout_first;

        public final static int adView;

        public static final int bottom_bar = 2131361979;
        public static final int mainlayout;
        public static final int expandlayout = 2131362430;
        public static final int childitem = 2131362089;

        public static final int imageview = 2131362571;

        public final static int include = 2131362578;

        public final static int frame_container_tm = 2131362495;

        public final static int header = 2131362522;
        public final static int tag_type_view = 2131363347;
        public final static int info = 2131362582;
        public final static int view3 = 2131364117;
        public final static int imageViewIcon = 2131362565;
        public final static int center;
        public final static int imageView1 = 2131362564;

        public static final int venue_title_textView1_shimmer = 2131364108;
        public static final int venue_desc_textView_shimmer = 2131364094;
        public static final int venue_title_textView_shimmer = 2131364109;
        public static final int view1 = 2131364115;
        public static final int venue_title_textView1 = 2131364107;

        public final static int flipper;

        public static final int info_icon;
        public static final int view;
        public static final int pricecode_textView;
        public static final int shimmer_header_container;
        public static final int shimmer_view_child_container;

        public static final int shimmer_view_container;
        public static final int left_arrw;
        public static final int right_arrw;
        public static final int ticketcount_number_textView;
        public static final int minus_textview;
        public static final int directions_tile_button;


        public static final int addtocalendaricon;

        static {
            adView = 2131361879;
            add_textview = 2131361884;
            address1 = 2131361892;
            address2 = 2131361893;
            addtocalendaricon = 2131361894;
            amount_textview = 2131361918;
            appid_button = 2131361928;
            backImage = 2131361948;
            backLayout = 2131361949;
            back_image = 2131361952;
            backlayout = 2131361957;
            backward_button = 2131361958;
            bottom_tiketlist = 2131361988;
            bottomtext_addcart_layout = 2131361993;
            bottomtext_buy_ticket_layout = 2131361994;
            bulls_schedule_next_month = 2131362007;
            bulls_schedule_prev_month = 2131362008;
            calander_header = 2131362016;
            calanderlayout = 2131362017;
            calendar_button = 2131362018;
            cancel_textView = 2131362027;
            card_view_ticket_layout = 2131362042;
            cartCount_textview = 2131362049;
            cart_detailslist_layout = 2131362055;
            cart_imageview = 2131362058;
            cart_remove_textview = 2131362060;
            cart_removemsg_textview = 2131362061;
            cartempty_layout = 2131362065;
            cartempty_textview = 2131362066;
            center = 2131362071;
            centerAlignticketName = 2131362072;
            change_tickets_textview = 2131362081;
            city = 2131362093;
            close_imageview = 2131362102;
            clubhouse_image = 2131362104;
            clubhouse_image_layout = 2131362105;
            date_textView = 2131362163;
            day = 2131362167;
            day_text = 2131362168;
            description = 2131362218;
            descriptionLayout = 2131362219;
            description_textview = 2131362221;
            directions_tile_button = 2131362249;
            done_textview = 2131362263;
            email = 2131362293;
            emv_screen_back_image = 2131362329;
            emvenue_buy_ticket_textview = 2131362330;
            emvenue_clubhousepass_text = 2131362331;
            emvenue_transport_image = 2131362332;
            emvenue_transport_title = 2131362334;
            errorline_layout = 2131362350;
            errorline_text = 2131362352;
            event_date = 2131362355;
            event_description = 2131362356;
            event_list_date = 2131362358;
            event_list_datetime = 2131362359;
            event_schedule_list = 2131362360;
            event_title = 2131362361;
            event_title_textView = 2131362362;
            eventimage = 2131362366;
            events_button = 2131362367;
            events_data_list = 2131362368;
            evnt_dtl_desc = 2131362369;
            evnt_dtl_rsvp = 2131362371;
            evnt_dtl_rsvp_dtl = 2131362372;
            evnt_dtl_sbmt = 2131362373;
            evnt_dtl_ttl = 2131362374;
            evnt_dtl_ttl_scnd = 2131362375;
            firstName = 2131362466;
            flipper = 2131362478;
            forward_button = 2131362487;
            frameLayout = 2131362493;
            frame_container = 2131362494;
            headerLayout = 2131362523;
            header_closetext = 2131362524;
            header_layout = 2131362525;
            header_title_value = 2131362531;
            info_icon = 2131362583;
            item = 2131362594;
            item_textview = 2131362601;
            lastName = 2131362616;
            layout = 2131362621;
            left = 2131362628;
            left_arrw = 2131362630;
            listLayout = 2131362651;
            list_item_entry_drawable = 2131362657;
            list_item_entry_summary = 2131362658;
            list_item_section_text = 2131362659;
            list_switcher = 2131362663;
            location_textview = 2131362677;
            logevent_button = 2131362680;
            login_button = 2131362681;
            logout_layout = 2131362682;
            logout_text = 2131362683;
            lyft_deeplink_btn = 2131362685;
            main_img = 2131362696;
            mainlayout = 2131362698;
            mbr_img1 = 2131362815;
            mbr_info_lyt1 = 2131362817;
            mbr_lyt_pts1 = 2131362819;
            mbr_lyt_pts_txt1 = 2131362821;
            mbr_name1 = 2131362822;
            mbr_typ1 = 2131362825;
            menus_button = 2131362830;
            minus_textview = 2131362843;
            month_title = 2131362854;
            monthname_text = 2131362855;
            myorder_button = 2131362887;
            no = 2131362912;
            no_events_text = 2131362918;
            nodata_textview = 2131362921;
            number_textView = 2131362932;
            order_information_textview = 2131362968;
            order_number = 2131362970;
            order_number_subtext_layout = 2131362971;
            order_number_textview = 2131362972;
            orderconfirmation_item_listview = 2131362976;
            orderconfirmation_list_layout = 2131362977;
            parentpricecode_textview = 2131362995;
            password = 2131362996;
            pga_wallet_button = 2131363017;
            pickup_location_textview = 2131363020;
            pickup_textview = 2131363021;
            price_recycler = 2131363073;
            price_textview = 2131363074;
            pricecode_textView = 2131363075;
            processingfee_ans_textview = 2131363079;
            progressbar = 2131363093;
            qty = 2131363099;
            quantity_textview = 2131363102;
            recycler = 2131363110;
            recycler_view = 2131363112;
            refresh_button = 2131363116;
            remove_icon = 2131363118;
            removecart_layout = 2131363119;
            right = 2131363127;
            right_arrw = 2131363134;
            right_text = 2131363138;
            rsvp_value = 2131363148;
            schedule_calendar = 2131363158;
            separatorview = 2131363206;
            service_list_image = 2131363209;
            service_listview = 2131363210;
            service_textview = 2131363211;
            share_button = 2131363214;
            share_layout = 2131363217;
            shimmer_header_container = 2131363228;
            shimmer_view_child_container = 2131363229;
            shimmer_view_container = 2131363230;
            state = 2131363292;
            subtotal_ans_textview = 2131363313;
            tax_ans_textview = 2131363352;
            thankyou_message = 2131363393;
            thankyou_textview = 2131363394;
            ticketCost = 2131363400;
            ticketName = 2131363401;
            ticketName_sub = 2131363402;
            ticketType_textView = 2131363403;
            ticket_count_layout = 2131363405;
            ticket_list = 2131363407;
            ticket_title_textview = 2131363413;
            ticketcost_Text = 2131363415;
            ticketcost_symbol = 2131363416;
            ticketcount_number_textView = 2131363417;
            ticketlist_addtocart_text = 2131363418;
            ticketsImage = 2131363420;
            time_textView = 2131363990;
            title = 2131363992;
            title_cart_textview = 2131363995;
            title_text = 2131363998;
            title_textView = 2131363999;
            title_textview = 2131364000;
            total_ans_textview = 2131364021;
            total_textview = 2131364024;
            transport_layout = 2131364038;
            transport_memberview = 2131364039;
            uber_deeplink_btn = 2131364071;
            updatecart_button = 2131364080;
            venue_desc_textView = 2131364093;
            venue_title_textView = 2131364106;
            view = 2131364114;
            vz_tickets_sdk_view = 2131364152;
            wallet_layout_first = 2131364160;
            waze_deeplink_btn = 2131364166;
            webview = 2131364173;
            webview_progress = 2131364175;
            zipcode = 2131364193;
        }

    }

    public static final class integer {
        public final static int tm_seat_hold_interval;
        public static final int emkit_server;
        public static final int emkit_sportsfwk_server;

        public final static int external_ticket_server;

        public final static int emkit_identity_server = 2131427340;

        public final static int emkit_location_id = 2131427341;
        public static final int emkit_proxy_server = 2131427345;
        public static final int emkit_search_server = 2131427346;
        public static final int emkit_venue_server = 2131427349;
        public static final int emvenue_accountmanager_type = 2131427351;
        public static final int emvenue_tm_api_systype = 2131427352;
        public static final int emvenue_tm_api_ver = 2131427353;
        public static final int emvenue_tm_identityflow = 2131427354;
        public static final int external_wallet_server = 2131427358;
        public static final int group_edit = 2131427362;

        public static final int order_landing_header_lines_count = 2131427422;
        public static final int sdk_header_external_color = 2131427426;
        public static final int tacit_pos_id = 2131427432;
        public static final int tacit_restaurant_id = 2131427433;
        public static final int vz_pwa_server = 2131427442;

        static {
            emkit_server = 2131427347;
            emkit_sportsfwk_server = 2131427348;
            external_ticket_server = 2131427357;
            tm_seat_hold_interval = 2131427438;
        }

        private integer() {
        }
    }

    public static final class layout {

        public static final int activity_em_venue_main = 2131558429;
        public static final int emkit_benefits_stats_item_table_family = 2131558497;
        public static final int emkit_settings_fragment = 2131558542;

        public final static int emkit_combinedevents_layout;
        public final static int emkit_tournamentevents_layout;



        public static final int em_vendor_dialog_progress;
        public static final int emkit_vendor_member_area = 2131558549;
        public static final int emvendor_myorder_table_body_item = 2131558551;

        public static final int emvendor_myorder_table_row = 2131558552;
        public static final int emvenue_buyticket_dialog = 2131558554;


        public static final int emvenue_cart_details_list_item = 2131558555;
        public static final int emvenue_clubhousepass_dialog;
        public static final int emvenue_dialog_rsvp_number_pick_item;
        public static final int emvenue_layout_event_calendar;
        public static final int emvenue_layout_event_details;
        public static final int emvenue_layout_event_flipperitem = 2131558561;
        public static final int emvenue_layout_event_list_item_entry;
        public static final int emvenue_layout_event_list_item_section;
        public static final int emvenue_mycart_fragment;
        public static final int emvenue_orderconfirmation_item;
        public static final int emvenue_priceinfo_list_item;

        public static final int emvenue_snakbar_layout;
        public static final int emvenue_ticket_cart_dialog = 2131558568;

        public static final int emvenue_ticket_cartlist_footer = 2131558569;
        public static final int emvenue_ticket_cartlist_row = 2131558570;
        public static final int emvenue_ticket_customer_query_fragment = 2131558572;
        public static final int emvenue_ticket_details_list_child_items = 2131558574;

        public static final int emvenue_ticket_details_list_item;
        public static final int emvenue_ticket_details_sublistview = 2131558577;
        public static final int emvenue_ticket_shimmer_item = 2131558578;
        public static final int emvenue_ticket_signin_choice_fragment = 2131558579;
        public static final int emvenue_ticket_spinner_row = 2131558581;
        public static final int emvenue_ticket_update_details_fragment = 2131558582;
        public static final int emvenue_ticket_upgrade_details_layout = 2131558583;
        public static final int emvenue_ticket_upgrade_details_list_layout = 2131558584;
        public static final int emvenue_transport_item;
        public static final int emvenue_transport_memberview;
        public static final int event_details_fragment;
        public static final int list_view_item_row = 2131558623;
        public static final int myorder_main_layout = 2131558702;
        public static final int sg_emvenue_main;
        public static final int tm_emvenue_main;
        public static final int tm_fragment_emvenue_main = 2131558859;
        public static final int tm_webview_fragment;

        public static final int adaptor_items = 2131558441;

        public static final int toolbar = 2131558862;
        private layout() {


        }

        public final static int emvenue_cart_details_listnew_item;
        public final static int emvenue_base_ticket_activity;
        public final static int emvenue_ticket_details_fragment;
        public final static int emvenue_ticket_conformation_fragment;
        public final static int emkit_transport_main;
        public final static int emkit_transport_service_list_items;

        public static final int activity_purchase;
        public static final int activity_emvenue_transport;

        public static final int activity_emvenue;
        public final static int emvenue_ticket_details_list_group_items = 2131558575;
        public final static int emvenue_ticket_signup_fragment;

        public final static int view_header;
        public final static int view_tournament_event_item;
        public final static int emvenue_upgrade_priceinfo_listitem = 2131558587;


        public static final int activity_modern_tm = 2131558434;
        public static final int emkit_events_list_items;
        public static final int activity_splash = 2131558440;

        public static final int addto_calendar_alert_layout = 2131558442;

        static {
            activity_emvenue = 2131558430;
            activity_emvenue_transport = 2131558431;
            activity_purchase = 2131558439;
            em_vendor_dialog_progress = 2131558494;
            emkit_combinedevents_layout = 2131558513;
            emkit_events_list_items = 2131558518;
            emkit_tournamentevents_layout = 2131558546;
            emkit_transport_main = 2131558547;
            emkit_transport_service_list_items = 2131558548;
            emvenue_base_ticket_activity = 2131558553;
            emvenue_cart_details_listnew_item = 2131558556;
            emvenue_clubhousepass_dialog = 2131558557;
            emvenue_dialog_rsvp_number_pick_item = 2131558558;
            emvenue_layout_event_calendar = 2131558559;
            emvenue_layout_event_details = 2131558560;
            emvenue_layout_event_list_item_entry = 2131558562;
            emvenue_layout_event_list_item_section = 2131558563;
            emvenue_mycart_fragment = 2131558564;
            emvenue_orderconfirmation_item = 2131558565;
            emvenue_priceinfo_list_item = 2131558566;
            emvenue_snakbar_layout = 2131558567;
            emvenue_ticket_conformation_fragment = 2131558571;
            emvenue_ticket_details_fragment = 2131558573;
            emvenue_ticket_details_list_item = 2131558576;
            emvenue_ticket_signup_fragment = 2131558580;
            emvenue_transport_item = 2131558585;
            emvenue_transport_memberview = 2131558586;
            event_details_fragment = 2131558588;
            sg_emvenue_main = 2131558733;
            tm_emvenue_main = 2131558858;
            tm_webview_fragment = 2131558861;
            view_header = 2131558916;
            view_tournament_event_item = 2131558919;
        }

    }

    public static final class mipmap {


        public final static int ic_order_lanmefen_launcher = 2131755012;

        private mipmap() {


        }
    }

    public static final class string {

        public static final int app_name = 2132017189;
        public static final int date = 2132017265;
        public static final int description = 2132017283;
        public static final int emcard_listview_type = 2132017344;
        public static final int emkitAPIKey;
        public static final int emkit_about_url = 2132017347;
        public static final int emkit_adddedto_calendar;
        public static final int emkit_addto_calendar = 2132017349;
        public static final int emkit_beacon_services_flag = 2132017354;
        public static final int emkit_cards_empty_msg = 2132017362;
        public static final int emkit_cards_header = 2132017363;
        public static final int emkit_cart_completion_gamedaypickupdesc = 2132017365;
        public static final int emkit_cart_completion_nongamedaypickupdesc = 2132017366;
        public static final int emkit_cart_completion_shippingdesc = 2132017367;
        public static final int emkit_cartdialog__item_delete = 2132017368;
        public static final int emkit_cartdialog_accept = 2132017369;
        public static final int emkit_cartdialog_addbutton = 2132017370;
        public static final int emkit_cartdialog_addedmsg = 2132017371;
        public static final int emkit_cartdialog_cancel = 2132017372;
        public static final int emkit_cartdialog_checkoutbutton = 2132017373;
        public static final int emkit_cartdialog_empty_list = 2132017374;
        public static final int emkit_cartdialog_fed = 2132017375;
        public static final int emkit_cartdialog_fedaccno = 2132017376;
        public static final int emkit_cartdialog_item_points = 2132017377;
        public static final int emkit_cartdialog_item_qty = 2132017378;
        public static final int emkit_cartdialog_item_title = 2132017379;
        public static final int emkit_cartdialog_list_account_balance = 2132017380;
        public static final int emkit_cartdialog_list_back = 2132017381;
        public static final int emkit_cartdialog_list_next = 2132017382;
        public static final int emkit_cartdialog_list_totalpoints = 2132017383;
        public static final int emkit_cartdialog_list_update = 2132017384;
        public static final int emkit_cartdialog_message = 2132017385;
        public static final int emkit_cartdialog_nongameday_prompt = 2132017386;
        public static final int emkit_cartdialog_nongameday_title = 2132017387;
        public static final int emkit_cartdialog_payment = 2132017388;
        public static final int emkit_cartdialog_payment_option = 2132017389;
        public static final int emkit_cartdialog_quantity_error = 2132017390;
        public static final int emkit_cartdialog_quantity_error_msg = 2132017391;
        public static final int emkit_cartdialog_quantity_error_select_msg = 2132017392;
        public static final int emkit_cartdialog_quantity_text = 2132017393;
        public static final int emkit_cartdialog_radio1 = 2132017394;
        public static final int emkit_cartdialog_radio2 = 2132017395;
        public static final int emkit_cartdialog_radio3 = 2132017396;
        public static final int emkit_cartdialog_readless = 2132017397;
        public static final int emkit_cartdialog_readmore = 2132017398;
        public static final int emkit_cartdialog_readmore_line = 2132017399;
        public static final int emkit_cartdialog_redeembutton = 2132017400;
        public static final int emkit_cartdialog_ship = 2132017401;
        public static final int emkit_cartdialog_shipping = 2132017402;
        public static final int emkit_cartdialog_shipping_nocards = 2132017403;
        public static final int emkit_cartdialog_ups = 2132017404;
        public static final int emkit_cartdialog_upsaccno = 2132017405;
        public static final int emkit_cartdialog_wallet_complete1 = 2132017406;
        public static final int emkit_cartdialog_wallet_complete2 = 2132017407;
        public static final int emkit_cartdialog_wallet_complete3 = 2132017408;
        public static final int emkit_cartdialog_wallet_delivery_title = 2132017409;
        public static final int emkit_cartdialog_wallet_first_page_title = 2132017410;
        public static final int emkit_cartdialog_wallet_order_back = 2132017411;
        public static final int emkit_cartdialog_wallet_order_complete = 2132017412;
        public static final int emkit_cartdialog_wallet_order_method = 2132017413;
        public static final int emkit_cartdialog_wallet_order_points = 2132017414;
        public static final int emkit_cartdialog_wallet_order_title = 2132017415;
        public static final int emkit_combined_events_title;
        public static final int emkit_custom_sportsfwk_server;
        public static final int emkit_events_details = 2132017472;
        public static final int emkit_events_title = 2132017473;
        public static final int emkit_ga_property_id = 2132017489;
        public static final int emkit_identity_admin_header_dev = 2132017493;
        public static final int emkit_identity_admin_header_prod = 2132017494;
        public static final int emkit_identity_admin_header_stg = 2132017495;
        public static final int emkit_identity_domain_dev = 2132017496;
        public static final int emkit_identity_domain_prod = 2132017497;
        public static final int emkit_identity_domain_stg = 2132017498;
        public static final int emkit_identity_key_dev = 2132017500;
        public static final int emkit_identity_key_prod = 2132017501;
        public static final int emkit_identity_key_stg = 2132017502;
        public static final int emkit_identity_secret_dev = 2132017503;
        public static final int emkit_identity_secret_prod = 2132017504;
        public static final int emkit_identity_secret_stg = 2132017505;
        public static final int emkit_identity_tenant_dev = 2132017506;
        public static final int emkit_identity_tenant_prod = 2132017507;
        public static final int emkit_identity_tenant_stg = 2132017508;
        public static final int emkit_search_categories = 2132017606;
        public static final int emkit_vendor_admin_header = 2132017623;
        public static final int emkit_vendor_base_v2_url = 2132017624;
        public static final int emvendor_inapp_createorder_url = 2132017631;
        public static final int emvendor_inapp_loadedorder_short_trans_url = 2132017632;
        public static final int emvendor_inapp_loadedorder_trans_url = 2132017633;
        public static final int emvendor_inapp_order_detail_url = 2132017634;
        public static final int emvendor_inapp_order_trans_url = 2132017635;
        public static final int emvendor_inapp_orders_list_url = 2132017636;
        public static final int emvendor_mycart_changetickets = 2132017637;
        public static final int emvendor_mycart_mcdisscount = 2132017638;
        public static final int emvendor_mycart_payment = 2132017639;
        public static final int emvendor_mycart_removecart = 2132017640;
        public static final int emvendor_mycart_subtotal = 2132017641;
        public static final int emvendor_mycart_tax = 2132017642;
        public static final int emvendor_mycart_total = 2132017643;
        public static final int emvendor_myorder_cancelled = 2132017644;
        public static final int emvendor_myorder_complete = 2132017645;
        public static final int emvendor_myorder_date = 2132017646;
        public static final int emvendor_myorder_description = 2132017647;
        public static final int emvendor_myorder_detail_instruction_anothertext = 2132017648;
        public static final int emvendor_myorder_detail_instruction_food_text = 2132017649;
        public static final int emvendor_myorder_detail_instruction_text = 2132017650;
        public static final int emvendor_myorder_details_email = 2132017651;
        public static final int emvendor_myorder_details_email_text = 2132017652;
        public static final int emvendor_myorder_details_heading = 2132017653;
        public static final int emvendor_myorder_details_ins = 2132017654;
        public static final int emvendor_myorder_details_number = 2132017655;
        public static final int emvendor_myorder_disclaimer = 2132017656;
        public static final int emvendor_myorder_disclaimer_text = 2132017657;
        public static final int emvendor_myorder_fulfilled = 2132017658;
        public static final int emvendor_myorder_inprocess = 2132017659;
        public static final int emvendor_myorder_order = 2132017660;
        public static final int emvendor_myorder_ordered = 2132017661;
        public static final int emvendor_myorder_pending = 2132017662;
        public static final int emvendor_myorder_pickup = 2132017663;
        public static final int emvendor_myorder_readyfor = 2132017664;
        public static final int emvendor_myorder_status = 2132017665;
        public static final int emvenue_accept_transfer = 2132017666;
        public static final int emvenue_addon_page_title = 2132017667;
        public static final int emvenue_addtocalendar_alert_desc1;
        public static final int emvenue_addtocalendar_alert_desc2;
        public static final int emvenue_addtocalendar_alert_no = 2132017670;
        public static final int emvenue_addtocalendar_alert_title;
        public static final int emvenue_addtocalendar_alert_yes = 2132017672;
        public static final int emvenue_app_id;
        public static final int emvenue_availableupgrades = 2132017674;
        public static final int emvenue_button_eventtype;
        public static final int emvenue_cancel_text = 2132017676;
        public static final int emvenue_cart_changetickets_msg;
        public static final int emvenue_cart_error_msg = 2132017678;
        public static final int emvenue_cart_remove_disable_msg = 2132017679;
        public static final int emvenue_cart_remove_msg;
        public static final int emvenue_clubhousepass = 2132017681;
        public static final int emvenue_clubhousepass_text = 2132017682;
        public static final int emvenue_decline_transfer = 2132017683;
        public static final int emvenue_event_list_url;
        public static final int emvenue_exp_appid = 2132017685;
        public static final int emvenue_exp_appname = 2132017686;
        public static final int emvenue_exp_appsource = 2132017687;
        public static final int emvenue_exp_appsubdomain = 2132017688;
        public static final int emvenue_game_pub_partner_url;
        public static final int emvenue_grouped_events_categories;
        public static final int emvenue_log_cat_buyticket;
        public static final int emvenue_log_cat_cart;
        public static final int emvenue_logout_text;
        public static final int emvenue_mycart_androidpay_wallet = 2132017694;
        public static final int emvenue_mycart_complete_transfer = 2132017695;
        public static final int emvenue_mycart_delay_msg = 2132017696;
        public static final int emvenue_mycart_deliverymethod = 2132017697;
        public static final int emvenue_mycart_description = 2132017698;
        public static final int emvenue_mycart_eTicket = 2132017699;
        public static final int emvenue_mycart_headertext;
        public static final int emvenue_mycart_masterpay_wallet = 2132017701;
        public static final int emvenue_mycart_order = 2132017702;
        public static final int emvenue_mycart_page_title = 2132017703;
        public static final int emvenue_mycart_pay_wallet = 2132017704;
        public static final int emvenue_mycart_payment = 2132017705;
        public static final int emvenue_mycart_pga_wallet = 2132017706;
        public static final int emvenue_mycart_pickup = 2132017707;
        public static final int emvenue_mycart_price = 2132017708;
        public static final int emvenue_mycart_processingfee = 2132017709;
        public static final int emvenue_mycart_quantity = 2132017710;
        public static final int emvenue_mycart_removecart = 2132017711;
        public static final int emvenue_mycart_shippingfee = 2132017712;
        public static final int emvenue_mycart_subtotal = 2132017713;
        public static final int emvenue_mycart_tax = 2132017714;
        public static final int emvenue_mycart_total = 2132017715;
        public static final int emvenue_mycart_updatecart = 2132017716;
        public static final int emvenue_myevents_combined_empty_msg = 2132017717;
        public static final int emvenue_myevents_monthly_empty_msg = 2132017718;
        public static final int emvenue_myorder_confirmation = 2132017719;
        public static final int emvenue_ok_text;
        public static final int emvenue_order_information = 2132017721;
        public static final int emvenue_order_item = 2132017722;
        public static final int emvenue_order_number = 2132017723;
        public static final int emvenue_order_number_text = 2132017724;
        public static final int emvenue_orderconfirmation_page_close = 2132017725;
        public static final int emvenue_orderconfirmation_page_title = 2132017726;
        public static final int emvenue_policy_code = 2132017727;
        public static final int emvenue_preview_venueid;
        public static final int emvenue_rsvp_desc_str = 2132017729;
        public static final int emvenue_rsvp_sbmt_str = 2132017730;
        public static final int emvenue_rsvp_str = 2132017731;
        public static final int emvenue_rsvp_zero = 2132017732;
        public static final int emvenue_share_text = 2132017733;
        public static final int emvenue_signin_choice_account = 2132017734;
        public static final int emvenue_signin_choice_getticket = 2132017735;
        public static final int emvenue_signin_choice_signin = 2132017736;
        public static final int emvenue_signin_choice_signup = 2132017737;
        public static final int emvenue_signin_choice_ticketmaster = 2132017738;
        public static final int emvenue_snakbar_addedmsg = 2132017739;
        public static final int emvenue_sports_team_id;
        public static final int emvenue_sub_title_link_account = 2132017741;
        public static final int emvenue_sub_title_value1 = 2132017742;
        public static final int emvenue_sub_title_value2 = 2132017743;
        public static final int emvenue_sub_title_value3 = 2132017744;
        public static final int emvenue_thankyou_description_text = 2132017745;
        public static final int emvenue_ticket_abort_message;
        public static final int emvenue_ticket_abort_title;
        public static final int emvenue_ticket_abortbutton_text;
        public static final int emvenue_ticket_apikey;
        public static final int emvenue_ticket_apikey_prd;
        public static final int emvenue_ticket_cart_completion_gamedaypickupdesc = 2132017751;
        public static final int emvenue_ticket_cart_completion_nongamedaypickupdesc = 2132017752;
        public static final int emvenue_ticket_cart_completion_shippingdesc = 2132017753;
        public static final int emvenue_ticket_cartdialog__item_delete = 2132017754;
        public static final int emvenue_ticket_cartdialog_accept = 2132017755;
        public static final int emvenue_ticket_cartdialog_addbutton = 2132017756;
        public static final int emvenue_ticket_cartdialog_cancel;
        public static final int emvenue_ticket_cartdialog_checkoutbutton = 2132017758;
        public static final int emvenue_ticket_cartdialog_empty_list = 2132017759;
        public static final int emvenue_ticket_cartdialog_fed = 2132017760;
        public static final int emvenue_ticket_cartdialog_fedaccno = 2132017761;
        public static final int emvenue_ticket_cartdialog_item_points = 2132017762;
        public static final int emvenue_ticket_cartdialog_item_qty = 2132017763;
        public static final int emvenue_ticket_cartdialog_item_title = 2132017764;
        public static final int emvenue_ticket_cartdialog_list_account_balance = 2132017765;
        public static final int emvenue_ticket_cartdialog_list_back = 2132017766;
        public static final int emvenue_ticket_cartdialog_list_next = 2132017767;
        public static final int emvenue_ticket_cartdialog_list_totalpoints = 2132017768;
        public static final int emvenue_ticket_cartdialog_list_update = 2132017769;
        public static final int emvenue_ticket_cartdialog_message = 2132017770;
        public static final int emvenue_ticket_cartdialog_nongameday_prompt = 2132017771;
        public static final int emvenue_ticket_cartdialog_nongameday_title = 2132017772;
        public static final int emvenue_ticket_cartdialog_payment = 2132017773;
        public static final int emvenue_ticket_cartdialog_payment_option = 2132017774;
        public static final int emvenue_ticket_cartdialog_quantity_text = 2132017775;
        public static final int emvenue_ticket_cartdialog_radio1 = 2132017776;
        public static final int emvenue_ticket_cartdialog_radio2 = 2132017777;
        public static final int emvenue_ticket_cartdialog_radio3 = 2132017778;
        public static final int emvenue_ticket_cartdialog_redeembutton = 2132017779;
        public static final int emvenue_ticket_cartdialog_ship = 2132017780;
        public static final int emvenue_ticket_cartdialog_shipping = 2132017781;
        public static final int emvenue_ticket_cartdialog_shipping_nocards = 2132017782;
        public static final int emvenue_ticket_cartdialog_ups = 2132017783;
        public static final int emvenue_ticket_cartdialog_upsaccno = 2132017784;
        public static final int emvenue_ticket_cartdialog_wallet_complete1 = 2132017785;
        public static final int emvenue_ticket_cartdialog_wallet_complete2 = 2132017786;
        public static final int emvenue_ticket_cartdialog_wallet_complete3 = 2132017787;
        public static final int emvenue_ticket_cartdialog_wallet_delivery_title = 2132017788;
        public static final int emvenue_ticket_cartdialog_wallet_first_page_title = 2132017789;
        public static final int emvenue_ticket_cartdialog_wallet_order_back = 2132017790;
        public static final int emvenue_ticket_cartdialog_wallet_order_complete = 2132017791;
        public static final int emvenue_ticket_cartdialog_wallet_order_method = 2132017792;
        public static final int emvenue_ticket_cartdialog_wallet_order_points = 2132017793;
        public static final int emvenue_ticket_cartdialog_wallet_order_title = 2132017794;
        public static final int emvenue_ticket_confirmation = 2132017795;
        public static final int emvenue_ticket_delivery = 2132017796;
        public static final int emvenue_ticket_description = 2132017797;
        public static final int emvenue_ticket_detail_url = 2132017798;
        public static final int emvenue_ticket_disc_description;
        public static final int emvenue_ticket_fees = 2132017800;
        public static final int emvenue_ticket_gmail_account_msg = 2132017801;
        public static final int emvenue_ticket_held_for = 2132017802;
        public static final int emvenue_ticket_method_payment = 2132017803;
        public static final int emvenue_ticket_no;
        public static final int emvenue_ticket_offer_msg = 2132017805;
        public static final int emvenue_ticket_previous = 2132017806;
        public static final int emvenue_ticket_price = 2132017807;
        public static final int emvenue_ticket_pricecode_a;
        public static final int emvenue_ticket_pricecode_aide = 2132017809;
        public static final int emvenue_ticket_pricecode_aimc;
        public static final int emvenue_ticket_pricecode_ammc = 2132017811;
        public static final int emvenue_ticket_pricecode_ki = 2132017812;
        public static final int emvenue_ticket_pricecode_kiu = 2132017813;
        public static final int emvenue_ticket_pricecode_km1 = 2132017814;
        public static final int emvenue_ticket_quantity = 2132017815;
        public static final int emvenue_ticket_selectpayment = 2132017816;
        public static final int emvenue_ticket_subtotal = 2132017817;
        public static final int emvenue_ticket_tax = 2132017818;
        public static final int emvenue_ticket_total = 2132017819;
        public static final int emvenue_ticket_yes;
        public static final int emvenue_timer_expiry_message = 2132017821;
        public static final int emvenue_tm_api_archticsver = 2132017822;
        public static final int emvenue_tm_api_classname = 2132017823;
        public static final int emvenue_tm_api_dsn;
        public static final int emvenue_tm_api_dsn_prd;
        public static final int emvenue_tm_api_ref = 2132017826;
        public static final int emvenue_tm_api_sitename = 2132017827;
        public static final int emvenue_tm_api_soldapp = 2132017828;
        public static final int emvenue_tm_api_sysname = 2132017829;
        public static final int emvenue_tm_api_uid = 2132017830;
        public static final int emvenue_tm_api_upgrade_ref = 2132017831;
        public static final int emvenue_tm_api_vanilla = 2132017832;
        public static final int emvenue_tm_close = 2132017833;
        public static final int emvenue_tm_consumer_key;
        public static final int emvenue_tm_display_name;
        public static final int emvenue_tm_logout = 2132017836;
        public static final int emvenue_tm_title_name = 2132017837;
        public static final int emvenue_transport_cancel = 2132017838;
        public static final int emvenue_transport_event;
        public static final int emvenue_transport_getting_here_text = 2132017840;
        public static final int emvenue_transport_lyft = 2132017841;
        public static final int emvenue_transport_maps = 2132017842;
        public static final int emvenue_transport_noitems = 2132017843;
        public static final int emvenue_transport_rideshare;
        public static final int emvenue_transport_selectservice = 2132017845;
        public static final int emvenue_transport_traffic;
        public static final int emvenue_transport_uber = 2132017847;
        public static final int emvenue_transport_waze = 2132017848;
        public static final int emvenue_uber_clientid;
        public static final int emvenue_upgrade_choose_headertext = 2132017850;
        public static final int emvenue_venue_id;
        public static final int emvwallet_payment_provider = 2132017852;
        public static final int emvwallet_tc_url = 2132017853;
        public static final int error_quantity_displaytext = 2132017875;
        public final static int event_date_time = 2132017878;
        public static final int event_name = 2132017879;
        public static final int facebook_app_id = 2132017935;
        public static final int header_font = 2132017963;
        public static final int hello_blank_fragment = 2132017965;
        public static final int is_server_app;
        public static final int item = 2132017995;
        public static final int loyalty_provider_type = 2132018018;
        public static final int medium_font = 2132018170;
        public static final int merchandise_order = 2132018174;
        public static final int my_tickets_label = 2132018240;
        public static final int my_transfers_label = 2132018241;
        public static final int myorders_nodata = 2132018242;
        public static final int order = 2132018282;
        public static final int pickup = 2132018294;
        public static final int qty = 2132018303;
        public static final int signupaddressline1 = 2132018349;
        public static final int signupaddressline2 = 2132018350;
        public static final int signupaddresspassword = 2132018351;
        public static final int signupcity = 2132018352;
        public static final int signupcreateaccount = 2132018353;
        public static final int signupemail = 2132018354;
        public static final int signupfirstname = 2132018355;
        public static final int signuplastname = 2132018356;
        public static final int signupstate = 2132018357;
        public static final int signuptitle = 2132018358;
        public static final int signupzipcode = 2132018359;
        public static final int status = 2132018366;
        public static final int tacit_appname = 2132018375;
        public static final int tacit_environment = 2132018376;
        public static final int tenantAccountID;
        public static final int ticket_addcart_text = 2132018385;
        public static final int ticket_buynow_text = 2132018386;
        public static final int ticket_cart_error;
        public static final int ticket_cart_screen = 2132018388;
        public static final int ticket_checkout = 2132018389;
        public static final int ticket_cost = 2132018390;
        public static final int ticket_cost_ea;
        public static final int ticket_from;
        public static final int ticket_infotext = 2132018393;
        public static final int ticket_list_error;
        public static final int ticket_login = 2132018395;
        public static final int ticket_maintext = 2132018396;
        public static final int ticket_multidaypass;
        public static final int ticket_name = 2132018398;
        public static final int ticket_parking;
        public static final int ticket_places = 2132018400;
        public static final int ticket_round = 2132018401;
        public static final int ticket_signup_error;
        public static final int ticket_signup_existing_key;
        public static final int ticket_subtext = 2132018404;
        public static final int ticket_update = 2132018405;
        public static final int ticket_upgrade_title = 2132018406;
        public static final int ticket_upgradeticket;
        public static final int ticketcustomerquery = 2132018408;
        public static final int ticketdetails;
        public static final int ticketdone = 2132018410;
        public static final int ticketemail = 2132018411;
        public static final int ticketpassword = 2132018412;
        public static final int tickettitle = 2132019087;
        public static final int title_activity_ordering = 2132019090;
        public static final int total = 2132019208;
        public static final int vz_region_code = 2132019582;
        public static final int vz_sdk_variant;
        public static final int webview_url = 2132019585;

        static {
            emkitAPIKey = 2132017346;
            emkit_adddedto_calendar = 2132017348;
            emkit_combined_events_title = 2132017420;
            emkit_custom_sportsfwk_server = 2132017424;
            emvenue_addtocalendar_alert_desc1 = 2132017668;
            emvenue_addtocalendar_alert_desc2 = 2132017669;
            emvenue_addtocalendar_alert_title = 2132017671;
            emvenue_app_id = 2132017673;
            emvenue_button_eventtype = 2132017675;
            emvenue_cart_changetickets_msg = 2132017677;
            emvenue_cart_remove_msg = 2132017680;
            emvenue_event_list_url = 2132017684;
            emvenue_game_pub_partner_url = 2132017689;
            emvenue_grouped_events_categories = 2132017690;
            emvenue_log_cat_buyticket = 2132017691;
            emvenue_log_cat_cart = 2132017692;
            emvenue_logout_text = 2132017693;
            emvenue_mycart_headertext = 2132017700;
            emvenue_ok_text = 2132017720;
            emvenue_preview_venueid = 2132017728;
            emvenue_sports_team_id = 2132017740;
            emvenue_ticket_abort_message = 2132017746;
            emvenue_ticket_abort_title = 2132017747;
            emvenue_ticket_abortbutton_text = 2132017748;
            emvenue_ticket_apikey = 2132017749;
            emvenue_ticket_apikey_prd = 2132017750;
            emvenue_ticket_cartdialog_cancel = 2132017757;
            emvenue_ticket_disc_description = 2132017799;
            emvenue_ticket_no = 2132017804;
            emvenue_ticket_pricecode_a = 2132017808;
            emvenue_ticket_pricecode_aimc = 2132017810;
            emvenue_ticket_yes = 2132017820;
            emvenue_tm_api_dsn = 2132017824;
            emvenue_tm_api_dsn_prd = 2132017825;
            emvenue_tm_consumer_key = 2132017834;
            emvenue_tm_display_name = 2132017835;
            emvenue_transport_event = 2132017839;
            emvenue_transport_rideshare = 2132017844;
            emvenue_transport_traffic = 2132017846;
            emvenue_uber_clientid = 2132017849;
            emvenue_venue_id = 2132017851;
            is_server_app = 2132017994;
            tenantAccountID = 2132018382;
            ticket_cart_error = 2132018387;
            ticket_cost_ea = 2132018391;
            ticket_from = 2132018392;
            ticket_list_error = 2132018394;
            ticket_multidaypass = 2132018397;
            ticket_parking = 2132018399;
            ticket_signup_error = 2132018402;
            ticket_signup_existing_key = 2132018403;
            ticket_upgradeticket = 2132018407;
            ticketdetails = 2132018409;
            vz_sdk_variant = 2132019583;
        }

        private string() {
        }

    }

    public static final class style {

        public static final int ProgressDialog;

        public static final int AppTheme = 2132082719;

        public static final int AboutDialog;

        public static final int TmBaseTheme = 2132083642;
        public static final int TmPurchaseTheme = 2132083643;

        public final static int VenueActivityTheme = 2132083846;


        public static final int AppTheme_NoActionBar = 2132082725;
        public static final int AppTheme_AppBarOverlay = 2132082720;
        public static final int EditTextHint = 2132083031;
        public static final int AppTheme_PopupOverlay = 2132082727;
        public static final int SegmentedGroup = 2132083158;
        public static final int Page_Transparent = 2132083111;
        public static final int OrderRedAccent = 2132083109;
        public static final int SCBSwitch = 2132083154;

        public static final int CurrentAppTheme = 2132083023;

        static {
            AboutDialog = 2132082688;
            ProgressDialog = 2132083133;
        }

        private style() {
        }

        public static final int NumberPickerText = 2132083108;
    }

    public static final class styleable {
        public static final int[] emvenue_TextView;
        public final static int emvenue_TextView_fonttypeface;
        public final static int SegmentedGroup_sc_border_width = 0;
        public final static int SegmentedGroup_sc_tint_color = 3;

        public final static int SegmentedGroup_sc_corner_radius =2;

        public final static int SegmentedGroup_sc_checked_text_color =1;


        static {
            emvenue_TextView_fonttypeface = 0;
            emvenue_TextView = new int[]{R.attr.fonttypeface};
        }
        public static final int[] SegmentedGroup;




        static {
            SegmentedGroup = new int[]{R.attr.sc_border_width,
                                        R.attr.sc_checked_text_color,
                                        R.attr.sc_corner_radius, R.attr.sc_tint_color};
        }


        private styleable() {
        }
    }

    public static final class transition {
        public static final int default_transition = 2132213760;
        public static final int grid_exit_transition = 2132213762;
        public static final int image_shared_element_transition = 2132213763;

        private transition() {
        }
    }
}
