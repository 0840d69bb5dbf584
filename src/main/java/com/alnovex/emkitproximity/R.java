package com.alnovex.emkitproximity;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int lyt_loading_dialog = 2131362689;

        private id() {
        }
    }

    public static final class string {
        public static final int app_name = 2132017189;
        public static final int emkitAPIKey = 2132017346;
        public static final int emkit_beacon_receiver_check = 2132017353;
        public static final int emkit_location_url = 2132017519;
        public static final int emkit_notification_card_prompt = 2132020227;
        public static final int emkit_proximity_monitoring = 2132017601;

        private string() {
        }
    }

    public static final class layout {
        public static final int em_geofence_dialog_progress = 2131558493;
        public static final int em_vendor_dialog_progress = 2131558494;

        private layout() {
        }
    }

    public static final class style {
        public static final int AboutDialog = 2132082688;
        public static final int MyTheme_Transparent = 2132083100;
        public static final int ProgressDialog = 2132083133;
        public static final int Theme_Transparent = 2132083508;

        private style() {
        }
    }
}
