/*
 * Gson model serialized by the static toJson. Nested Section, Row and Ticket lists group tickets
 * by section and row alongside a flat ticket_ids list, a payout price, an event id and listing
 * options. Plain Gson drops null fields. The lists and nested objects here start non-null, so they
 * appear as empty arrays or objects even when unfilled.
 */
package com.dranotix.tickets.resale;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import java.util.ArrayList;
import java.util.List;

/**
 * This class corresponds to the POST body for initiate resale Archtics.
 */
public final class TmxInitiateResaleArchticsPostBody {

    @SerializedName("payout_method")
    String mPayoutMethod;

    @SerializedName("seat_descriptions")
    List<SeatDescription> mSeatDescriptions = new ArrayList<>();

    @SerializedName("pricing_model")
    String mPricingModel;

    /**
     * As an int it is always sent, 0 when the caller never sets it.
     */
    @SerializedName("expiration_offset")
    int mExpirationOffset;

    @SerializedName("is_allow_splits")
    boolean mIsAllowSplits;

    /**
     * Starts null, unlike the other lists, so the ticket_ids key is omitted entirely unless a list
     * is assigned.
     */
    @SerializedName("ticket_ids")
    List<String> mTicketIds = null;

    /**
     * Final, so callers add sections to this list instead of replacing it.
     */
    @SerializedName("sections")
    final List<Section> mSections = new ArrayList<>();

    @SerializedName("payout_price")
    PayoutPrice mPayoutPrice = new PayoutPrice();

    @SerializedName("event")
    Event mEvent = new Event();

    public static final class Section {
        @SerializedName("section_name")
        String mSectionName;
        @SerializedName("rows")
        final List<Row> mRows = new ArrayList<>();
    }

    public static final class Row {
        @SerializedName("row_name")
        String mRowName;
        @SerializedName("tickets")
        List<Ticket> mTickets = new ArrayList<>();
    }

    public static final class Ticket {
        @SerializedName("ticket_id")
        String mTicketId;
    }

    static final class SeatDescription {
        @SerializedName("is_required")
        boolean mIsRequired;

        @SerializedName("description")
        String mDescription;
    }

    public static final class PayoutPrice {
        @SerializedName("currency")
        public String mCurrency;
        @SerializedName("amount")
        public String mAmount;
    }

    public static final class Event {
        @SerializedName("event_id")
        public String mEventId;
    }

    public static String toJson(final TmxInitiateResaleArchticsPostBody postBody) {
        final Gson gson = new Gson();
        return GsonInstrumentation.toJson(gson, postBody);
    }

    TmxInitiateResaleArchticsPostBody() {
    }
}
