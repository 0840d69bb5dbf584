/*
 * Read-only view of a card: it has getters only, each returning its field unchanged, or null when
 * unset.
 */
package com.alnovex.emkitproximity.holder;

/**
 * A proximity card triggered by a sighting: the notification text and the card link.
 */
public class CardGimbalDetails {
    private String title;
    private String message;
    private String emkit_URL;
    /**
     * campaign_id and campaignId are separate fields with separate getters; neither falls back to
     * the other.
     */
    private String campaign_id;
    private String campaignId;
    private String instantpush_id;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getEmkit_URL() {
        return emkit_URL;
    }

    public String getCampaign_id() {
        return campaign_id;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public String getInstantpush_id() {
        return instantpush_id;
    }
}
