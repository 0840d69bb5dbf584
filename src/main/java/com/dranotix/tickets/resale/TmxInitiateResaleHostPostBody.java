/*
 * Gson model of the host posting request. It carries the event id, seat posting ids, order ids, a
 * payout price, a clawback instrument id and one item per seat with its section, row, seat,
 * barcode and two reference prices. The static toJson uses plain Gson, so null fields such as an
 * unset clawback instrument id are left out.
 */
package com.dranotix.tickets.resale;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import java.util.ArrayList;
import java.util.List;

/**
 * This class corresponds to the request body for initiating resale through host posting.
 */
public final class TmxInitiateResaleHostPostBody {

    @SerializedName("event_id")
    public String mEventId;

    @SerializedName("seat_posting_ids")
    List<String> mSeatPostingIds = new ArrayList<>();

    /**
     * The key includes the brackets, so it is sent as "order_id[]".
     */
    @SerializedName("order_id[]")
    List<String> mOrderIds = new ArrayList<>();

    @SerializedName("payout_price")
    Price mPayoutPrice = new Price();

    @SerializedName("items")
    List<SeatItem> mSeatItems = new ArrayList<>();

    @SerializedName("clawback_instrument_id")
    String mClawbackInstrumentId;

    /**
     * Also reused by TmxInitiateResaleResponseBody for every price it parses; the amount stays a
     * string and is never converted to a number here.
     */
    public static class Price implements java.io.Serializable {
        @SerializedName("currency")
        public String mCurrency;
        @SerializedName("amount")
        public String mAmount;
    }

    public static class SeatItem {
        @SerializedName("seat_posting_id")
        String mSeatPostingId;

        /**
         * Camel case keys here and on the two price fields differ from the snake_case keys used at
         * the top level.
         */
        @SerializedName("isGA")
        boolean mIsGA;

        @SerializedName("section")
        String mSection;

        @SerializedName("row")
        String mRow;

        @SerializedName("seat")
        String mSeat;

        @SerializedName("barcode")
        String mBarcode;

        @SerializedName("originalFaceValue")
        Price mOriginalFaceValue;

        @SerializedName("lastSoldValue")
        Price mLastSoldValue;
    }

    public static String toJson(final TmxInitiateResaleHostPostBody postBody) {
        final Gson gson = new Gson();
        return GsonInstrumentation.toJson(gson, postBody);
    }

    TmxInitiateResaleHostPostBody() {
    }

}
