package it.b77.pianomasterchristmas;

/**
 * Content Management Layer.
 * Auto-generated class that provides all the IDs needed for effective access
 * to strings, animations, images and layout views.
 */
public final class R {
    /**
     * Attribute Management.
     * Auto-generated class that provides all the attributes.
     */
    public static final class attr {
    }
    /**
     * Array Management.
     * Auto-generated class that provides all the arrays.
     */
    public static final class array {
        /**
         * Available key number values.
         */
        public static final int key_number_values=0x7f060000;
        /**
         * Songs IDs.
         */
        public static final int song_ids=0x7f060001;
        /**
         * Songs names.
         */
        public static final int song_names=0x7f060002;
        /**
         * Songs authors.
         */
        public static final int song_authors=0x7f060003;
        /**
         * Songs durations.
         */
        public static final int song_duration=0x7f060004;
        /**
         * Songs difficulties.
         */
        public static final int song_difficulty=0x7f060005;
        /**
         * Difficulties.
         */
        public static final int difficulties=0x7f060006;
        /**
         * Rating values.
         */
        public static final int rating=0x7f060007;
        /**
         * Rating colors.
         */
        public static final int rating_color=0x7f060008;
    }
    /**
     * Drawable Management.
     * Auto-generated class that provides all the drawables.
     */
    public static final class drawable {
        /**
         * Background.
         */
        public static final int background=0x7f020000;
        /**
         * Button selector.
         */
        public static final int button_selector=0x7f020001;
        /**
         * Combo.
         */
        public static final int combo=0x7f020002;
        /**
         * Icon.
         */
        public static final int icon=0x7f020003;
        /**
         * Icon row selector.
         */
        public static final int icon_row_selector=0x7f020004;
        /**
         * Black key.
         */
        public static final int key_black=0x7f020005;
        /**
         * Black key - pressed.
         */
        public static final int key_black_pressed=0x7f020006;
        /**
         * White key.
         */
        public static final int key_white=0x7f020007;
        /**
         * White key - pressed.
         */
        public static final int key_white_pressed=0x7f020008;
        /**
         * Black note.
         */
        public static final int note_black=0x7f020009;
        /**
         * Note names.
         */
        public static final int note_names=0x7f02000a;
        /**
         * White note.
         */
        public static final int note_white=0x7f02000b;
        /**
         * Rounded button.
         */
        public static final int rounded_button=0x7f02000c;
        /**
         * Rounded_button_pressed.
         */
        public static final int rounded_button_pressed=0x7f02000d;
        /**
         * Sfondo.
         */
        public static final int sfondo=0x7f02000e;
        /**
         * Sfondo_big.
         */
        public static final int sfondo_big=0x7f02000f;
        /**
         * Sfondo_big_clean.
         */
        public static final int sfondo_big_clean=0x7f020010;
        /**
         * Sfondo_clean.
         */
        public static final int sfondo_clean=0x7f020011;
        /**
         * Song selection background.
         */
        public static final int song_background=0x7f020012;
        /**
         * Song selection background pressed.
         */
        public static final int song_background_pressed=0x7f020013;
        /**
         * Star_bronze.
         */
        public static final int star_bronze=0x7f020014;
        /**
         * Star_gold.
         */
        public static final int star_gold=0x7f020015;
        /**
         * Star_silver.
         */
        public static final int star_silver=0x7f020016;
        /**
         * Strings.
         */
        public static final int strings=0x7f020017;
        /**
         * Strings2.
         */
        public static final int strings2=0x7f020018;
        /**
         * Time.
         */
        public static final int time=0x7f020019;
        /**
         * X.
         */
        public static final int x=0x7f02001a;
    }
    /**
     * Id Management.
     * Auto-generated class that provides all the view ids.
     */
    public static final class id {
        public static final int txtCurrentScore=0x7f080000;
        public static final int txtCurrentPoints=0x7f080001;
        public static final int txtCurrentMaxCombo=0x7f080002;
        public static final int txtCurrentRating=0x7f080003;
        public static final int txtPreviousScore=0x7f080004;
        public static final int txtPreviousPoints=0x7f080005;
        public static final int txtPreviousMaxCombo=0x7f080006;
        public static final int txtPreviousRating=0x7f080007;
        public static final int btnTryAgain=0x7f080008;
        public static final int btnBackToMenu=0x7f080009;
        public static final int layLoading=0x7f08000a;
        public static final int lblLoading=0x7f08000b;
        public static final int progressBar1=0x7f08000c;
        public static final int layMain=0x7f08000d;
        public static final int btnStart=0x7f08000e;
        public static final int btnSettings=0x7f08000f;
        public static final int btnBuy=0x7f080010;
        public static final int txtTitle=0x7f080011;
        public static final int txtAuthor=0x7f080012;
        public static final int btn_play_level_auto=0x7f080013;
        public static final int btn_play_level_0=0x7f080014;
        public static final int btn_play_level_1=0x7f080015;
        public static final int btn_play_level_2=0x7f080016;
        public static final int txtDuration=0x7f080017;
        public static final int txtDifficulty=0x7f080018;
        public static final int txtScores0=0x7f080019;
        public static final int txtScores1=0x7f08001a;
        public static final int txtScores2=0x7f08001b;
        public static final int horizontalScrollView1=0x7f08001c;
        public static final int song_list=0x7f08001d;
        public static final int textView1=0x7f08001e;
    }
    /**
     * Layout Management.
     * Auto-generated class that provides all the layouts.
     */
    public static final class layout {
        /**
         * Main layout.
         */
        public static final int main=0x7f030001;
        /**
         * Song presentation layout.
         */
        public static final int song_presentation=0x7f030003;
        /**
         * Highscores layout.
         */
        public static final int highscores=0x7f030000;
        /**
         * Song selection layout.
         */
        public static final int songselection=0x7f030004;
        /**
         * Play level selection layout.
         */
        public static final int play_level_selection=0x7f030002;
    }
    /**
     * Raw Management.
     * Auto-generated class that provides all the raw resources.
     */
    public static final class raw {
        public static final int allmyheart=0x7f050000;
        public static final int angelswehaveheard=0x7f050001;
        public static final int app_no_top=0x7f050002;
        public static final int app_top=0x7f050003;
        public static final int auldlangsyne=0x7f050004;
        public static final int awayinamanger=0x7f050005;
        public static final int carol_of_the_bells=0x7f050006;
        public static final int deckthehalls=0x7f050007;
        public static final int ding_dong=0x7f050008;
        public static final int gabrielsmessage=0x7f050009;
        public static final int godrestyou=0x7f05000a;
        public static final int goodking=0x7f05000b;
        public static final int greensleeves=0x7f05000c;
        public static final int hark=0x7f05000d;
        public static final int huroncarol=0x7f05000e;
        public static final int inthebleakmidwinter=0x7f05000f;
        public static final int isawthreeshps=0x7f050010;
        public static final int jinglebells=0x7f050011;
        public static final int joytotheworld=0x7f050012;
        public static final int note_a0=0x7f050013;
        public static final int note_a1=0x7f050014;
        public static final int note_a2=0x7f050015;
        public static final int note_a3=0x7f050016;
        public static final int note_a4=0x7f050017;
        public static final int note_a5=0x7f050018;
        public static final int note_a6=0x7f050019;
        public static final int note_a7=0x7f05001a;
        public static final int note_ab1=0x7f05001b;
        public static final int note_ab2=0x7f05001c;
        public static final int note_ab3=0x7f05001d;
        public static final int note_ab4=0x7f05001e;
        public static final int note_ab5=0x7f05001f;
        public static final int note_ab6=0x7f050020;
        public static final int note_ab7=0x7f050021;
        public static final int note_b0=0x7f050022;
        public static final int note_b1=0x7f050023;
        public static final int note_b2=0x7f050024;
        public static final int note_b3=0x7f050025;
        public static final int note_b4=0x7f050026;
        public static final int note_b5=0x7f050027;
        public static final int note_b6=0x7f050028;
        public static final int note_b7=0x7f050029;
        public static final int note_bb0=0x7f05002a;
        public static final int note_bb1=0x7f05002b;
        public static final int note_bb2=0x7f05002c;
        public static final int note_bb3=0x7f05002d;
        public static final int note_bb4=0x7f05002e;
        public static final int note_bb5=0x7f05002f;
        public static final int note_bb6=0x7f050030;
        public static final int note_bb7=0x7f050031;
        public static final int note_c1=0x7f050032;
        public static final int note_c2=0x7f050033;
        public static final int note_c3=0x7f050034;
        public static final int note_c4=0x7f050035;
        public static final int note_c5=0x7f050036;
        public static final int note_c6=0x7f050037;
        public static final int note_c7=0x7f050038;
        public static final int note_c8=0x7f050039;
        public static final int note_d1=0x7f05003a;
        public static final int note_d2=0x7f05003b;
        public static final int note_d3=0x7f05003c;
        public static final int note_d4=0x7f05003d;
        public static final int note_d5=0x7f05003e;
        public static final int note_d6=0x7f05003f;
        public static final int note_d7=0x7f050040;
        public static final int note_db1=0x7f050041;
        public static final int note_db2=0x7f050042;
        public static final int note_db3=0x7f050043;
        public static final int note_db4=0x7f050044;
        public static final int note_db5=0x7f050045;
        public static final int note_db6=0x7f050046;
        public static final int note_db7=0x7f050047;
        public static final int note_e1=0x7f050048;
        public static final int note_e2=0x7f050049;
        public static final int note_e3=0x7f05004a;
        public static final int note_e4=0x7f05004b;
        public static final int note_e5=0x7f05004c;
        public static final int note_e6=0x7f05004d;
        public static final int note_e7=0x7f05004e;
        public static final int note_eb1=0x7f05004f;
        public static final int note_eb2=0x7f050050;
        public static final int note_eb3=0x7f050051;
        public static final int note_eb4=0x7f050052;
        public static final int note_eb5=0x7f050053;
        public static final int note_eb6=0x7f050054;
        public static final int note_eb7=0x7f050055;
        public static final int note_f1=0x7f050056;
        public static final int note_f2=0x7f050057;
        public static final int note_f3=0x7f050058;
        public static final int note_f4=0x7f050059;
        public static final int note_f5=0x7f05005a;
        public static final int note_f6=0x7f05005b;
        public static final int note_f7=0x7f05005c;
        public static final int note_g1=0x7f05005d;
        public static final int note_g2=0x7f05005e;
        public static final int note_g3=0x7f05005f;
        public static final int note_g4=0x7f050060;
        public static final int note_g5=0x7f050061;
        public static final int note_g6=0x7f050062;
        public static final int note_g7=0x7f050063;
        public static final int note_gb1=0x7f050064;
        public static final int note_gb2=0x7f050065;
        public static final int note_gb3=0x7f050066;
        public static final int note_gb4=0x7f050067;
        public static final int note_gb5=0x7f050068;
        public static final int note_gb6=0x7f050069;
        public static final int note_gb7=0x7f05006a;
        public static final int ochristmastree=0x7f05006b;
        public static final int ocomeallye=0x7f05006c;
        public static final int ocomeemmanuel=0x7f05006d;
        public static final int ohlittletown=0x7f05006e;
        public static final int onceinroyal=0x7f05006f;
        public static final int ringthebells=0x7f050070;
        public static final int silentnight=0x7f050071;
        public static final int thefirstnowell=0x7f050072;
        public static final int theholly=0x7f050073;
        public static final int we_wish_you_a_merry_christmas=0x7f050074;
        public static final int wethreekings=0x7f050075;
        public static final int whitechristmas=0x7f050076;
    }
    /**
     * Xml Management.
     * Auto-generated class that provides all the xmls.
     */
    public static final class xml {
        /**
         * Settings.
         */
        public static final int settings=0x7f040000;
    }
    /**
     * String Management.
     * Auto-generated class that provides all the strings.
     */
    public static final class string {
        /**
         * Application name.
         */
        public static final int app_name=0x7f070000;
        /**
         * Start button.
         */
        public static final int btn_start=0x7f070001;
        /**
         * Settings button.
         */
        public static final int btn_settings=0x7f070002;
        /**
         * Buy button.
         */
        public static final int btn_buy=0x7f070003;
        /**
         * Loading message.
         */
        public static final int loading=0x7f070004;
        /**
         * Settings title.
         */
        public static final int settings_title=0x7f070005;
        /**
         * Key number title.
         */
        public static final int preference_key_number_title=0x7f070006;
        /**
         * Key number summary.
         */
        public static final int preference_key_number_summary=0x7f070007;
        /**
         * Rate summary.
         */
        public static final int preference_rate_summary=0x7f070008;
        /**
         * Rate title.
         */
        public static final int preference_rate_title=0x7f070009;
        /**
         * Show stars title.
         */
        public static final int preference_show_stars_title=0x7f07000a;
        /**
         * Show stars summary.
         */
        public static final int preference_show_stars_summary=0x7f07000b;
        /**
         * Show wrong title.
         */
        public static final int preference_show_wrong_title=0x7f07000c;
        /**
         * Show wrong summary.
         */
        public static final int preference_show_wrong_summary=0x7f07000d;
        /**
         * Show hit title.
         */
        public static final int preference_show_hit_title=0x7f07000e;
        /**
         * Show hit summary.
         */
        public static final int preference_show_hit_summary=0x7f07000f;
        /**
         * Show combo title.
         */
        public static final int preference_show_combo_title=0x7f070010;
        /**
         * Show combo summary.
         */
        public static final int preference_show_combo_summary=0x7f070011;
        /**
         * Show time title.
         */
        public static final int preference_show_time_title=0x7f070012;
        /**
         * Show time summary.
         */
        public static final int preference_show_time_summary=0x7f070013;
        /**
         * Show note names title.
         */
        public static final int preference_show_note_names_title=0x7f070014;
        /**
         * Show note names summary.
         */
        public static final int preference_show_note_names_summary=0x7f070015;
        /**
         * Song duration prefix.
         */
        public static final int lbl_song_duration=0x7f070016;
        /**
         * Song difficulty prefix.
         */
        public static final int lbl_song_difficulty=0x7f070017;
        /**
         * Song scores prefix.
         */
        public static final int lbl_song_scores=0x7f070018;
        /**
         * Current score title (no TOP).
         */
        public static final int lbl_current_score_no_top=0x7f070019;
        /**
         * Current score title (TOP).
         */
        public static final int lbl_current_score_top=0x7f07001a;
        /**
         * Previous score title (no TOP).
         */
        public static final int lbl_previous_score_no_top=0x7f07001b;
        /**
         * Previous score title (TOP).
         */
        public static final int lbl_previous_score_top=0x7f07001c;
        /**
         * Points title.
         */
        public static final int lbl_points=0x7f07001d;
        /**
         * Max combo title.
         */
        public static final int lbl_max_combo=0x7f07001e;
        /**
         * Rating title.
         */
        public static final int lbl_rating=0x7f07001f;
        /**
         * Back button.
         */
        public static final int btn_back=0x7f070020;
        /**
         * Retry button.
         */
        public static final int btn_retry=0x7f070021;
        /**
         * Unlicensed message.
         */
        public static final int message_unlicensed=0x7f070022;
        /**
         * Select a song to play.
         */
        public static final int lbl_select_song=0x7f070023;
        /**
         * Play level 0.
         */
        public static final int lbl_play_level_0=0x7f070024;
        /**
         * Play level 1.
         */
        public static final int lbl_play_level_1=0x7f070025;
        /**
         * Play level 2.
         */
        public static final int lbl_play_level_2=0x7f070026;
        /**
         * Play level_0.
         */
        public static final int btn_play_level_0=0x7f070027;
        /**
         * Play level 1.
         */
        public static final int btn_play_level_1=0x7f070028;
        /**
         * Play level 2.
         */
        public static final int btn_play_level_2=0x7f070029;
        /**
         * Play level auto demo.
         */
        public static final int btn_play_level_auto=0x7f07002d;
        /**
         * Play level 0 description.
         */
        public static final int lbl_play_level_0_desc=0x7f07002a;
        /**
         * Play level 1 description.
         */
        public static final int lbl_play_level_1_desc=0x7f07002b;
        /**
         * Play level 2 description.
         */
        public static final int lbl_play_level_2_desc=0x7f07002c;
        /**
         * Play level auto demo description.
         */
        public static final int lbl_play_level_auto_desc=0x7f07002e;
        /**
         * Resume button.
         */
        public static final int btn_resume=0x7f070030;
        /**
         * Exit button.
         */
        public static final int btn_exit=0x7f070031;
        /**
         * Game paused message.
         */
        public static final int message_game_paused=0x7f07002f;
    }
}
