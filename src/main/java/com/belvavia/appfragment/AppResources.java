/*
 * Holds named int constants, grouped by kind of resource into the nested classes Drawable, Layout,
 * Id, Color and Style under one final holder, in the shape of an Android R class. Nothing here
 * runs: each member is a public static final int set from a literal, so the Java compiler copies
 * the number into every class that reads it instead of looking it up at run time. Code elsewhere
 * names a value as, for example, AppResources.Drawable.logo and gets exactly the number written
 * here. Nothing in this class checks these numbers against anything. Any change to a value takes
 * effect only once every class that reads it has been recompiled. Each nested class uses its own
 * band of numbers, and the bands never overlap. Color is lowest, then Drawable, Id, Layout and
 * Style.
 */
package com.belvavia.appfragment;

/**
 * 工程资源类
 */
public final class AppResources {

    /**
     * drawable资源
     */
    public static final class Drawable {

        /**
         * logo takes 2131099933, one above loading_bg. Drawable's members are not declared in
         * numeric order, so the number for a new entry cannot be read off its neighbours in the
         * source. It has to match the resource the name stands for.
         */
        public static final int logo = 2131099933;

        // 加载动画
        public static final int loading_0 = 2131099924;
        /**
         * Together with loading_0 above, the eight frames loading_0 to loading_7 hold the unbroken
         * run 2131099924 to 2131099931, one apart in declaration order. Code that reaches a frame
         * as loading_0 plus an index from 0 to 7 would depend on that run staying unbroken. Code
         * that names each constant would not.
         */
        public static final int loading_1 = 2131099925;
        public static final int loading_2 = 2131099926;
        public static final int loading_3 = 2131099927;
        public static final int loading_4 = 2131099928;
        public static final int loading_5 = 2131099929;
        public static final int loading_6 = 2131099930;
        public static final int loading_7 = 2131099931;
        /**
         * loading_bg is 2131099932, the number straight after loading_7. So loading_0 plus 8 lands
         * on this entry rather than on a ninth frame.
         */
        public static final int loading_bg = 2131099932;

        /**
         * trans_bg is 2131099973, the highest value in Drawable, one above
         * toast_actionsheet_top_pressed.
         */
        public static final int trans_bg = 2131099973;

        /**
         * The three pressed states take 2131099703, 2131099704 and 2131099705, one for each of
         * left, right and single as the names have them. In numeric order they sit between the
         * ActionSheet selectors and alertdialog_bg.
         */
        public static final int alert_btn_left_pressed = 2131099703;

        public static final int alert_btn_right_pressed = 2131099704;

        public static final int alert_btn_single_pressed = 2131099705;

        /**
         * alertdialog_bg is 2131099706. With the pressed states above and the three selectors
         * after it, the alert entries fill 2131099703 to 2131099709 with no number skipped.
         */
        public static final int alertdialog_bg = 2131099706;

        /**
         * Each selector is one above the previous: left 2131099707, right 2131099708, single
         * 2131099709. This follows the same left, right, single order as the pressed states.
         */
        public static final int alertdialog_left_selector = 2131099707;
        public static final int alertdialog_right_selector = 2131099708;
        public static final int alertdialog_single_selector = 2131099709;

        //ActionSheet
        public static final int actionsheet_bottom_selector = 2131099699;
        /**
         * With actionsheet_bottom_selector at 2131099699, the four ActionSheet selectors take
         * 2131099699 to 2131099702. This group and the alert group together form one unbroken run
         * from 2131099699 to 2131099709, directly after the last abc_ entry at 2131099698.
         */
        public static final int actionsheet_middle_selector = 2131099700;
        public static final int actionsheet_single_selector = 2131099701;
        public static final int actionsheet_top_selector = 2131099702;

        /**
         * The eight toast_actionsheet entries take 2131099965 to 2131099972 in pairs, each pressed
         * value one above its normal one; bottom, for example, is 2131099965 and 2131099966. A
         * caller that swaps a pair still compiles and only gets the other number.
         */
        public static final int toast_actionsheet_bottom_normal = 2131099965;
        public static final int toast_actionsheet_bottom_pressed = 2131099966;
        public static final int toast_actionsheet_middle_normal = 2131099967;
        public static final int toast_actionsheet_middle_pressed = 2131099968;
        public static final int toast_actionsheet_single_normal = 2131099969;
        public static final int toast_actionsheet_single_pressed = 2131099970;
        public static final int toast_actionsheet_top_normal = 2131099971;
        public static final int toast_actionsheet_top_pressed = 2131099972;

        /**
         * The 51 abc_ entries from here down to abc_textfield_search_material hold 2131099648 to
         * 2131099698, one apart in declaration order. 2131099648 is the lowest number in Drawable.
         */
        public static final int abc_ab_share_pack_holo_dark = 2131099648;
        public static final int abc_ab_share_pack_holo_light = 2131099649;
        public static final int abc_btn_check_material = 2131099650;
        public static final int abc_btn_check_to_on_mtrl_000 = 2131099651;
        public static final int abc_btn_check_to_on_mtrl_015 = 2131099652;
        public static final int abc_btn_radio_material = 2131099653;
        public static final int abc_btn_radio_to_on_mtrl_000 = 2131099654;
        public static final int abc_btn_radio_to_on_mtrl_015 = 2131099655;
        public static final int abc_btn_switch_to_on_mtrl_00001 = 2131099656;
        public static final int abc_btn_switch_to_on_mtrl_00012 = 2131099657;
        public static final int abc_cab_background_internal_bg = 2131099658;
        public static final int abc_cab_background_top_material = 2131099659;
        public static final int abc_cab_background_top_mtrl_alpha = 2131099660;
        public static final int abc_edit_text_material = 2131099661;
        public static final int abc_ic_ab_back_mtrl_am_alpha = 2131099662;
        public static final int abc_ic_clear_mtrl_alpha = 2131099663;
        public static final int abc_ic_commit_search_api_mtrl_alpha = 2131099664;
        public static final int abc_ic_go_search_api_mtrl_alpha = 2131099665;
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131099666;
        public static final int abc_ic_menu_cut_mtrl_alpha = 2131099667;
        public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 2131099668;
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131099669;
        public static final int abc_ic_menu_selectall_mtrl_alpha = 2131099670;
        public static final int abc_ic_menu_share_mtrl_alpha = 2131099671;
        public static final int abc_ic_search_api_mtrl_alpha = 2131099672;
        public static final int abc_ic_voice_search_api_mtrl_alpha = 2131099673;
        public static final int abc_item_background_holo_dark = 2131099674;
        public static final int abc_item_background_holo_light = 2131099675;
        public static final int abc_list_divider_mtrl_alpha = 2131099676;
        public static final int abc_list_focused_holo = 2131099677;
        public static final int abc_list_longpressed_holo = 2131099678;
        public static final int abc_list_pressed_holo_dark = 2131099679;
        public static final int abc_list_pressed_holo_light = 2131099680;
        public static final int abc_list_selector_background_transition_holo_dark = 2131099681;
        public static final int abc_list_selector_background_transition_holo_light = 2131099682;
        public static final int abc_list_selector_disabled_holo_dark = 2131099683;
        public static final int abc_list_selector_disabled_holo_light = 2131099684;
        public static final int abc_list_selector_holo_dark = 2131099685;
        public static final int abc_list_selector_holo_light = 2131099686;
        public static final int abc_menu_hardkey_panel_mtrl_mult = 2131099687;
        public static final int abc_popup_background_mtrl_mult = 2131099688;
        public static final int abc_spinner_mtrl_am_alpha = 2131099689;
        public static final int abc_switch_thumb_material = 2131099690;
        public static final int abc_switch_track_mtrl_alpha = 2131099691;
        public static final int abc_tab_indicator_material = 2131099692;
        public static final int abc_tab_indicator_mtrl_alpha = 2131099693;
        public static final int abc_textfield_activated_mtrl_alpha = 2131099694;
        public static final int abc_textfield_default_mtrl_alpha = 2131099695;
        public static final int abc_textfield_search_activated_mtrl_alpha = 2131099696;
        public static final int abc_textfield_search_default_mtrl_alpha = 2131099697;
        public static final int abc_textfield_search_material = 2131099698;

        //刷新背景
        public static final int default_ptr_flip = 2131099735;
        /**
         * default_ptr_flip above is 2131099735 and default_ptr_rotate is 2131099736. No constant
         * in Drawable takes a number between 2131099709 and 2131099735, so these two stand apart
         * from the runs before them.
         */
        public static final int default_ptr_rotate = 2131099736;

        /**
         * The three indicator entries take 2131099914 to 2131099916. The extra space before the
         * equals sign in indicator_arrow has no effect on the constant.
         */
        public static final int indicator_arrow  = 2131099914;
        public static final int indicator_bg_bottom = 2131099915;
        public static final int indicator_bg_top = 2131099916;

        /**
         * The share images take 2131099906 to 2131099908, below the indicator entries declared
         * above them. Within each nested class the numbers rise in the alphabetical order of the
         * names, not in the order of these lines. Comparison is character by character, and upper
         * case sorts before lower case and before the underscore.
         */
        public static final int img_share_pengyouq = 2131099906;
        public static final int img_share_weibo = 2131099907;
        public static final int img_share_weixin = 2131099908;
    }

    /**
     * 布局文件
     */
    public static final class Layout {
        // 加载对话框布局
        public static final int fragment_loading = 2131296373;

        /**
         * share_dialog writes its modifiers as final static, which Java treats the same as static
         * final. It is still a compile-time constant like the rest.
         */
        public final static int share_dialog = 2131296428;

        /**
         * view_actionsheet is 2131296434, the highest number in Layout. Every Layout value lies
         * between 2131296256 and 2131296434, above all Id values and below all Style values. So no
         * layout constant shares a number with a constant of another kind.
         */
        public static final int view_actionsheet = 2131296434;

        /**
         * layou_alertdialog is 2131296397 and adress_dialog is 2131296350. Callers must spell them
         * exactly as declared, since any other spelling names no constant and fails to compile.
         */
        public static final int layou_alertdialog = 2131296397;
        public static final int adress_dialog = 2131296350;

        /**
         * date_layout is 2131296362 and has no numeric tie to Id.date, which is 2131165283 in the
         * Id band. The two are separate constants despite the shared word in their names.
         */
        public static final int date_layout = 2131296362;

        // 下拉刷新布局
        public static final int pull_to_refresh_header_horizontal = 2131296422;
        /**
         * With the horizontal header at 2131296422 above, the two pull-to-refresh headers are
         * consecutive, 2131296422 and 2131296423.
         */
        public static final int pull_to_refresh_header_vertical = 2131296423;


        //布局
        public static final int abc_action_bar_title_item = 2131296256;
        /**
         * The 23 abc_ layouts from abc_action_bar_title_item at 2131296256 to
         * abc_simple_dropdown_hint at 2131296278 run one apart in declaration order. 2131296256 is
         * the lowest number in Layout.
         */
        public static final int abc_action_bar_up_container = 2131296257;
        public static final int abc_action_bar_view_list_nav_layout = 2131296258;
        public static final int abc_action_menu_item_layout = 2131296259;
        public static final int abc_action_menu_layout = 2131296260;
        public static final int abc_action_mode_bar = 2131296261;
        public static final int abc_action_mode_close_item_material = 2131296262;
        public static final int abc_activity_chooser_view = 2131296263;
        public static final int abc_activity_chooser_view_include = 2131296264;
        public static final int abc_activity_chooser_view_list_item = 2131296265;
        public static final int abc_expanded_menu_layout = 2131296266;
        public static final int abc_list_menu_item_checkbox = 2131296267;
        public static final int abc_list_menu_item_icon = 2131296268;
        public static final int abc_list_menu_item_layout = 2131296269;
        public static final int abc_list_menu_item_radio = 2131296270;
        public static final int abc_popup_menu_item_layout = 2131296271;
        public static final int abc_screen_content_include = 2131296272;
        public static final int abc_screen_simple = 2131296273;
        public static final int abc_screen_simple_overlay_action_mode = 2131296274;
        public static final int abc_screen_toolbar = 2131296275;
        public static final int abc_search_dropdown_item_icons_2line = 2131296276;
        public static final int abc_search_view = 2131296277;
        public static final int abc_simple_dropdown_hint = 2131296278;
        /**
         * support_simple_spinner_dropdown_item stands apart at 2131296431, between share_dialog at
         * 2131296428 and view_actionsheet at 2131296434, because its name sorts between theirs.
         */
        public static final int support_simple_spinner_dropdown_item = 2131296431;

    }

    /**
     * 控件
     */
    public static final class Id {
        /**
         * txt_title is 2131165755 and txt_msg is 2131165754, declared in the opposite order to
         * their values. The order of declaration has no effect on what a constant holds.
         */
        public static final int txt_title = 2131165755;
        public static final int txt_msg = 2131165754;

        /**
         * txt_cancel and txt_confirm are 2131165752 and 2131165753, so the four txt_ ids fill
         * 2131165752 to 2131165755 without a gap.
         */
        public static final int txt_cancel = 2131165752;
        public static final int txt_confirm = 2131165753;

        // 选择控件具
        public static final int date = 2131165283;

        /**
         * The three rl_ ids appear here in descending order: 2131165603, 2131165602 and
         * 2131165601. Each is a constant expression, so it can serve as a case label in a switch
         * on an id. Two labels with the same value in one switch are rejected at compile time.
         */
        public final static int rl_weixin_py = 2131165603;
        public final static int rl_weixin_fri = 2131165602;
        public final static int rl_weibo = 2131165601;

        /**
         * gridview at 2131165355 and scrollview at 2131165616 are far apart because each takes the
         * place its name falls among all the ids, not the place of its line here.
         */
        public static final int gridview = 2131165355;
        public static final int scrollview = 2131165616;

        /**
         * sLayout_content is 2131165610 and lLayout_content is 2131165432. The names differ only
         * in their first letter, so a slip between them compiles and only shows up as the other
         * number.
         */
        public final static int sLayout_content = 2131165610;
        public final static int lLayout_content = 2131165432;

        /**
         * lLayout_bg is 2131165431, one below lLayout_content, because bg sorts before content.
         */
        public final static int lLayout_bg = 2131165431;

        /**
         * gifView1 holds 2131165346, which places it between fl_inner at 2131165338 and gridview
         * at 2131165355 in name order.
         */
        public final static int gifView1 = 2131165346;

        /**
         * loading_bar is 2131165466 and loading_text is 2131165468. No constant here takes
         * 2131165467, so the two are not adjacent and neither is the other plus one.
         */
        public static final int loading_bar = 2131165466;
        public static final int loading_text = 2131165468;

        /**
         * list_item is 2131165442, above listMode at 2131165439 further down, because an
         * upper-case M sorts before an underscore.
         */
        public static final int list_item = 2131165442;


        /**
         * edit_query is 2131165319, just above dropdown at 2131165317 and just below end at
         * 2131165323.
         */
        public static final int edit_query = 2131165319;

        //选择城市
        public static final int mypicker = 2131165508;
        /**
         * With mypicker at 2131165508, the three picker ids are 2131165508, 2131165677 for
         * townpicker and 2131165552 for propicker. All three are distinct, so a handler that tells
         * them apart by id cannot mistake one for another.
         */
        public static final int townpicker = 2131165677;
        public static final int propicker = 2131165552;

        //webview
        public static final int webview = 2131165780;

        /**
         * img_line at 2131165389 and fl_inner at 2131165338 sit inside the range of the
         * library-style ids further down. Their numbers fall among those by name rather than in a
         * block of their own.
         */
        public static final int img_line = 2131165389;
        public static final int fl_inner = 2131165338;

        //刷新
        public static final int pull_to_refresh_image = 2131165558;
        /**
         * With pull_to_refresh_image at 2131165558, the four pull-to-refresh ids run one apart
         * from 2131165558 to 2131165561. They come after propicker at 2131165552 in name order.
         */
        public static final int pull_to_refresh_progress = 2131165559;
        public static final int pull_to_refresh_sub_text = 2131165560;
        public static final int pull_to_refresh_text = 2131165561;

        //上面是自定义添加的
        public static final int action_bar = 2131165189;
        /**
         * From action_bar at 2131165189 down to activity_chooser_view_content at 2131165202,
         * fourteen ids run one apart. 2131165189 is the lowest number in Id.
         */
        public static final int action_bar_activity_content = 2131165190;
        public static final int action_bar_container = 2131165191;
        public static final int action_bar_root = 2131165192;
        public static final int action_bar_spinner = 2131165193;
        public static final int action_bar_subtitle = 2131165194;
        public static final int action_bar_title = 2131165195;
        public static final int action_context_bar = 2131165196;
        public static final int action_menu_divider = 2131165197;
        public static final int action_menu_presenter = 2131165198;
        public static final int action_mode_bar = 2131165199;
        public static final int action_mode_bar_stub = 2131165200;
        public static final int action_mode_close_button = 2131165201;
        public static final int activity_chooser_view_content = 2131165202;
        /**
         * From here to the end of Id, every line is in rising numeric order, unlike the ids
         * declared above the action_bar block. The class ends at wrap_content, 2131165784, the
         * highest Id value.
         */
        public static final int always = 2131165206;
        public static final int beginning = 2131165215;
        /**
         * btn_neg is 2131165226 and btn_pos is 2131165228, two apart, so one cannot be derived
         * from the other by adding one.
         */
        public static final int btn_neg = 2131165226;
        public static final int btn_pos = 2131165228;
        public static final int checkbox = 2131165245;
        public static final int collapseActionView = 2131165267;
        public static final int decor_content_parent = 2131165289;
        public static final int default_activity_button = 2131165290;
        public static final int dialog = 2131165294;
        public static final int disableHome = 2131165295;
        public static final int dropdown = 2131165317;
        public static final int end = 2131165323;
        public static final int expand_activities_button = 2131165333;
        public static final int expanded_menu = 2131165334;
        /**
         * home at 2131165364 and homeAsUp at 2131165365 are adjacent. All Id values lie between
         * 2131165189 and 2131165784, above every Drawable value and below every Layout value.
         */
        public static final int home = 2131165364;
        public static final int homeAsUp = 2131165365;
        public static final int icon = 2131165378;
        public static final int ifRoom = 2131165380;
        public static final int image = 2131165381;
        public static final int listMode = 2131165439;
        public static final int middle = 2131165499;
        public static final int never = 2131165513;
        public static final int none = 2131165519;
        public static final int normal = 2131165520;
        public static final int progress_circular = 2131165550;
        public static final int progress_horizontal = 2131165551;
        public static final int radio = 2131165565;
        public static final int search_badge = 2131165617;
        public static final int search_bar = 2131165618;
        public static final int search_button = 2131165621;
        public static final int search_close_btn = 2131165622;
        public static final int search_edit_frame = 2131165624;
        public static final int search_go_btn = 2131165625;
        public static final int search_mag_icon = 2131165628;
        public static final int search_plate = 2131165629;
        public static final int search_src_text = 2131165630;
        public static final int search_voice_btn = 2131165631;
        public static final int shortcut = 2131165643;
        public static final int showCustom = 2131165644;
        public static final int showHome = 2131165645;
        public static final int showTitle = 2131165646;
        public static final int split_action_bar = 2131165650;
        public static final int submit_area = 2131165655;
        public static final int tabMode = 2131165663;
        /**
         * Id.title at 2131165669 and Id.txt_title at 2131165755 are different numbers. Using one
         * where the other is meant compiles without complaint.
         */
        public static final int title = 2131165669;
        public static final int up = 2131165758;
        public static final int useLogo = 2131165763;
        public static final int withText = 2131165783;
        /**
         * wrap_content here is the Id constant 2131165784, not
         * ViewGroup.LayoutParams.WRAP_CONTENT, which is -2. Passing it as a width or height would
         * not mean wrap content.
         */
        public static final int wrap_content = 2131165784;

    }

    /**
     * Color holds the lowest band in this class, 2130968576 to 2130968672. Its 97 constants fill
     * that range with every number used exactly once, in the alphabetical order of their names.
     * Any number inside the range given to a new color would repeat an existing one.
     */
    public static final class Color {
        /**
         * red_btn is 2130968656 and progress_color is 2130968655, declared in reverse numeric
         * order. result_view at 2130968657 follows red_btn by name.
         */
        public static final int red_btn = 2130968656;
        public static final int progress_color = 2130968655;
        /**
         * 白
         */
        public static final int white = 2130968669;
        /**
         * white_gray is 2130968670, one above white at 2130968669 and one below yellow at
         * 2130968671.
         */
        public static final int white_gray = 2130968670;
        /**
         * 透明
         */
        public static final int transparent = 2130968667;
        /**
         * 灰色
         */
        public static final int gray_b7 = 2130968624;
        /**
         * 灰色
         */
        public static final int gray_b8 = 2130968625;
        /**
         * 灰色
         */
        public static final int gray_4d = 2130968622;
        /**
         * 灰色
         */
        public static final int gray_78 = 2130968623;
        /**
         * 灰色
         */
        public static final int gray_ce = 2130968626;
        /**
         * 灰色
         */
        public static final int gray_de = 2130968627;
        /**
         * 灰色
         */
        public static final int gray_f5 = 2130968628;
        /**
         * title_bg_yellow is 2130968666, just below transparent at 2130968667. green is 2130968629
         * and green_text is 2130968631, while green_corner, declared further down, takes
         * 2130968630 between them.
         */
        public final static int title_bg_yellow = 2130968666;
        public final static int green = 2130968629;
        public final static int green_text = 2130968631;
        /**
         * 选中黄
         */
        public final static int yellow = 2130968671;
        /**
         * 页签图标字体默认颜色
         */
        public static final int C1 = 2130968576;
        /**
         * 页签图标字体选中颜色
         */
        public static final int C2 = 2130968577;
        /**
         * 页签标题字体默认颜色
         */
        public static final int C3 = 2130968578;
        /**
         * 页签标题字体选中颜色
         */
        public static final int C4 = 2130968579;
        /**
         * YELLO
         */
        public static final int C5 = 2130968580;
        /**
         * C6 to C8 take 2130968581 to 2130968583. With C1 to C5 above, they fill 2130968576 to
         * 2130968583, the first eight numbers of the Color band, because upper-case C sorts before
         * every lower-case name.
         */
        public static final int C6 = 2130968581;
        public static final int C7 = 2130968582;
        public static final int C8 = 2130968583;


        /**
         * green_corner is 2130968630 and yellow_corner is 2130968672, the highest value in Color.
         */
        public final static int green_corner = 2130968630;
        public final static int yellow_corner = 2130968672;

        /**
         * item_click is 2130968638. bg_headerbar_press and bg_popup_bottom take 2130968603 and
         * 2130968604, slotting between background_material_light at 2130968602 and
         * bright_foreground_disabled_material_dark at 2130968605 below.
         */
        public final static int item_click = 2130968638;
        public final static int bg_headerbar_press = 2130968603;
        public final static int bg_popup_bottom = 2130968604;

        /**
         * viewfinder_mask, result_view and possible_result_points take 2130968668, 2130968657 and
         * 2130968646. They are spread through the band rather than grouped, since each sits where
         * its name sorts.
         */
        public final static int viewfinder_mask = 2130968668;
        public final static int result_view = 2130968657;
        public final static int possible_result_points = 2130968646;

        /**
         * input_hint_color is 2130968636 and input_line_bg is 2130968637, right after
         * hint_foreground_material_light at 2130968635 and just before item_click at 2130968638.
         */
        public final static int input_hint_color = 2130968636;

        public final static int input_line_bg = 2130968637;

        /**
         * error_color is 2130968621, just above dim_foreground_material_light at 2130968620 and
         * just below gray_4d at 2130968622. The seven gray_ colors then fill 2130968622 to
         * 2130968628 in name order.
         */
        public final static int error_color = 2130968621;


        /**
         * From here to background_material_light, nineteen colors run one apart from 2130968584 to
         * 2130968602, directly after C8 at 2130968583.
         */
        public final static int abc_background_cache_hint_selector_material_dark = 2130968584;
        public final static int abc_background_cache_hint_selector_material_light = 2130968585;
        public final static int abc_input_method_navigation_guard = 2130968586;
        public final static int abc_primary_text_disable_only_material_dark = 2130968587;
        public final static int abc_primary_text_disable_only_material_light = 2130968588;
        public final static int abc_primary_text_material_dark = 2130968589;
        public final static int abc_primary_text_material_light = 2130968590;
        public final static int abc_search_url_text = 2130968591;
        public final static int abc_search_url_text_normal = 2130968592;
        public final static int abc_search_url_text_pressed = 2130968593;
        public final static int abc_search_url_text_selected = 2130968594;
        public final static int abc_secondary_text_material_dark = 2130968595;
        public final static int abc_secondary_text_material_light = 2130968596;
        public final static int accent_material_dark = 2130968597;
        public final static int accent_material_light = 2130968598;
        public final static int background_floating_material_dark = 2130968599;
        public final static int background_floating_material_light = 2130968600;
        public final static int background_material_dark = 2130968601;
        public final static int background_material_light = 2130968602;
        /**
         * The run picks up again at 2130968605 after the two bg_ colors and goes one apart for
         * sixteen values, to dim_foreground_material_light at 2130968620.
         */
        public final static int bright_foreground_disabled_material_dark = 2130968605;
        public final static int bright_foreground_disabled_material_light = 2130968606;
        public final static int bright_foreground_inverse_material_dark = 2130968607;
        public final static int bright_foreground_inverse_material_light = 2130968608;
        public final static int bright_foreground_material_dark = 2130968609;
        public final static int bright_foreground_material_light = 2130968610;
        public final static int button_material_dark = 2130968611;
        public final static int button_material_light = 2130968612;
        public final static int colorAccent = 2130968613;
        public final static int colorPrimary = 2130968614;
        public final static int colorPrimaryDark = 2130968615;
        /**
         * colorstyle at 2130968616 follows colorPrimaryDark at 2130968615 because a lower-case s
         * sorts after an upper-case P.
         */
        public final static int colorstyle = 2130968616;
        public final static int dim_foreground_disabled_material_dark = 2130968617;
        public final static int dim_foreground_disabled_material_light = 2130968618;
        public final static int dim_foreground_material_dark = 2130968619;
        public final static int dim_foreground_material_light = 2130968620;
        /**
         * The highlighted_text and hint_foreground pairs take 2130968632 to 2130968635, right
         * after green_text at 2130968631.
         */
        public final static int highlighted_text_material_dark = 2130968632;
        public final static int highlighted_text_material_light = 2130968633;
        public final static int hint_foreground_material_dark = 2130968634;
        public final static int hint_foreground_material_light = 2130968635;
        /**
         * The link_text and material_ colors run one apart from 2130968639 to 2130968645.
         * possible_result_points takes 2130968646 before the primary_ colors start at 2130968647.
         */
        public final static int link_text_material_dark = 2130968639;
        public final static int link_text_material_light = 2130968640;
        public final static int material_blue_grey_800 = 2130968641;
        public final static int material_blue_grey_900 = 2130968642;
        public final static int material_blue_grey_950 = 2130968643;
        public final static int material_deep_teal_200 = 2130968644;
        public final static int material_deep_teal_500 = 2130968645;
        /**
         * The eight primary_ colors run one apart from 2130968647 to 2130968654. They are followed
         * by progress_color, red_btn and result_view at 2130968655 to 2130968657.
         */
        public final static int primary_dark_material_dark = 2130968647;
        public final static int primary_dark_material_light = 2130968648;
        public final static int primary_material_dark = 2130968649;
        public final static int primary_material_light = 2130968650;
        public final static int primary_text_default_material_dark = 2130968651;
        public final static int primary_text_default_material_light = 2130968652;
        public final static int primary_text_disabled_material_dark = 2130968653;
        public final static int primary_text_disabled_material_light = 2130968654;
        /**
         * The ripple_, secondary_text_ and switch_thumb_ colors run 2130968658 to 2130968665. The
         * band then closes with title_bg_yellow through yellow_corner at 2130968666 to 2130968672.
         */
        public final static int ripple_material_dark = 2130968658;
        public final static int ripple_material_light = 2130968659;
        public final static int secondary_text_default_material_dark = 2130968660;
        public final static int secondary_text_default_material_light = 2130968661;
        public final static int secondary_text_disabled_material_dark = 2130968662;
        public final static int secondary_text_disabled_material_light = 2130968663;
        public final static int switch_thumb_normal_material_dark = 2130968664;
        public final static int switch_thumb_normal_material_light = 2130968665;

    }

    /**
     * Style holds the highest band in this class, 2131492864 to 2131493139. Unlike Color, it
     * leaves numbers that no constant here takes; for example, 2131492977 to 2131492984 lie
     * between Base_Widget_AppCompat_Toolbar_Button_Navigation and MyLoadDialog. So the width of
     * its range says nothing about how many styles it has.
     */
    public static final class Style {
        /**
         * ActionSheetDialogAnimation and ActionSheetDialogStyle are 2131492864 and 2131492865, the
         * first two numbers of the band.
         */
        public static final int ActionSheetDialogAnimation = 2131492864;
        public static final int ActionSheetDialogStyle = 2131492865;
        // 加载动画
        public static final int MyLoadDialog = 2131492985;
        /**
         * AlertDialogStyle is 2131492866. It is declared after MyLoadDialog at 2131492985 but
         * numbered between ActionSheetDialogStyle and AppTheme because of its name.
         */
        public static final int AlertDialogStyle = 2131492866;

        //底部菜单样式
        public static final int NavPage = 2131492986;


        /**
         * From AppTheme at 2131492867 to Base_Widget_AppCompat_Toolbar_Button_Navigation at
         * 2131492976, 110 styles run one apart in declaration order.
         */
        public static final int AppTheme = 2131492867;
        public static final int Base_TextAppearance_AppCompat = 2131492868;
        public static final int Base_TextAppearance_AppCompat_Body1 = 2131492869;
        public static final int Base_TextAppearance_AppCompat_Body2 = 2131492870;
        public static final int Base_TextAppearance_AppCompat_Button = 2131492871;
        public static final int Base_TextAppearance_AppCompat_Caption = 2131492872;
        public static final int Base_TextAppearance_AppCompat_Display1 = 2131492873;
        public static final int Base_TextAppearance_AppCompat_Display2 = 2131492874;
        public static final int Base_TextAppearance_AppCompat_Display3 = 2131492875;
        public static final int Base_TextAppearance_AppCompat_Display4 = 2131492876;
        public static final int Base_TextAppearance_AppCompat_Headline = 2131492877;
        public static final int Base_TextAppearance_AppCompat_Inverse = 2131492878;
        public static final int Base_TextAppearance_AppCompat_Large = 2131492879;
        public static final int Base_TextAppearance_AppCompat_Large_Inverse = 2131492880;
        public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2131492881;
        public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2131492882;
        public static final int Base_TextAppearance_AppCompat_Medium = 2131492883;
        public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 2131492884;
        public static final int Base_TextAppearance_AppCompat_Menu = 2131492885;
        public static final int Base_TextAppearance_AppCompat_SearchResult = 2131492886;
        public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 2131492887;
        public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 2131492888;
        public static final int Base_TextAppearance_AppCompat_Small = 2131492889;
        public static final int Base_TextAppearance_AppCompat_Small_Inverse = 2131492890;
        public static final int Base_TextAppearance_AppCompat_Subhead = 2131492891;
        public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 2131492892;
        public static final int Base_TextAppearance_AppCompat_Title = 2131492893;
        public static final int Base_TextAppearance_AppCompat_Title_Inverse = 2131492894;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 2131492895;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2131492896;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2131492897;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 2131492898;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2131492899;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2131492900;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 2131492901;
        public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 2131492902;
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 2131492903;
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 2131492904;
        public static final int Base_TextAppearance_AppCompat_Widget_Switch = 2131492905;
        public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2131492906;
        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 2131492907;
        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 2131492908;
        /**
         * Base_Theme_AppCompat is 2131492909. The Base_V themes below run one apart from
         * 2131492924 to 2131492938. Names compare character by character, so V11 and V14 come
         * before V21, which comes before V7.
         */
        public static final int Base_Theme_AppCompat = 2131492909;
        public static final int Base_Theme_AppCompat_CompactMenu = 2131492910;
        public static final int Base_Theme_AppCompat_Dialog = 2131492911;
        public static final int Base_Theme_AppCompat_Dialog_FixedSize = 2131492912;
        public static final int Base_Theme_AppCompat_DialogWhenLarge = 2131492913;
        public static final int Base_Theme_AppCompat_Light = 2131492914;
        public static final int Base_Theme_AppCompat_Light_DarkActionBar = 2131492915;
        public static final int Base_Theme_AppCompat_Light_Dialog = 2131492916;
        public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 2131492917;
        public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 2131492918;
        public static final int Base_ThemeOverlay_AppCompat = 2131492919;
        public static final int Base_ThemeOverlay_AppCompat_ActionBar = 2131492920;
        public static final int Base_ThemeOverlay_AppCompat_Dark = 2131492921;
        public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 2131492922;
        public static final int Base_ThemeOverlay_AppCompat_Light = 2131492923;
        public static final int Base_V11_Theme_AppCompat = 2131492924;
        public static final int Base_V11_Theme_AppCompat_Dialog = 2131492925;
        public static final int Base_V11_Theme_AppCompat_Light = 2131492926;
        public static final int Base_V11_Theme_AppCompat_Light_Dialog = 2131492927;
        public static final int Base_V14_Theme_AppCompat = 2131492928;
        public static final int Base_V14_Theme_AppCompat_Dialog = 2131492929;
        public static final int Base_V14_Theme_AppCompat_Light = 2131492930;
        public static final int Base_V14_Theme_AppCompat_Light_Dialog = 2131492931;
        public static final int Base_V21_Theme_AppCompat = 2131492932;
        public static final int Base_V21_Theme_AppCompat_Dialog = 2131492933;
        public static final int Base_V21_Theme_AppCompat_Light = 2131492934;
        public static final int Base_V21_Theme_AppCompat_Light_Dialog = 2131492935;
        public static final int Base_V7_Theme_AppCompat = 2131492936;
        public static final int Base_V7_Theme_AppCompat_Dialog = 2131492937;
        public static final int Base_V7_Theme_AppCompat_Light = 2131492938;
        public static final int Base_Widget_AppCompat_ActionBar = 2131492939;
        public static final int Base_Widget_AppCompat_ActionBar_Solid = 2131492940;
        public static final int Base_Widget_AppCompat_ActionBar_TabBar = 2131492941;
        public static final int Base_Widget_AppCompat_ActionBar_TabText = 2131492942;
        public static final int Base_Widget_AppCompat_ActionBar_TabView = 2131492943;
        public static final int Base_Widget_AppCompat_ActionButton = 2131492944;
        public static final int Base_Widget_AppCompat_ActionButton_CloseMode = 2131492945;
        public static final int Base_Widget_AppCompat_ActionButton_Overflow = 2131492946;
        public static final int Base_Widget_AppCompat_ActionMode = 2131492947;
        public static final int Base_Widget_AppCompat_ActivityChooserView = 2131492948;
        public static final int Base_Widget_AppCompat_AutoCompleteTextView = 2131492949;
        public static final int Base_Widget_AppCompat_CompoundButton_Switch = 2131492950;
        public static final int Base_Widget_AppCompat_DrawerArrowToggle = 2131492951;
        public static final int Base_Widget_AppCompat_DropDownItem_Spinner = 2131492952;
        public static final int Base_Widget_AppCompat_EditText = 2131492953;
        public static final int Base_Widget_AppCompat_Light_ActionBar = 2131492954;
        public static final int Base_Widget_AppCompat_Light_ActionBar_Solid = 2131492955;
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar = 2131492956;
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabText = 2131492957;
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2131492958;
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabView = 2131492959;
        public static final int Base_Widget_AppCompat_Light_ActivityChooserView = 2131492960;
        public static final int Base_Widget_AppCompat_Light_AutoCompleteTextView = 2131492961;
        public static final int Base_Widget_AppCompat_Light_PopupMenu = 2131492962;
        public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow = 2131492963;
        public static final int Base_Widget_AppCompat_ListPopupWindow = 2131492964;
        public static final int Base_Widget_AppCompat_ListView_DropDown = 2131492965;
        public static final int Base_Widget_AppCompat_ListView_Menu = 2131492966;
        public static final int Base_Widget_AppCompat_PopupMenu = 2131492967;
        public static final int Base_Widget_AppCompat_PopupMenu_Overflow = 2131492968;
        public static final int Base_Widget_AppCompat_PopupWindow = 2131492969;
        public static final int Base_Widget_AppCompat_ProgressBar = 2131492970;
        public static final int Base_Widget_AppCompat_ProgressBar_Horizontal = 2131492971;
        public static final int Base_Widget_AppCompat_SearchView = 2131492972;
        public static final int Base_Widget_AppCompat_Spinner = 2131492973;
        public static final int Base_Widget_AppCompat_Spinner_DropDown_ActionBar = 2131492974;
        public static final int Base_Widget_AppCompat_Toolbar = 2131492975;
        public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation = 2131492976;
        /**
         * The Platform_AppCompat styles take 2131492993 to 2131492996. No constant here takes
         * 2131492987 to 2131492992, the numbers between NavPage at 2131492986 and this group.
         */
        public static final int Platform_AppCompat = 2131492993;
        public static final int Platform_AppCompat_Dialog = 2131492994;
        public static final int Platform_AppCompat_Light = 2131492995;
        public static final int Platform_AppCompat_Light_Dialog = 2131492996;
        /**
         * The twelve RtlOverlay styles run one apart from 2131493004 to 2131493015. 2131493016 and
         * 2131493017 are taken by no constant here.
         */
        public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem = 2131493004;
        public static final int RtlOverlay_Widget_AppCompat_ActionButton_CloseMode = 2131493005;
        public static final int RtlOverlay_Widget_AppCompat_ActionButton_Overflow = 2131493006;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem = 2131493007;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup = 2131493008;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text = 2131493009;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown = 2131493010;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = 2131493011;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = 2131493012;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = 2131493013;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = 2131493014;
        public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 2131493015;
        /**
         * The 44 TextAppearance styles run one apart from 2131493018 to 2131493061. The Theme and
         * ThemeOverlay styles then continue straight on to 2131493076.
         */
        public static final int TextAppearance_AppCompat = 2131493018;
        public static final int TextAppearance_AppCompat_Body1 = 2131493019;
        public static final int TextAppearance_AppCompat_Body2 = 2131493020;
        public static final int TextAppearance_AppCompat_Button = 2131493021;
        public static final int TextAppearance_AppCompat_Caption = 2131493022;
        public static final int TextAppearance_AppCompat_Display1 = 2131493023;
        public static final int TextAppearance_AppCompat_Display2 = 2131493024;
        public static final int TextAppearance_AppCompat_Display3 = 2131493025;
        public static final int TextAppearance_AppCompat_Display4 = 2131493026;
        public static final int TextAppearance_AppCompat_Headline = 2131493027;
        public static final int TextAppearance_AppCompat_Inverse = 2131493028;
        public static final int TextAppearance_AppCompat_Large = 2131493029;
        public static final int TextAppearance_AppCompat_Large_Inverse = 2131493030;
        public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 2131493031;
        public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 2131493032;
        public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2131493033;
        public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2131493034;
        public static final int TextAppearance_AppCompat_Medium = 2131493035;
        public static final int TextAppearance_AppCompat_Medium_Inverse = 2131493036;
        public static final int TextAppearance_AppCompat_Menu = 2131493037;
        public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 2131493038;
        public static final int TextAppearance_AppCompat_SearchResult_Title = 2131493039;
        public static final int TextAppearance_AppCompat_Small = 2131493040;
        public static final int TextAppearance_AppCompat_Small_Inverse = 2131493041;
        public static final int TextAppearance_AppCompat_Subhead = 2131493042;
        public static final int TextAppearance_AppCompat_Subhead_Inverse = 2131493043;
        public static final int TextAppearance_AppCompat_Title = 2131493044;
        public static final int TextAppearance_AppCompat_Title_Inverse = 2131493045;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 2131493046;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2131493047;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2131493048;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 2131493049;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2131493050;
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2131493051;
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 2131493052;
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 2131493053;
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 2131493054;
        public static final int TextAppearance_AppCompat_Widget_DropDownItem = 2131493055;
        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 2131493056;
        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 2131493057;
        public static final int TextAppearance_AppCompat_Widget_Switch = 2131493058;
        public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2131493059;
        public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 2131493060;
        public static final int TextAppearance_Widget_AppCompat_Toolbar_Title = 2131493061;
        public static final int Theme_AppCompat = 2131493062;
        public static final int Theme_AppCompat_CompactMenu = 2131493063;
        public static final int Theme_AppCompat_Dialog = 2131493064;
        public static final int Theme_AppCompat_DialogWhenLarge = 2131493065;
        public static final int Theme_AppCompat_Light = 2131493066;
        public static final int Theme_AppCompat_Light_DarkActionBar = 2131493067;
        public static final int Theme_AppCompat_Light_Dialog = 2131493068;
        public static final int Theme_AppCompat_Light_DialogWhenLarge = 2131493069;
        public static final int Theme_AppCompat_Light_NoActionBar = 2131493070;
        public static final int Theme_AppCompat_NoActionBar = 2131493071;
        public static final int ThemeOverlay_AppCompat = 2131493072;
        public static final int ThemeOverlay_AppCompat_ActionBar = 2131493073;
        public static final int ThemeOverlay_AppCompat_Dark = 2131493074;
        public static final int ThemeOverlay_AppCompat_Dark_ActionBar = 2131493075;
        public static final int ThemeOverlay_AppCompat_Light = 2131493076;
        /**
         * The 51 Widget styles run one apart from 2131493080 to 2131493130, after three numbers
         * that no constant here takes.
         */
        public static final int Widget_AppCompat_ActionBar = 2131493080;
        public static final int Widget_AppCompat_ActionBar_Solid = 2131493081;
        public static final int Widget_AppCompat_ActionBar_TabBar = 2131493082;
        public static final int Widget_AppCompat_ActionBar_TabText = 2131493083;
        public static final int Widget_AppCompat_ActionBar_TabView = 2131493084;
        public static final int Widget_AppCompat_ActionButton = 2131493085;
        public static final int Widget_AppCompat_ActionButton_CloseMode = 2131493086;
        public static final int Widget_AppCompat_ActionButton_Overflow = 2131493087;
        public static final int Widget_AppCompat_ActionMode = 2131493088;
        public static final int Widget_AppCompat_ActivityChooserView = 2131493089;
        public static final int Widget_AppCompat_AutoCompleteTextView = 2131493090;
        public static final int Widget_AppCompat_CompoundButton_Switch = 2131493091;
        public static final int Widget_AppCompat_DrawerArrowToggle = 2131493092;
        public static final int Widget_AppCompat_DropDownItem_Spinner = 2131493093;
        public static final int Widget_AppCompat_EditText = 2131493094;
        public static final int Widget_AppCompat_Light_ActionBar = 2131493095;
        public static final int Widget_AppCompat_Light_ActionBar_Solid = 2131493096;
        public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 2131493097;
        public static final int Widget_AppCompat_Light_ActionBar_TabBar = 2131493098;
        public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 2131493099;
        public static final int Widget_AppCompat_Light_ActionBar_TabText = 2131493100;
        public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2131493101;
        public static final int Widget_AppCompat_Light_ActionBar_TabView = 2131493102;
        public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 2131493103;
        public static final int Widget_AppCompat_Light_ActionButton = 2131493104;
        public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 2131493105;
        public static final int Widget_AppCompat_Light_ActionButton_Overflow = 2131493106;
        public static final int Widget_AppCompat_Light_ActionMode_Inverse = 2131493107;
        public static final int Widget_AppCompat_Light_ActivityChooserView = 2131493108;
        public static final int Widget_AppCompat_Light_AutoCompleteTextView = 2131493109;
        public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 2131493110;
        public static final int Widget_AppCompat_Light_ListPopupWindow = 2131493111;
        public static final int Widget_AppCompat_Light_ListView_DropDown = 2131493112;
        public static final int Widget_AppCompat_Light_PopupMenu = 2131493113;
        public static final int Widget_AppCompat_Light_PopupMenu_Overflow = 2131493114;
        public static final int Widget_AppCompat_Light_SearchView = 2131493115;
        public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 2131493116;
        public static final int Widget_AppCompat_ListPopupWindow = 2131493117;
        public static final int Widget_AppCompat_ListView_DropDown = 2131493118;
        public static final int Widget_AppCompat_ListView_Menu = 2131493119;
        public static final int Widget_AppCompat_PopupMenu = 2131493120;
        public static final int Widget_AppCompat_PopupMenu_Overflow = 2131493121;
        public static final int Widget_AppCompat_PopupWindow = 2131493122;
        public static final int Widget_AppCompat_ProgressBar = 2131493123;
        public static final int Widget_AppCompat_ProgressBar_Horizontal = 2131493124;
        public static final int Widget_AppCompat_SearchView = 2131493125;
        public static final int Widget_AppCompat_Spinner = 2131493126;
        public static final int Widget_AppCompat_Spinner_DropDown = 2131493127;
        public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 2131493128;
        public static final int Widget_AppCompat_Toolbar = 2131493129;
        public static final int Widget_AppCompat_Toolbar_Button_Navigation = 2131493130;
        /**
         * loading_small is 2131493139, the highest number in this class. Its lower-case name sorts
         * after every capitalised style name, which places it last.
         */
        public static final int loading_small = 2131493139;

    }

}
