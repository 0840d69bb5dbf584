/*
 * Nests one BuyTicketsAccountManagerConfig holding client_id, dsn and share text. The outer getter
 * returns null when unset, so check it before using the nested getters.
 */
package com.alnovex.emvenue.model;

/**
 * The Ticketmaster account-manager settings of an event.
 */
public class EmvenueTicketMasterConfig {
    private BuyTicketsAccountManagerConfig buyTicketsAccountManagerConfig;

    public BuyTicketsAccountManagerConfig getBuyTicketsAccountManagerConfig() { return buyTicketsAccountManagerConfig; }

    public static class BuyTicketsAccountManagerConfig {
        private String client_id;
        private String dsn;
        private String socialShareText;

        public String getClient_id() { return client_id; }
        public String getDsn() { return dsn; }
        public String getSocialShareText() { return socialShareText; }
    }
}
