/*
 * Holds int identifiers as public static final fields in two nested holder classes, Id and Layout,
 * read as ResourceIds.Id.name or ResourceIds.Layout.name. Most fields are set inline with integer
 * literals, which makes them compile-time constants that javac copies into every class that reads
 * them. A few are blank finals given their values in a static initializer, so readers load them
 * from this class at run time instead. There is no state or behavior beyond these values and no
 * method to call.
 */
package com.kp;

/**
 * Declared final with only static members; the implicit public no-arg constructor still exists,
 * but an instance carries no data, so the values are reached through the nested class names.
 */
public final class ResourceIds {

    /**
     * Id is initialized on its own, separately from Layout, the first time it is actively used,
     * such as when one of its blank-final fields is read; reading an inline constant does not
     * trigger that initialization.
     */
    public static final class Id {
        /**
         * Blank final: it has no initializer here and takes its value in the static block at the
         * end of Id, so it is not a constant expression; code reading it cannot use it as a switch
         * case label or an annotation value, and the read triggers initialization of Id.
         */
        public static final int ad_app_icon;
        public static final int ad_body;
        public static final int ad_call_to_action;
        public static final int ad_headline;
        public static final int ad_image;
        public static final int ad_media;
        /**
         * Set inline with a literal, making it a compile-time constant: classes that reference it
         * hold their own copy of the number, so changing a value here does not reach them until
         * they are recompiled too.
         */
        public static final int action0 = 2131230735;
        public static final int action_bar = 2131230736;
        public static final int action_bar_activity_content = 2131230737;
        public static final int action_bar_container = 2131230738;
        public static final int action_bar_root = 2131230739;
        public static final int action_bar_spinner = 2131230740;
        public static final int action_bar_subtitle = 2131230741;
        public static final int action_bar_title = 2131230742;
        public static final int action_container = 2131230743;
        public static final int action_context_bar = 2131230744;
        public static final int action_divider = 2131230745;
        public static final int action_image = 2131230746;
        public static final int action_menu_divider = 2131230747;
        public static final int action_menu_presenter = 2131230748;
        public static final int action_mode_bar = 2131230749;
        public static final int action_mode_bar_stub = 2131230750;
        public static final int action_mode_close_button = 2131230751;
        public static final int action_text = 2131230752;
        public static final int actions = 2131230753;
        public static final int activity_chooser_view_content = 2131230754;
        public static final int add = 2131230769;
        public static final int adjust_height = 2131230770;
        public static final int adjust_width = 2131230771;
        public static final int alertTitle = 2131230772;
        public static final int async = 2131230775;
        public static final int auto = 2131230776;
        public static final int automatic = 2131230777;
        /**
         * Sits out of numeric order among the inline fields; declaration order has no effect on
         * use, since each field is reached by name.
         */
        public static final int ad_bg = 2131230758;
        public static final int blocking = 2131230781;
        public static final int bottom = 2131230782;
        public static final int box_count = 2131230783;
        public static final int button = 2131230797;
        public static final int buttonPanel = 2131230798;
        public static final int cancel_action = 2131230800;
        public static final int cancel_button = 2131230801;
        public static final int center = 2131230802;
        public static final int checkbox = 2131230806;
        public static final int chronometer = 2131230807;
        public static final int com_facebook_body_frame = 2131230811;
        public static final int com_facebook_button_xout = 2131230812;
        public static final int com_facebook_device_auth_instructions = 2131230813;
        public static final int com_facebook_fragment_container = 2131230814;
        public static final int com_facebook_login_fragment_progress_bar = 2131230815;
        public static final int com_facebook_smart_instructions_0 = 2131230816;
        public static final int com_facebook_smart_instructions_or = 2131230817;
        public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131230818;
        public static final int com_facebook_tooltip_bubble_view_text_body = 2131230819;
        public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131230820;
        public static final int confirmation_code = 2131230821;
        public static final int contentPanel = 2131230823;
        public static final int custom = 2131230825;
        public static final int customPanel = 2131230826;
        public static final int dark = 2131230827;
        public static final int decor_content_parent = 2131230828;
        public static final int default_activity_button = 2131230829;
        public static final int display_always = 2131230836;
        public static final int edit_query = 2131230838;
        public static final int end_padder = 2131230840;
        public static final int expand_activities_button = 2131230848;
        public static final int expanded_menu = 2131230849;
        public static final int forever = 2131230858;
        public static final int home = 2131230862;
        public static final int icon = 2131230864;
        public static final int icon_group = 2131230865;
        public static final int icon_only = 2131230866;
        public static final int image = 2131230871;
        /**
         * Another blank final assigned in the static block; its neighbours image and info are
         * inline constants, so the two kinds are freely mixed in declaration order.
         */
        public static final int imgCancel;
        public static final int info = 2131230876;
        public static final int inline = 2131230877;
        public static final int italic = 2131230878;
        public static final int large = 2131230901;
        public static final int left = 2131230903;
        public static final int light = 2131230904;
        public static final int line1 = 2131230905;
        public static final int line3 = 2131230906;
        public static final int listMode = 2131230907;
        public static final int list_item = 2131230908;
        /**
         * Removing this field's assignment from the static block below would be a compile error,
         * because every blank static final must be definitely assigned exactly once by the end of
         * class initialization.
         */
        public static final int lnNative;
        public static final int media_actions = 2131230944;
        public static final int message = 2131230945;
        public static final int messenger_send_button = 2131230946;
        public static final int multiply = 2131230951;
        public static final int never_display = 2131230955;
        public static final int none = 2131230956;
        public static final int normal = 2131230957;
        public static final int notification_background = 2131230958;
        public static final int notification_main_column = 2131230959;
        public static final int notification_main_column_container = 2131230960;
        public static final int open_graph = 2131230961;
        public static final int page = 2131230968;
        public static final int parentPanel = 2131230971;
        public static final int progress_bar = 2131230975;
        public static final int progress_circular = 2131230976;
        public static final int progress_horizontal = 2131230977;
        public static final int radio = 2131230978;
        public static final int right = 2131230982;
        public static final int right_icon = 2131230983;
        public static final int right_side = 2131230984;
        public static final int screen = 2131230992;
        public static final int scrollIndicatorDown = 2131230994;
        public static final int scrollIndicatorUp = 2131230995;
        public static final int scrollView = 2131230996;
        public static final int search_badge = 2131230998;
        public static final int search_bar = 2131230999;
        public static final int search_button = 2131231000;
        public static final int search_close_btn = 2131231001;
        public static final int search_edit_frame = 2131231002;
        public static final int search_go_btn = 2131231003;
        public static final int search_mag_icon = 2131231004;
        public static final int search_plate = 2131231005;
        public static final int search_src_text = 2131231006;
        public static final int search_voice_btn = 2131231007;
        public static final int select_dialog_listview = 2131231008;
        public static final int shortcut = 2131231009;
        public static final int small = 2131231013;
        public static final int spacer = 2131231018;
        public static final int split_action_bar = 2131231019;
        public static final int src_atop = 2131231022;
        public static final int src_in = 2131231023;
        public static final int src_over = 2131231024;
        public static final int standard = 2131231025;
        public static final int status_bar_latest_event_content = 2131231027;
        public static final int submenuarrow = 2131231030;
        public static final int submit_area = 2131231031;
        public static final int tabMode = 2131231032;
        public static final int tag_transition_group = 2131231033;
        public static final int text = 2131231034;
        public static final int text2 = 2131231035;
        public static final int textSpacerNoButtons = 2131231037;
        public static final int textSpacerNoTitle = 2131231038;
        public static final int time = 2131231043;
        public static final int title = 2131231044;
        public static final int titleDividerNoCustom = 2131231045;
        public static final int title_template = 2131231046;
        public static final int top = 2131231047;
        public static final int topPanel = 2131231048;
        public static final int uniform = 2131231067;
        public static final int unknown = 2131231068;
        public static final int up = 2131231069;
        public static final int wide = 2131231075;
        public static final int wrap_content = 2131231079;

        static {
            // Runs once when Id is initialized and assigns each of the eight blank finals declared
            // above; assigning any of them a second time, or reading one by simple name here
            // before its assignment, would not compile.
            ad_app_icon = 2131230757;
            ad_body = 2131230759;
            ad_call_to_action = 2131230760;
            ad_headline = 2131230763;
            ad_image = 2131230765;
            ad_media = 2131230766;
            imgCancel = 2131230873;
            lnNative = 2131230927;
        }
    }

    /**
     * Same pattern as Id for the layout identifiers: inline literals for most fields, and blank
     * finals for ad_unified and activity_ads with their own static block.
     */
    public static final class Layout {
        /**
         * Inline constants here follow the same copy-into-callers rule as those in Id, so callers
         * must be rebuilt after a change.
         */
        public static final int abc_action_bar_title_item = 2131361792;
        public static final int abc_action_bar_up_container = 2131361793;
        public static final int abc_action_menu_item_layout = 2131361794;
        public static final int abc_action_menu_layout = 2131361795;
        public static final int abc_action_mode_bar = 2131361796;
        public static final int abc_action_mode_close_item_material = 2131361797;
        public static final int abc_activity_chooser_view = 2131361798;
        public static final int abc_activity_chooser_view_list_item = 2131361799;
        public static final int abc_alert_dialog_button_bar_material = 2131361800;
        public static final int abc_alert_dialog_material = 2131361801;
        public static final int abc_alert_dialog_title_material = 2131361802;
        public static final int abc_dialog_title_material = 2131361803;
        public static final int abc_expanded_menu_layout = 2131361804;
        public static final int abc_list_menu_item_checkbox = 2131361805;
        public static final int abc_list_menu_item_icon = 2131361806;
        public static final int abc_list_menu_item_layout = 2131361807;
        public static final int abc_list_menu_item_radio = 2131361808;
        public static final int abc_popup_menu_header_item_layout = 2131361809;
        public static final int abc_popup_menu_item_layout = 2131361810;
        public static final int abc_screen_content_include = 2131361811;
        public static final int abc_screen_simple = 2131361812;
        public static final int abc_screen_simple_overlay_action_mode = 2131361813;
        public static final int abc_screen_toolbar = 2131361814;
        public static final int abc_search_dropdown_item_icons_2line = 2131361815;
        public static final int abc_search_view = 2131361816;
        public static final int abc_select_dialog_material = 2131361817;
        /**
         * Blank final set in the static block below, so reads of it resolve against this class at
         * run time rather than being copied into callers.
         */
        public static final int ad_unified;
        public static final int activity_ads;
        public static final int com_facebook_activity_layout = 2131361827;
        public static final int com_facebook_device_auth_dialog_fragment = 2131361828;
        public static final int com_facebook_login_fragment = 2131361829;
        public static final int com_facebook_smart_device_dialog_fragment = 2131361830;
        public static final int com_facebook_tooltip_bubble = 2131361831;
        public static final int messenger_button_send_blue_large = 2131361872;
        public static final int messenger_button_send_blue_round = 2131361873;
        public static final int messenger_button_send_blue_small = 2131361874;
        public static final int messenger_button_send_white_large = 2131361875;
        public static final int messenger_button_send_white_round = 2131361876;
        public static final int messenger_button_send_white_small = 2131361877;
        public static final int notification_action = 2131361889;
        public static final int notification_action_tombstone = 2131361890;
        public static final int notification_media_action = 2131361891;
        public static final int notification_media_cancel_action = 2131361892;
        public static final int notification_template_big_media = 2131361893;
        public static final int notification_template_big_media_custom = 2131361894;
        public static final int notification_template_big_media_narrow = 2131361895;
        public static final int notification_template_big_media_narrow_custom = 2131361896;
        public static final int notification_template_custom_big = 2131361897;
        public static final int notification_template_icon_group = 2131361898;
        public static final int notification_template_lines_media = 2131361899;
        public static final int notification_template_media = 2131361900;
        public static final int notification_template_media_custom = 2131361901;
        public static final int notification_template_part_chronometer = 2131361902;
        public static final int notification_template_part_time = 2131361903;
        public static final int select_dialog_item_material = 2131361912;
        public static final int select_dialog_multichoice_material = 2131361913;
        public static final int select_dialog_singlechoice_material = 2131361914;
        public static final int support_simple_spinner_dropdown_item = 2131361916;
        public static final int tooltip = 2131361917;

        static {
            // Assigns in the reverse of declaration order, which is allowed: the two assignments
            // are independent, and each field only needs one definite assignment within this
            // block.
            activity_ads = 2131361818;
            ad_unified = 2131361824;
        }
    }
}
