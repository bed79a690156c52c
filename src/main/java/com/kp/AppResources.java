/*
 * Declares groups of named int constants, one nested holder class per kind of entry (Layout and
 * Id), so other code can refer to an entry by name instead of by raw number. Every Layout value
 * begins with 0x7f09 and every Id value with 0x7f07, so no value appears in both groups. Within
 * each group every value is distinct, though the constants are not listed in numeric order and the
 * numbering has gaps. All members are static final int fields set from constant expressions, which
 * makes them compile-time constants. Java copies such values into any class that reads them, so a
 * changed number here takes effect elsewhere only after those classes are recompiled.
 */
package com.kp;

/**
 * Holds no state and no methods; it only groups the two nested constant sets, which are reached as
 * AppResources.Layout.name and AppResources.Id.name without creating any object.
 */
public final class AppResources {
    /**
     * Layout values run from 0x7f090000 up to 0x7f090042. The values 0x7f09001b, 0x7f09001c,
     * 0x7f090023 through 0x7f090027 and 0x7f09003d are not given to any name here, so a new entry
     * can take one of them without clashing.
     */
    public static final class Layout {
        /**
         * Declared first although its value 0x7f09001a comes right after
         * abc_select_dialog_material (0x7f090019); the order of the declarations has no effect on
         * the values.
         */
        public static final int activity_ads = 0x7f09001a;
        /**
         * The abc_ names form one unbroken run from 0x7f090000 to 0x7f090019, twenty-six entries
         * with no gaps.
         */
        public static final int abc_action_bar_title_item = 0x7f090000;
        public static final int abc_action_bar_up_container = 0x7f090001;
        public static final int abc_action_menu_item_layout = 0x7f090002;
        public static final int abc_action_menu_layout = 0x7f090003;
        public static final int abc_action_mode_bar = 0x7f090004;
        public static final int abc_action_mode_close_item_material = 0x7f090005;
        public static final int abc_activity_chooser_view = 0x7f090006;
        public static final int abc_activity_chooser_view_list_item = 0x7f090007;
        public static final int abc_alert_dialog_button_bar_material = 0x7f090008;
        public static final int abc_alert_dialog_material = 0x7f090009;
        public static final int abc_alert_dialog_title_material = 0x7f09000a;
        public static final int abc_dialog_title_material = 0x7f09000b;
        public static final int abc_expanded_menu_layout = 0x7f09000c;
        public static final int abc_list_menu_item_checkbox = 0x7f09000d;
        public static final int abc_list_menu_item_icon = 0x7f09000e;
        public static final int abc_list_menu_item_layout = 0x7f09000f;
        public static final int abc_list_menu_item_radio = 0x7f090010;
        public static final int abc_popup_menu_header_item_layout = 0x7f090011;
        public static final int abc_popup_menu_item_layout = 0x7f090012;
        public static final int abc_screen_content_include = 0x7f090013;
        public static final int abc_screen_simple = 0x7f090014;
        public static final int abc_screen_simple_overlay_action_mode = 0x7f090015;
        public static final int abc_screen_toolbar = 0x7f090016;
        public static final int abc_search_dropdown_item_icons_2line = 0x7f090017;
        public static final int abc_search_view = 0x7f090018;
        public static final int abc_select_dialog_material = 0x7f090019;
        /**
         * ad_unified takes 0x7f09001d, skipping the two unassigned values after activity_ads.
         */
        public static final int ad_unified = 0x7f09001d;
        /**
         * The com_facebook_ layout names continue one after another from 0x7f09001e to 0x7f090022,
         * five entries, after which 0x7f090023 to 0x7f090027 are unused.
         */
        public static final int com_facebook_activity_layout = 0x7f09001e;
        public static final int com_facebook_device_auth_dialog_fragment = 0x7f09001f;
        public static final int com_facebook_login_fragment = 0x7f090020;
        public static final int com_facebook_smart_device_dialog_fragment = 0x7f090021;
        public static final int com_facebook_tooltip_bubble = 0x7f090022;
        /**
         * Six messenger_button_send_ layouts are numbered 0x7f090028 to 0x7f09002d, one for each
         * pairing of blue or white with large, round or small in their names.
         */
        public static final int messenger_button_send_blue_large = 0x7f090028;
        public static final int messenger_button_send_blue_round = 0x7f090029;
        public static final int messenger_button_send_blue_small = 0x7f09002a;
        public static final int messenger_button_send_white_large = 0x7f09002b;
        public static final int messenger_button_send_white_round = 0x7f09002c;
        public static final int messenger_button_send_white_small = 0x7f09002d;
        /**
         * The notification_ layouts continue without a gap from 0x7f09002e through 0x7f09003c, the
         * last being notification_template_part_time.
         */
        public static final int notification_action = 0x7f09002e;
        public static final int notification_action_tombstone = 0x7f09002f;
        public static final int notification_media_action = 0x7f090030;
        public static final int notification_media_cancel_action = 0x7f090031;
        public static final int notification_template_big_media = 0x7f090032;
        public static final int notification_template_big_media_custom = 0x7f090033;
        public static final int notification_template_big_media_narrow = 0x7f090034;
        public static final int notification_template_big_media_narrow_custom = 0x7f090035;
        public static final int notification_template_custom_big = 0x7f090036;
        public static final int notification_template_icon_group = 0x7f090037;
        public static final int notification_template_lines_media = 0x7f090038;
        public static final int notification_template_media = 0x7f090039;
        public static final int notification_template_media_custom = 0x7f09003a;
        public static final int notification_template_part_chronometer = 0x7f09003b;
        public static final int notification_template_part_time = 0x7f09003c;
        /**
         * 0x7f09003d is skipped, and the select_dialog_ entries resume at 0x7f09003e.
         */
        public static final int select_dialog_item_material = 0x7f09003e;
        public static final int select_dialog_multichoice_material = 0x7f09003f;
        public static final int select_dialog_singlechoice_material = 0x7f090040;
        public static final int support_simple_spinner_dropdown_item = 0x7f090041;
        /**
         * tooltip holds the highest Layout value, 0x7f090042.
         */
        public static final int tooltip = 0x7f090042;
    }

    /**
     * Id values lie between 0x7f070006 and 0x7f0700c2; nothing below 0x7f070006 is assigned in
     * this group.
     */
    public static final class Id {
        /**
         * The action_ names and activity_chooser_view_content run one after another from
         * 0x7f070006 to 0x7f070019.
         */
        public static final int action0 = 0x7f070006;
        public static final int action_bar = 0x7f070007;
        public static final int action_bar_activity_content = 0x7f070008;
        public static final int action_bar_container = 0x7f070009;
        public static final int action_bar_root = 0x7f07000a;
        public static final int action_bar_spinner = 0x7f07000b;
        public static final int action_bar_subtitle = 0x7f07000c;
        public static final int action_bar_title = 0x7f07000d;
        public static final int action_container = 0x7f07000e;
        public static final int action_context_bar = 0x7f07000f;
        public static final int action_divider = 0x7f070010;
        public static final int action_image = 0x7f070011;
        public static final int action_menu_divider = 0x7f070012;
        public static final int action_menu_presenter = 0x7f070013;
        public static final int action_mode_bar = 0x7f070014;
        public static final int action_mode_bar_stub = 0x7f070015;
        public static final int action_mode_close_button = 0x7f070016;
        public static final int action_text = 0x7f070017;
        public static final int actions = 0x7f070018;
        public static final int activity_chooser_view_content = 0x7f070019;
        /**
         * add starts at 0x7f070021; the seven values before it, 0x7f07001a to 0x7f070020, belong
         * to the ad_ entries declared near the end of this class.
         */
        public static final int add = 0x7f070021;
        public static final int adjust_height = 0x7f070022;
        public static final int adjust_width = 0x7f070023;
        public static final int alertTitle = 0x7f070024;
        public static final int async = 0x7f070027;
        public static final int auto = 0x7f070028;
        public static final int automatic = 0x7f070029;
        public static final int blocking = 0x7f07002c;
        public static final int bottom = 0x7f07002d;
        public static final int box_count = 0x7f07002e;
        public static final int button = 0x7f070030;
        public static final int buttonPanel = 0x7f070031;
        public static final int cancel_action = 0x7f070032;
        public static final int cancel_button = 0x7f070033;
        public static final int center = 0x7f070034;
        public static final int checkbox = 0x7f070036;
        public static final int chronometer = 0x7f070037;
        /**
         * The com_facebook_ ids run from 0x7f070039 to 0x7f070042 without gaps, ten entries.
         */
        public static final int com_facebook_body_frame = 0x7f070039;
        public static final int com_facebook_button_xout = 0x7f07003a;
        public static final int com_facebook_device_auth_instructions = 0x7f07003b;
        public static final int com_facebook_fragment_container = 0x7f07003c;
        public static final int com_facebook_login_fragment_progress_bar = 0x7f07003d;
        public static final int com_facebook_smart_instructions_0 = 0x7f07003e;
        public static final int com_facebook_smart_instructions_or = 0x7f07003f;
        public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 0x7f070040;
        public static final int com_facebook_tooltip_bubble_view_text_body = 0x7f070041;
        public static final int com_facebook_tooltip_bubble_view_top_pointer = 0x7f070042;
        public static final int confirmation_code = 0x7f070044;
        public static final int contentPanel = 0x7f070045;
        public static final int custom = 0x7f070046;
        public static final int customPanel = 0x7f070047;
        public static final int dark = 0x7f070048;
        public static final int decor_content_parent = 0x7f070049;
        public static final int default_activity_button = 0x7f07004a;
        public static final int display_always = 0x7f07004e;
        public static final int edit_query = 0x7f07004f;
        public static final int end_padder = 0x7f070051;
        public static final int expand_activities_button = 0x7f070054;
        public static final int expanded_menu = 0x7f070055;
        public static final int forever = 0x7f070056;
        public static final int home = 0x7f070057;
        public static final int icon = 0x7f070059;
        public static final int icon_group = 0x7f07005a;
        public static final int icon_only = 0x7f07005b;
        /**
         * image (0x7f07005d) and info (0x7f07005f) leave 0x7f07005e free, which imgCancel takes
         * further down.
         */
        public static final int image = 0x7f07005d;
        public static final int info = 0x7f07005f;
        public static final int inline = 0x7f070060;
        public static final int italic = 0x7f070061;
        public static final int large = 0x7f070062;
        public static final int left = 0x7f070063;
        public static final int light = 0x7f070064;
        public static final int line1 = 0x7f070065;
        public static final int line3 = 0x7f070066;
        public static final int listMode = 0x7f070067;
        /**
         * list_item at 0x7f070068 is followed by lnNative's 0x7f070069 further down, after which
         * the numbering jumps to media_actions at 0x7f070072.
         */
        public static final int list_item = 0x7f070068;
        public static final int media_actions = 0x7f070072;
        public static final int message = 0x7f070073;
        public static final int messenger_send_button = 0x7f070074;
        public static final int multiply = 0x7f070076;
        public static final int never_display = 0x7f070078;
        public static final int none = 0x7f070079;
        public static final int normal = 0x7f07007a;
        public static final int notification_background = 0x7f07007b;
        public static final int notification_main_column = 0x7f07007c;
        public static final int notification_main_column_container = 0x7f07007d;
        public static final int open_graph = 0x7f07007e;
        public static final int page = 0x7f070080;
        public static final int parentPanel = 0x7f070082;
        public static final int progress_bar = 0x7f070083;
        public static final int progress_circular = 0x7f070084;
        public static final int progress_horizontal = 0x7f070085;
        public static final int radio = 0x7f070086;
        public static final int right = 0x7f070087;
        public static final int right_icon = 0x7f070088;
        public static final int right_side = 0x7f070089;
        public static final int screen = 0x7f07008b;
        public static final int scrollIndicatorDown = 0x7f07008c;
        public static final int scrollIndicatorUp = 0x7f07008d;
        public static final int scrollView = 0x7f07008e;
        public static final int search_badge = 0x7f07008f;
        public static final int search_bar = 0x7f070090;
        public static final int search_button = 0x7f070091;
        public static final int search_close_btn = 0x7f070092;
        public static final int search_edit_frame = 0x7f070093;
        public static final int search_go_btn = 0x7f070094;
        public static final int search_mag_icon = 0x7f070095;
        public static final int search_plate = 0x7f070096;
        public static final int search_src_text = 0x7f070097;
        public static final int search_voice_btn = 0x7f070098;
        public static final int select_dialog_listview = 0x7f07009b;
        public static final int shortcut = 0x7f07009c;
        public static final int small = 0x7f0700a0;
        public static final int spacer = 0x7f0700a1;
        public static final int split_action_bar = 0x7f0700a2;
        public static final int src_atop = 0x7f0700a5;
        public static final int src_in = 0x7f0700a6;
        public static final int src_over = 0x7f0700a7;
        public static final int standard = 0x7f0700a8;
        public static final int status_bar_latest_event_content = 0x7f0700a9;
        public static final int submenuarrow = 0x7f0700aa;
        public static final int submit_area = 0x7f0700ab;
        public static final int tabMode = 0x7f0700ac;
        public static final int tag_transition_group = 0x7f0700ad;
        public static final int text = 0x7f0700ae;
        public static final int text2 = 0x7f0700af;
        public static final int textSpacerNoButtons = 0x7f0700b0;
        public static final int textSpacerNoTitle = 0x7f0700b1;
        public static final int time = 0x7f0700b2;
        public static final int title = 0x7f0700b3;
        public static final int titleDividerNoCustom = 0x7f0700b4;
        public static final int title_template = 0x7f0700b5;
        public static final int top = 0x7f0700b6;
        public static final int topPanel = 0x7f0700b7;
        public static final int uniform = 0x7f0700ba;
        public static final int unknown = 0x7f0700bb;
        public static final int up = 0x7f0700bc;
        public static final int wide = 0x7f0700bf;
        public static final int wrap_content = 0x7f0700c2;
        /**
         * The ad_ ids, 0x7f07001a to 0x7f070020, are declared out of numeric order and fill the
         * gap between activity_chooser_view_content and add.
         */
        public static final int ad_app_icon = 0x7f07001a;
        public static final int ad_bg = 0x7f07001b;
        public static final int ad_body = 0x7f07001c;
        public static final int ad_call_to_action = 0x7f07001d;
        public static final int ad_headline = 0x7f07001e;
        public static final int ad_image = 0x7f07001f;
        public static final int ad_media = 0x7f070020;
        /**
         * imgCancel takes 0x7f07005e, the one value between image (0x7f07005d) and info
         * (0x7f07005f).
         */
        public static final int imgCancel = 0x7f07005e;
        /**
         * lnNative takes 0x7f070069, right after list_item (0x7f070068); it is the last
         * declaration but not the highest value, which stays wrap_content at 0x7f0700c2.
         */
        public static final int lnNative = 0x7f070069;
    }
}
