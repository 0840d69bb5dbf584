/*
 * Gson-mapped list of a member's resale postings, each with its listing time and three prices.
 * Postings compare and hash by id alone, so list lookups and sets treat copies as the same
 * posting.
 */
package com.dranotix.tickets.resale;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/** A member's resale postings for an event, as the tickets back end lists them. */
public class TmxPostingDetailsResponseBody implements Serializable {
    @SerializedName("postings")
    public List<TmxPostingItem> mPostings;

    /** One posting: when it was listed and its prices. */
    public static class TmxPostingItem implements Serializable {
        @SerializedName("posting_id")
        public String postingId;
        @SerializedName("add_datetime")
        public String addDatetime;
        @SerializedName("ticket_price")
        public TmxInitiateResaleHostPostBody.Price ticketPrice;
        @SerializedName("payout_price")
        public TmxInitiateResaleHostPostBody.Price payoutPrice;
        @SerializedName("buyer_price")
        public TmxInitiateResaleHostPostBody.Price buyerPrice;

        /** A posting is the one of its id (tickets handed between screens are copies). */
        @Override
        public boolean equals(Object o) {
            // Two postings with null ids count as equal. Equal postings always hash alike because
            // both methods use only postingId.
            return o instanceof TmxPostingItem && Objects.equals(postingId, ((TmxPostingItem) o).postingId);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(postingId);
        }
    }
}
