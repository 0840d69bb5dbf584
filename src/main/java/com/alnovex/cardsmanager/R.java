package com.alnovex.cardsmanager;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static final int fonttypeface = 2130772542;
    }

    public static final class color {
        private color() {}

        public static final int cardlist_tab_divider = 2131099717;
        public static final int cardlist_white = 2131099718;
        public static final int colorPrimary = 2131099730;
        public static final int emcard_list_header_background = 2131099795;
        public static final int emcard_list_header_text_bg = 2131099796;
        public static final int emcard_list_header_text_invert_bg = 2131099797;
        public static final int emcard_shimmer_color = 2131099798;
        public static final int emcard_transparent_black = 2131099799;
        public static final int headertext_color = 2131099966;
    }

    public static final class dimen {
        private dimen() {}

        public static final int fab_margin = 2131165385;
    }

    public static final class drawable {
        private drawable() {}

        public static final int blackoverlay = 2131230895;
        public static final int cardlist_collapse_arrow = 2131230911;
        public static final int deletebtn = 2131230957;
        public static final int emcard_screen_back = 2131230983;
        public static final int emcardclose = 2131230984;
        public static final int emcarddelete = 2131230985;
        public static final int emcardshare = 2131230986;
        public static final int emcardtoolbar = 2131230987;
        public static final int emkit_card_close = 2131230991;
        public static final int flipicon = 2131231258;
        public static final int ic_lanmefen_launcher = 2131231370;
        public static final int sharebtn = 2131231633;
        public static final int videoicon = 2131231838;
    }

    public static final class id {
        private id() {}

        public static final int back_page_layout = 2131361955;
        public static final int bottom_layout = 2131361982;
        public static final int card_close_btn = 2131362028;
        public static final int card_delete_btn = 2131362029;
        public static final int card_share_btn = 2131362035;
        public static final int cardlistexpandablistview = 2131362044;
        public static final int cardlistview = 2131362045;
        public static final int cardname = 2131362046;
        public static final int childitem = 2131362089;
        public static final int emv_screen_back_image = 2131362329;
        public static final int frame_container = 2131362494;
        public static final int front_page_layout = 2131362500;
        public static final int header_layout = 2131362525;
        public static final int imageview = 2131362571;
        public static final int listview_shimmer_bg = 2131362666;
        public static final int nocards = 2131362920;
        public static final int overlay_view = 2131362985;
        public static final int parent_layout = 2131362993;
        public static final int shimmer_bg = 2131363222;
        public static final int shimmer_view_container = 2131363230;
        public static final int thumbnail = 2131363397;
        public static final int title_textView = 2131363999;
        public static final int title_textview = 2131364000;
        public static final int view12 = 2131364116;
    }

    public static final class integer {
        private integer() {}

        public static final int emcard_header_invert_color = 2131427338;
        public static final int emkit_search_server = 2131427346;
        public static final int sdk_header_external_color = 2131427426;
    }

    public static final class layout {
        private layout() {}

        public static final int activity_em_card = 2131558428;
        public static final int cardlist_child_items = 2131558449;
        public static final int cardlist_fragment_layout = 2131558450;
        public static final int cardlist_header_items = 2131558451;
        public static final int cardlist_layout = 2131558452;
        public static final int cardlist_shimmer_items = 2131558453;
        public static final int emcard_listview_shimmer_item = 2131558495;
    }

    public static final class raw {
        private raw() {}

        public static final int mainmenu = 2131951646;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 2132017189;
        public static final int emcard_fontstext = 2132017343;
        public static final int emcard_listview_type = 2132017344;
        public static final int emcard_mail_subject = 2132017345;
        public static final int emkit_cardsempty_msg = 2132017364;
        public static final int emkit_mycards_title = 2132017590;
        public static final int title_activity_em_card = 2132019088;
    }

    public static final class style {
        private style() {}

        public static final int AppTheme = 2132082719;
        public static final int AppTheme_AppBarOverlay = 2132082720;
        public static final int AppTheme_NoActionBar = 2132082725;
        public static final int AppTheme_PopupOverlay = 2132082727;
        public static final int Theme_Transparent = 2132083508;
    }

    public static final class styleable {
        private styleable() {}

        public static final int cards_TextView_fonttypeface = 0;
        public static final int[] cards_TextView = {2130772542};
    }
}
