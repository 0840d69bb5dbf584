package com.alnovex.chat;

public final class R {
  private R() {}

  public static final class attr {
    public static final int fonttypeface=0x7f01023e;

    private attr() {}
  }

  public static final class color {
    public static final int black=0x7f060028;

    public static final int colorAccent=0x7f06004e;

    public static final int colorChatTitle=0x7f06004f;

    public static final int colorGrey=0x7f060050;

    public static final int colorLiteGrey=0x7f060051;

    public static final int colorPrimary=0x7f060052;

    public static final int colorPrimaryDark=0x7f060053;

    public static final int colorViewLine=0x7f060054;

    public static final int colorWhite=0x7f060055;

    public static final int white=0x7f060488;

    private color() {}
  }

  public static final class drawable {
    public static final int emkit_chat_arrow_shape=0x7f080110;

    public static final int emkit_chat_calendar=0x7f080111;

    public static final int emkit_chat_gray_circle=0x7f080112;

    public static final int emkit_chat_neighborhood=0x7f080113;

    public static final int emkit_chat_news=0x7f080114;

    public static final int emkit_chat_oval_shape=0x7f080115;

    public static final int emkit_chat_poi=0x7f080116;

    public static final int emkit_chat_rectangle_shape=0x7f080117;

    public static final int emkit_chat_restaurant=0x7f080118;

    public static final int emkit_chat_right_arrow_with_greybg=0x7f080119;

    public static final int emkit_chat_rightarrow=0x7f08011a;

    public static final int emkit_chat_serverprofile=0x7f08011b;

    public static final int emkit_chat_userprofile=0x7f08011c;

    public static final int emkit_chat_white_circle=0x7f08011d;

    public static final int ic_launcher_background=0x7f08025f;

    public static final int ic_launcher_foreground=0x7f080260;

    private drawable() {}
  }

  public static final class id {
    public static final int arrow=0x7f0a008b;

    public static final int calendar_icon_name=0x7f0a00e3;

    public static final int calendarimageview=0x7f0a00e4;

    public static final int chating_text=0x7f0a0122;

    public static final int chating_text_layout=0x7f0a0123;

    public static final int container=0x7f0a0151;

    public static final int db_progress=0x7f0a0179;

    public static final int doom_profile_text=0x7f0a01d8;

    public static final int doomimageview=0x7f0a01d9;

    public static final int entertext_img=0x7f0a0225;

    public static final int event_image_view=0x7f0a0235;

    public static final int horizontal_recycler=0x7f0a02f8;

    public static final int horizontal_recycler_text_list=0x7f0a02f9;

    public static final int image=0x7f0a0303;

    public static final int image_horizontal_list_recycler=0x7f0a0306;

    public static final int image_list_date_time=0x7f0a0307;

    public static final int image_list_divider=0x7f0a0308;

    public static final int image_list_title=0x7f0a0309;

    public static final int imageview2=0x7f0a030c;

    public static final int layout1=0x7f0a033e;

    public static final int layout2=0x7f0a033f;

    public static final int local_date_time=0x7f0a036f;

    public static final int multi_event_image_view=0x7f0a0441;

    public static final int multi_image_calendar_icon_text=0x7f0a0442;

    public static final int multi_image_list_date_time=0x7f0a0443;

    public static final int multi_image_list_label=0x7f0a0444;

    public static final int placeholder_loading=0x7f0a04d8;

    public static final int poi_icon=0x7f0a04e6;

    public static final int poi_list_divider=0x7f0a04eb;

    public static final int poi_list_recycler=0x7f0a04ec;

    public static final int poi_list_sub_title=0x7f0a04ed;

    public static final int poi_list_title=0x7f0a04ee;

    public static final int poi_title_text=0x7f0a04f1;

    public static final int recyclerView=0x7f0a0527;

    public static final int rectangle=0x7f0a0523;

    public static final int rightarrowimageview=0x7f0a0545;

    public static final int rightimageview2=0x7f0a0546;

    public static final int screenTitle=0x7f0a0558;

    public static final int screentextdescription=0x7f0a0559;

    public static final int server_date_time=0x7f0a0588;

    public static final int user_name=0x7f0a08f6;

    public static final int view_line=0x7f0a0917;

    public static final int viewline=0x7f0a091f;

    public static final int viewline2=0x7f0a0920;

    private id() {}
  }

  public static final class integer {
    public static final int emkit_server=0x7f0b0013;

    private integer() {}
  }

  public static final class layout {
    public static final int emkit_chat_placeholder_item_server=0x7f0d0062;

    public static final int emkit_chat_venue_activity_main=0x7f0d0063;

    public static final int emkit_chat_venue_bubble_server_text=0x7f0d0064;

    public static final int emkit_chat_venue_bubble_user_layout=0x7f0d0065;

    public static final int emkit_chat_venue_bubbleserverlayout=0x7f0d0066;

    public static final int emkit_chat_venue_fragment_chat=0x7f0d0067;

    public static final int emkit_chat_venue_image_layout=0x7f0d0068;

    public static final int emkit_chat_venue_image_list_layout=0x7f0d0069;

    public static final int emkit_chat_venue_multi_image_layout=0x7f0d006a;

    public static final int emkit_chat_venue_multi_image_list_layout=0x7f0d006b;

    public static final int emkit_chat_venue_multi_list_layout=0x7f0d006c;

    public static final int emkit_chat_venue_poi_layout=0x7f0d006d;

    public static final int emkit_chat_venue_poi_list_layout=0x7f0d006e;

    public static final int emkit_chat_venue_profile_layout=0x7f0d006f;

    public static final int emkit_chat_venue_text_layout=0x7f0d0070;

    private layout() {}
  }

  public static final class raw {
    public static final int load_to_pagination=0x7f13001a;

    public static final int load_to_pagination1=0x7f13001b;

    public static final int load_to_pagination_white=0x7f13001c;

    public static final int placeholder_loading=0x7f130022;

    private raw() {}
  }

  public static final class string {
    public static final int app_name=0x7f140025;

    public static final int emkit_chat_ask_a_question=0x7f140108;

    public static final int emkit_chat_hint=0x7f140109;

    public static final int emkit_chat_profile_name=0x7f14010a;

    public static final int emkit_chat_welcome_chat_message=0x7f14010b;

    private string() {}
  }

  public static final class style {
    public static final int AppTheme=0x7f15001f;

    public static final int no_title=0x7f150614;

    private style() {}
  }

  public static final class styleable {
    public static final int emvenue_TextView_fonttypeface=0;

    public static final int[] emvenue_TextView={
      0x7f01023e
    };

    private styleable() {}
  }
}
