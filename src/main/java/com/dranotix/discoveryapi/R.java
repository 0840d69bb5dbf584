package com.dranotix.discoveryapi;

public final class R {
    private R() {
    }
    public static final class raw {
        public static final int au_category = 0x7f130014;
        public static final int ca_category = 0x7f130016;
        public static final int ie_category = 0x7f130019;
        public static final int mx_category = 0x7f130020;
        public static final int nz_category = 0x7f130021;
        public static final int uk_category = 0x7f130029;
        public static final int us_category = 0x7f13002a;

        private raw() {
        }
    }
    public static final class string {
        public static final int app_tm_modern_accounts_scheme = 0x7f140026;
        public static final int default_image = 0x7f140078;

        private string() {
        }
    }
}
