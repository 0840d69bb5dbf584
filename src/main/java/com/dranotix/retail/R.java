package com.dranotix.retail;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_tm_modern_accounts_scheme = 2132017190;
        public static final int no_event_cta = 2132018259;
        public static final int no_event_info = 2132018260;
        public static final int no_event_page_title = 2132018261;
        public static final int no_event_title = 2132018262;
        public static final int tm_back = 2132019106;
        public static final int tm_cancel = 2132019110;
        public static final int tm_checkout = 2132019112;
        public static final int tm_done = 2132019126;
        public static final int tm_login_error = 2132019142;
        public static final int tm_ok = 2132019156;
        public static final int tm_purchase_date_parse = 2132019161;
        public static final int tm_purchase_default_date = 2132019162;
        public static final int tm_purchase_empty = 2132019163;
        public static final int tm_purchase_menu_item_calendar = 2132019164;
        public static final int tm_purchase_menu_item_favorite = 2132019165;
        public static final int tm_purchase_menu_item_info = 2132019166;
        public static final int tm_purchase_menu_item_share = 2132019167;
        public static final int tm_purchase_multiple_dates = 2132019168;
        public static final int tm_purchase_start_date_with_tba = 2132019169;
        public static final int tm_purchase_streaming_date = 2132019170;
        public static final int tm_purchase_subtitle = 2132019171;
        public static final int tm_purchase_tba = 2132019172;
        public static final int tm_release_tickets = 2132019175;
        public static final int tm_release_tickets_message = 2132019176;
        public static final int tm_share_via = 2132019181;
        public static final int tm_sorry = 2132019183;
        public static final int tm_ticket_selection_error = 2132019192;
        public static final int tm_timed_entry_format = 2132019194;
        public static final int tm_timer_dialog_message = 2132019195;

        private string() {
        }
    }

    public static final class style {
        public static final int AppTheme = 2132082719;
        public static final int NoActionBar = 2132083106;
        public static final int TextAppearance_Style_REBRAND = 2132083384;
        public static final int TextAppearance_Style_REBRAND_16spBold = 2132083385;
        public static final int TextAppearance_Style_REBRAND_BUTTON = 2132083386;
        public static final int ThemeOverlay_App_Toolbar = 2132083515;
        public static final int Theme_TicketmasterMarketplace = 2132083507;
        public static final int TmToolbarCartTimerStyle = 2132083645;
        public static final int TmToolbarSubTitleStyle = 2132083646;
        public static final int TmToolbarTitleStyle = 2132083647;
        public static final int Widget_App_Toolbar = 2132083850;
        public static final int empty_info = 2132084239;
        public static final int empty_title = 2132084240;

        private style() {
        }
    }

    public static final class color {
        public static final int black = 2131099688;
        public static final int neptune = 2131100648;
        public static final int neptune_dark = 2131100649;
        public static final int purple_200 = 2131100667;
        public static final int purple_500 = 2131100668;
        public static final int purple_700 = 2131100669;
        public static final int teal_200 = 2131100697;
        public static final int teal_700 = 2131100698;
        public static final int translucent = 2131100775;
        public static final int white = 2131100808;
        public static final int global_black = 2131099964;

        private color() {
        }
    }

    public static final class drawable {
        public static final int baseline_favorite_24 = 2131230889;
        public static final int baseline_favorite_border_24 = 2131230890;
        public static final int blue_button_selector = 2131230897;
        public static final int bottom_pattern = 2131230898;
        public static final int calendar_icon = 2131230909;
        public static final int fav_heart_white = 2131231247;
        public static final int ic_arrow_back_white_24dp = 2131231284;
        public static final int info_white = 2131231386;
        public static final int menu_fav_heart_magenta = 2131231505;
        public static final int no_events_found = 2131231545;
        public static final int outline_date_range_white_24 = 2131231578;
        public static final int outline_info_white_24 = 2131231579;
        public static final int tm_icon_share = 2131231771;

        private drawable() {
        }
    }

    public static final class menu {
        public static final int tm_purchase_menu = 2131689475;

        private menu() {
        }
    }

    public static final class id {
        public static final int button = 2131362009;
        public static final int centerTitle = 2131362075;
        public static final int fav_icon = 2131362438;
        public static final int image_pattern = 2131362570;
        public static final int navigationView = 2131362892;
        public static final int no_event_image = 2131362915;
        public static final int no_event_info = 2131362916;
        public static final int no_event_title = 2131362917;
        public static final int progressBar = 2131363085;
        public static final int purchase_menu_item_calendar = 2131363094;
        public static final int purchase_menu_item_favorite = 2131363095;
        public static final int purchase_menu_item_info = 2131363096;
        public static final int purchase_menu_item_share = 2131363097;
        public static final int scrollView = 2131363166;
        public static final int subtitle = 2131363310;
        public static final int timer = 2131363991;
        public static final int title = 2131363992;
        public static final int titleContainer = 2131363993;
        public static final int toolbar = 2131364005;
        public static final int toolbar_title = 2131364011;
        public static final int webView = 2131364169;

        private id() {
        }
    }

    public static final class layout {
        public static final int fragment_tm_checkout = 2131558602;
        public static final int fragment_tm_event_not_found = 2131558603;
        public static final int fragment_tm_purchase = 2131558604;
        public static final int menu_item_calendar_badge = 2131558665;
        public static final int menu_item_fav_badge = 2131558666;
        public static final int menu_item_info_badge = 2131558667;
        public static final int tm_toolbar = 2131558860;

        private layout() {
        }
    }
}
