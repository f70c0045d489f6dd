package com.t4a.guitartuner;

public final class R {
  private R() {
  }

  public static final class color {
    public static final int additional_info_background = 0x7f05001b;
    public static final int bottom_area_background = 0x7f050022;
    public static final int chord_text_color = 0x7f050036;
    public static final int chromatic_background_color = 0x7f050037;
    public static final int chromatic_text_color = 0x7f050038;
    public static final int colorAccent = 0x7f050039;
    public static final int colorPrimary = 0x7f05003a;
    public static final int colorPrimaryDark = 0x7f05003b;
    public static final int error_color = 0x7f050071;
    public static final int green_range = 0x7f050076;
    public static final int ic_launcher_background = 0x7f050079;
    public static final int loader_background = 0x7f05007a;
    public static final int menu_background = 0x7f05009d;
    public static final int meter_background = 0x7f05009e;
    public static final int top_area_background = 0x7f0500ed;
    public static final int transparent = 0x7f0500ee;
    public static final int tuner_active_color = 0x7f0500ef;
    public static final int tuner_black = 0x7f0500f0;
    public static final int tuner_blue = 0x7f0500f1;
    public static final int tuner_blue_darker = 0x7f0500f2;
    public static final int tuner_blue_grey_lighter = 0x7f0500f3;
    public static final int tuner_btn_text = 0x7f0500f4;
    public static final int tuner_btn_text_selected = 0x7f0500f5;
    public static final int tuner_corner_color = 0x7f0500f6;
    public static final int tuner_dark_blue = 0x7f0500f7;
    public static final int tuner_dark_blue_lighter = 0x7f0500f8;
    public static final int tuner_dark_grey = 0x7f0500f9;
    public static final int tuner_green = 0x7f0500fa;
    public static final int tuner_light_blue_grey = 0x7f0500fb;
    public static final int tuner_light_grey = 0x7f0500fc;
    public static final int tuner_medium_grey = 0x7f0500fd;
    public static final int tuner_menu_bg_color = 0x7f0500fe;
    public static final int tuner_popup_title_color = 0x7f0500ff;
    public static final int tuner_red = 0x7f050100;
    public static final int white = 0x7f050103;

    private color() {
    }
  }

  public static final class drawable {
    public static final int arrow = 0x7f0702f2;
    public static final int dialog_header_no_stars = 0x7f070317;
    public static final int ic_balalaika = 0x7f07031a;
    public static final int ic_banjo = 0x7f07031b;
    public static final int ic_bass = 0x7f07031c;
    public static final int ic_charango = 0x7f070323;
    public static final int ic_chromatic = 0x7f070324;
    public static final int ic_guitar = 0x7f070326;
    public static final int ic_help_outline = 0x7f070327;
    public static final int ic_mandolin = 0x7f070329;
    public static final int ic_no_ads_icon = 0x7f07032e;
    public static final int ic_ukulele = 0x7f07032f;
    public static final int ic_violin = 0x7f070330;
    public static final int ic_wave = 0x7f070331;
    public static final int ih_balalaika = 0x7f070333;
    public static final int ih_banjo4 = 0x7f070334;
    public static final int ih_banjo5 = 0x7f070335;
    public static final int ih_bass4 = 0x7f070336;
    public static final int ih_bass5 = 0x7f070337;
    public static final int ih_bass6 = 0x7f070338;
    public static final int ih_charango = 0x7f070339;
    public static final int ih_guitar6 = 0x7f07033a;
    public static final int ih_guitar7 = 0x7f07033b;
    public static final int ih_guitar8 = 0x7f07033c;
    public static final int ih_mandolin = 0x7f07033d;
    public static final int ih_ukulele = 0x7f07033e;
    public static final int ih_violin = 0x7f07033f;
    public static final int in_balalaika = 0x7f070340;
    public static final int in_banjo4 = 0x7f070341;
    public static final int in_banjo5 = 0x7f070342;
    public static final int in_bass4 = 0x7f070343;
    public static final int in_bass5 = 0x7f070344;
    public static final int in_bass6 = 0x7f070345;
    public static final int in_charango = 0x7f070346;
    public static final int in_guitar6 = 0x7f070347;
    public static final int in_guitar7 = 0x7f070348;
    public static final int in_guitar8 = 0x7f070349;
    public static final int in_mandolin = 0x7f07034a;
    public static final int in_ukulele = 0x7f07034b;
    public static final int in_violin = 0x7f07034c;
    public static final int lottie_tuner_animation = 0x7f07034d;
    public static final int pattern = 0x7f070372;
    public static final int rate_us = 0x7f070373;
    public static final int tutorial_img_1 = 0x7f070378;
    public static final int tutorial_img_2 = 0x7f070379;
    public static final int tutorial_img_3 = 0x7f07037a;
    public static final int tutorial_img_4 = 0x7f07037b;

    private drawable() {
    }
  }

  public static final class font {
    public static final int dejavusans = 0x7f080000;

    private font() {
    }
  }

  public static final class id {
    public static final int tag_family_name = 0x7f090189;
    public static final int tag_instrument_number = 0x7f09018a;
    public static final int tag_tuning_number = 0x7f090191;

    private id() {
    }
  }

  public static final class mipmap {
    public static final int ic_launcher = 0x7f0d0000;
    public static final int ic_launcher_background = 0x7f0d0001;
    public static final int ic_launcher_foreground = 0x7f0d0002;
    public static final int ic_launcher_round = 0x7f0d0003;

    private mipmap() {
    }
  }

  public static final class raw {
    public static final int lottie_loading_double = 0x7f0f0003;
    public static final int lottie_tuner_animation = 0x7f0f0004;

    private raw() {
    }
  }

  public static final class string {
    public static final int buy_pro = 0x7f10001f;
    public static final int buy_pro_dialog_chromatic = 0x7f100020;
    public static final int buy_pro_dialog_every_tuning = 0x7f100021;
    public static final int buy_pro_dialog_no_ads = 0x7f100022;
    public static final int buy_pro_dialog_unlock = 0x7f100023;
    public static final int close = 0x7f100149;
    public static final int com_google_firebase_crashlytics_mapping_file_id = 0x7f100032;
    public static final int default_button_text = 0x7f100046;
    public static final int default_web_client_id = 0x7f100049;
    public static final int empty_string = 0x7f10004c;
    public static final int family_asian = 0x7f100054;
    public static final int family_bass = 0x7f100055;
    public static final int family_chromatic = 0x7f100056;
    public static final int family_favorites = 0x7f100057;
    public static final int family_guitars = 0x7f100058;
    public static final int family_hawaiian = 0x7f100059;
    public static final int family_others = 0x7f10005a;
    public static final int favorites_added = 0x7f10005b;
    public static final int favorites_empty = 0x7f10005c;
    public static final int favorites_removed = 0x7f10005d;
    public static final int firebase_database_url = 0x7f10005e;
    public static final int gcm_defaultSenderId = 0x7f10005f;
    public static final int google_api_key = 0x7f100060;
    public static final int google_app_id = 0x7f100061;
    public static final int google_crash_reporting_api_key = 0x7f100062;
    public static final int google_storage_bucket = 0x7f100063;
    public static final int instrument_balalaika = 0x7f100068;
    public static final int instrument_banjo4 = 0x7f100069;
    public static final int instrument_banjo5 = 0x7f10006a;
    public static final int instrument_bass4 = 0x7f10006b;
    public static final int instrument_bass5 = 0x7f10006c;
    public static final int instrument_bass6 = 0x7f10006d;
    public static final int instrument_charango = 0x7f10006e;
    public static final int instrument_guitar6 = 0x7f10006f;
    public static final int instrument_guitar7 = 0x7f100070;
    public static final int instrument_guitar8 = 0x7f100071;
    public static final int instrument_lapsteel = 0x7f100072;
    public static final int instrument_mandolin = 0x7f100073;
    public static final int instrument_ukulele = 0x7f100074;
    public static final int instrument_violin = 0x7f100075;
    public static final int onboarding_final_body = 0x7f1000f9;
    public static final int onboarding_final_title = 0x7f1000fa;
    public static final int onboarding_finish = 0x7f1000fb;
    public static final int onboarding_loading = 0x7f1000fc;
    public static final int onboarding_next = 0x7f1000fd;
    public static final int onboarding_permissions_body = 0x7f1000fe;
    public static final int onboarding_permissions_enable = 0x7f1000ff;
    public static final int onboarding_premium_body = 0x7f100100;
    public static final int onboarding_premium_skip = 0x7f100101;
    public static final int onboarding_settings_title = 0x7f100102;
    public static final int onboarding_welcome_body = 0x7f100103;
    public static final int onboarding_welcome_title = 0x7f100104;
    public static final int prefs_about = 0x7f10010a;
    public static final int prefs_additional_info = 0x7f10010b;
    public static final int prefs_language = 0x7f10010c;
    public static final int prefs_left_handed = 0x7f10010d;
    public static final int prefs_note_language = 0x7f10010e;
    public static final int prefs_privacy = 0x7f10010f;
    public static final int prefs_reference_frequency = 0x7f100110;
    public static final int prefs_reference_frequency_help = 0x7f100111;
    public static final int prefs_reference_frequency_selected = 0x7f100112;
    public static final int prefs_remove_ads = 0x7f100113;
    public static final int prefs_sensitivity = 0x7f100114;
    public static final int prefs_sensitivity_help = 0x7f100115;
    public static final int prefs_string_detection = 0x7f100116;
    public static final int prefs_tutorial = 0x7f100117;
    public static final int pro_version_only = 0x7f100118;
    public static final int project_id = 0x7f100119;
    public static final int purchase_no_ads_thanks = 0x7f10011a;
    public static final int purchase_unavailable = 0x7f10011b;
    public static final int rate_dialog_feedback = 0x7f10011e;
    public static final int rate_dialog_feedback_placeholder = 0x7f10011f;
    public static final int rate_dialog_five_stars_button = 0x7f100120;
    public static final int rate_dialog_go = 0x7f100121;
    public static final int rate_dialog_later_button = 0x7f100122;
    public static final int rate_dialog_love_this_app = 0x7f100123;
    public static final int rate_dialog_no_button = 0x7f100124;
    public static final int rate_dialog_rating_content = 0x7f100125;
    public static final int rate_dialog_send = 0x7f100126;
    public static final int rate_dialog_text = 0x7f100127;
    public static final int rate_dialog_thanks = 0x7f100128;
    public static final int rate_dialog_title = 0x7f100129;
    public static final int rate_us_on = 0x7f10014a;
    public static final int remove_ads = 0x7f10012a;
    public static final int snackbar_ok = 0x7f100134;
    public static final int snackbar_warning_bass_frequencies = 0x7f100135;
    public static final int snackbar_warning_raised_tuning = 0x7f100136;
    public static final int toast_disable_string_detection = 0x7f10013e;
    public static final int toast_enable_string_detection = 0x7f10013f;
    public static final int tuner_mic_disabled = 0x7f100142;
    public static final int tuner_mic_fix = 0x7f100143;
    public static final int tutorial_step_four = 0x7f100144;
    public static final int tutorial_step_one = 0x7f100145;
    public static final int tutorial_step_three = 0x7f100146;
    public static final int tutorial_step_two = 0x7f100147;
    public static final int tutorial_tips = 0x7f100148;

    private string() {
    }
  }

  public static final class style {
    public static final int AppTheme = 0x7f110008;
    public static final int Theme_App_Starting = 0x7f110192;

    private style() {
    }
  }

  public static final class xml {
    public static final int network_security_config = 0x7f130003;

    private xml() {
    }
  }
}
