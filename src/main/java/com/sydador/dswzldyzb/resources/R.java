package com.sydador.dswzldyzb.resources;

@SuppressWarnings("all")
public final class R {

    private R() {

    }

    public static final class string {
        public static final int app_name=0x7f040000;

        private string() {

        }
    }

    public static final class mipmap {
        public static final int ic_launcher=0x7f030002;
        public static final int ic_launcher_round=0x7f030003;

        private mipmap() {

        }
    }

    public static final class drawable {
        public static final int app_icon=0x7f010000;
        private drawable() {

        }
    }

    public static final class xml {
        public static final int network_security_config=0x7f060000;
        private xml() {

        }
    }

    public static final class style {
        public static final int AppTheme=0x7f050000;
        public static final int UnityThemeSelector=0x7f050002;

        private style() {

        }
    }
}
