package com.torlelor.callmonitor;

public final class R {

    public static final class color {
        public static int colorPrimary = 2131034165;
        public static int iconBackground = 2131034214;
        public static int splashscreen_background = 2131035056;

        private color() {
        }
    }

    public static final class drawable {
        public static int ic_launcher_background = 2131165333;
        public static int node_modules_exporouter_assets_arrow_down = 2131165406;
        public static int node_modules_exporouter_assets_arrow_right = 2131165407;
        public static int node_modules_exporouter_assets_checkmark = 2131165408;
        public static int node_modules_exporouter_assets_error = 2131165409;
        public static int node_modules_exporouter_assets_file = 2131165410;
        public static int node_modules_exporouter_assets_forward = 2131165411;
        public static int node_modules_exporouter_assets_pkg = 2131165412;
        public static int node_modules_exporouter_assets_reactnavigation_elements_backicon = 2131165413;
        public static int node_modules_exporouter_assets_reactnavigation_elements_backiconmask = 2131165414;
        public static int node_modules_exporouter_assets_reactnavigation_elements_clearicon = 2131165415;
        public static int node_modules_exporouter_assets_reactnavigation_elements_closeicon = 2131165416;
        public static int node_modules_exporouter_assets_reactnavigation_elements_searchicon = 2131165417;
        public static int node_modules_exporouter_assets_sitemap = 2131165418;
        public static int node_modules_exporouter_assets_unmatched = 2131165419;
        public static int rn_edit_text_material = 2131165437;
        public static int splashscreen_logo = 2131165439;

        private drawable() {
        }
    }

    public static final class integer {
        public static int react_native_dev_server_port = 2131296327;

        private integer() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131558400;
        public static int ic_launcher_background = 2131558401;
        public static int ic_launcher_foreground = 2131558402;
        public static int ic_launcher_monochrome = 2131558403;
        public static int ic_launcher_round = 2131558404;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int keep = 2131689472;
        public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_antdesign = 2131689473;
        public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_entypo = 2131689474;
        public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_evilicons = 2131689475;
        public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_feather = 2131689476;
        public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontawesome = 2131689477;
        public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontawesome5_brands = 2131689478;
        public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontawesome5_regular = 2131689479;
        public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontawesome5_solid = 2131689480;
        public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontawesome6_brands = 2131689481;
        public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontawesome6_regular = 2131689482;
        public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontawesome6_solid = 2131689483;
        public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontisto = 2131689484;
        public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_foundation = 2131689485;
        public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_ionicons = 2131689486;
        public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_materialcommunityicons = 2131689487;
        public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_materialicons = 2131689488;
        public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_octicons = 2131689489;
        public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_simplelineicons = 2131689490;
        public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_zocial = 2131689491;
        public static int node_modules_expogooglefonts_materialsymbols_400regular_materialsymbols_400regular = 2131689492;

        private raw() {
        }
    }

    public static final class string {
        public static int app_name = 2131755039;
        public static int expo_splash_screen_resize_mode = 2131755103;
        public static int expo_system_ui_user_interface_style = 2131755104;
        public static int react_native_dev_server_ip = 2131755312;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2131820557;
        public static int Theme_App_SplashScreen = 2131821157;

        private style() {
        }
    }

    private R() {
    }
}
