/*
 * Read-only and nested three levels: response, Gcm, GcmData. Each level is null when its part is
 * absent, so an answer with only an errorCode gives getGcm() null, and callers must check before
 * calling getData().
 */
package com.alnovex.initv2.model;

/**
 * Answer to a sighting report: an error code, or the push message it triggers.
 */
public class EmkitSightingsResponse {
    private String errorCode;
    private Gcm gcm;

    public String getErrorCode() { return errorCode; }
    public Gcm getGcm() { return gcm; }

    public static class Gcm {
        private GcmData data;

        public GcmData getData() { return data; }
    }

    public static class GcmData {
        private String title;
        private String message;
        /**
         * emkit_URL and link are separate fields; either may be null independently.
         */
        private String emkit_URL;
        private String type;
        private String link;
        private String campaign_id;

        public String getTitle() { return title; }
        public String getMessage() { return message; }
        public String getEmkit_URL() { return emkit_URL; }
        public String getType() { return type; }
        public String getLink() { return link; }
        public String getCampaign_id() { return campaign_id; }
    }
}
