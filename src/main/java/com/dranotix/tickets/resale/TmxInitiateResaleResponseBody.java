/*
 * Parses the initiate resale response with Gson into either a host posting or an Archtics posting.
 * getPostingResult hands back whichever one is present through the PostingResult interface,
 * choosing the host posting when both are set. HostPosting describes seats, prices, a bank or
 * debit card payout and a clawback card. ArchticsPosting holds ticket ids, a payout method string
 * and a payout price. Both map their data onto a ticket count, a price string and the analytics
 * payment and refund enums. Price, Phone and Region are reused from the request body classes.
 */
package com.dranotix.tickets.resale;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.dranotix.tickets.resale.TmxCreatePaymentRequestBody.Address.Region;
import com.dranotix.tickets.resale.TmxCreatePaymentRequestBody.Phone;
import com.dranotix.tickets.resale.TmxInitiateResaleHostPostBody.Price;
import com.dranotix.tickets.eventanalytic.AnalyticsConstants.PostingDetails.PaymentMethod;
import com.dranotix.tickets.eventanalytic.AnalyticsConstants.PostingDetails.RefundMethod;

import java.util.ArrayList;
import java.util.List;

/**
 * This class corresponds to the response body for Initiate resale.
 */
public class TmxInitiateResaleResponseBody {

    private static final String TAG = TmxInitiateResaleResponseBody.class.getSimpleName();

    /**
     * Implementations may return null from getPayoutMethod and getRefundMethod when the response
     * doesn't identify a method.
     */
    public interface PostingResult {
        String getPostingId();
        int getTicketCount();
        String getPrice();
        PaymentMethod getPayoutMethod();
        RefundMethod getRefundMethod();
    }

    static class HostPosting implements PostingResult {
        /**
         * The initializers give empty strings, seat index -1 and empty Price objects, and JSON
         * keys that are absent keep these defaults instead of null.
         */
        static class PostingItem {
            private static final String TAG = PostingItem.class.getSimpleName();

            @SerializedName("section")
            String mSection = "";

            @SerializedName("row")
            String mRow = "";

            @SerializedName("seat")
            String mSeat = "";

            @SerializedName("seat_index")
            int mSeatIndex = -1;

            @SerializedName("barcode")
            String mBarcode = "";

            @SerializedName("original_value")
            Price mOriginalValue = new Price();

            @SerializedName("last_sold_value")
            Price mLastSoldValue = new Price();
        }

        /**
         * Bank payout account; getPayoutMethod reports ACH when this is present and no debit card
         * option is.
         */
        static class PayoutOption {
            private static final String TAG = PayoutOption.class.getSimpleName();

            @SerializedName("id")
            String mId;

            @SerializedName("account_type")
            String mAccountType;

            @SerializedName("validated")
            boolean mValidated;

            @SerializedName("first_name")
            String mFirstName;

            @SerializedName("last_name")
            String mLastName;

            @SerializedName("last_digits")
            String mLastDigits;

            @SerializedName("routing")
            String mRouting;

            @SerializedName("currency")
            String mCurrency;

            @SerializedName("country")
            Country mCountry;
        }

        /**
         * Holds a string id, unlike the Country in TmxCreatePaymentRequestBody.Address, which has
         * an int id; BillingAddress below resolves to this class.
         */
        static final class Country {
            private static final String TAG = Country.class.getSimpleName();

            @SerializedName("id")
            String mId = "";

            @SerializedName("abbrev")
            String mAbbrev = "";

            @SerializedName("standard")
            String mStandard = "";
        }

        /**
         * Describes the card used for clawback; its type string is what getRefundMethod maps to a
         * RefundMethod.
         */
        final static class ClawbackOption {
            private static final String TAG = ClawbackOption.class.getSimpleName();

            @SerializedName("id")
            String mId;

            @SerializedName("billing_id")
            String mBillingId;

            @SerializedName("is_clawback")
            boolean mIsClawback;

            @SerializedName("type")
            String mType;

            @SerializedName("first_name")
            String mFirstName;

            @SerializedName("last_name")
            String mLastName;

            @SerializedName("last_digits")
            String mLastDigits;

            /**
             * Expiry is parsed as ints here, although the request body sends it as strings.
             */
            @SerializedName("expire_month")
            int mMonth;

            @SerializedName("expire_year")
            int mYear;

            @SerializedName("issuer")
            String mIssuer;

            @SerializedName("description")
            String mDescription;

            @SerializedName("phone")
            Phone mPhone;

            @SerializedName("billing_address")
            BillingAddress mBillingAddress;

            final static class BillingAddress {
                @SerializedName("city")
                String mCity;

                @SerializedName("postal_code")
                String mPostalCode;

                @SerializedName("country")
                Country mCountry;

                @SerializedName("line1")
                String mLineOne;

                /**
                 * Uses the request body's Region, so it reads the "abbrev" key.
                 */
                @SerializedName("region")
                Region mRegion;

            }
        }

        /**
         * fromJson builds Gson without Expose filtering, so these fields are read whether or not
         * they carry the annotation.
         */
        final static class DebitPayoutOption {
            @SerializedName("id")
            @Expose
            private String id;

            @SerializedName("card_holder_name")
            @Expose
            private String cardHolderName;

            @SerializedName("expiry_month")
            @Expose
            private String expiryMonth;

            @SerializedName("expiry_year")
            @Expose
            private String expiryYear;

            @SerializedName("last_digits")
            @Expose
            private String lastDigits;

            @SerializedName("postal_code")
            @Expose
            private String postalCode;

            @SerializedName("validated")
            @Expose
            private boolean validated;

            public String getCardHolderName() {
                return cardHolderName;
            }

            public void setCardHolderName(String cardHolderName) {
                this.cardHolderName = cardHolderName;
            }

            public String getExpiryMonth() {
                return expiryMonth;
            }

            public void setExpiryMonth(String expiryMonth) {
                this.expiryMonth = expiryMonth;
            }

            public String getExpiryYear() {
                return expiryYear;
            }

            public void setExpiryYear(String expiryYear) {
                this.expiryYear = expiryYear;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getLastDigits() {
                return lastDigits;
            }

            public void setLastDigits(String lastDigits) {
                this.lastDigits = lastDigits;
            }

            public String getPostalCode() {
                return postalCode;
            }

            public void setPostalCode(String postalCode) {
                this.postalCode = postalCode;
            }

            public boolean isValidated() {
                return validated;
            }

            public void setValidated(boolean validated) {
                this.validated = validated;
            }
        }

        @SerializedName("id")
        String mId;

        @SerializedName("event_id")
        String mEventId;

        @SerializedName("posting_status")
        String mPostingStatus;

        @SerializedName("quantity")
        int mQuantity;

        @SerializedName("order_id")
        String mOrderId;

        @SerializedName("order_src")
        String mOrerSrc;

        @SerializedName("payout_option")
        PayoutOption mPayoutOption;

        @SerializedName("clawback_option")
        ClawbackOption clawbackOption;

        @SerializedName("creation_date")
        String mCreationDate;

        @SerializedName("price")
        Price mPrice;

        @SerializedName("buyer_cost")
        Price mBuyerCost;

        @SerializedName("seller_payout")
        Price mSellerPayout;

        @SerializedName("seller_fee")
        Price mSellerFee;

        @SerializedName("debit_payout_option")
        DebitPayoutOption debitPayoutOption;

        @SerializedName("debit_payout_option_disabled")
        boolean mDebitPayoutOptionDisabled;

        /**
         * Stays an empty list when the key is absent.
         */
        @SerializedName("posting_items")
        List<PostingItem> mPostingItems = new ArrayList<>();

        HostPosting() {
        }

        @Override
        public int getTicketCount() {
            // Reports the quantity field as sent, not the size of mPostingItems.
            return mQuantity;
        }

        @Override
        public String getPrice() {
            // Returns an empty string when price is missing, but can still return null when the
            // price object has no amount.
            return mPrice == null ? "" : mPrice.mAmount;
        }

        @Override
        public String getPostingId() {
            return mId;
        }

        @Override
        public PaymentMethod getPayoutMethod() {
            // A debit card option wins when both options are present; with neither, no payout
            // method is reported.
            if (debitPayoutOption != null) {
                return PaymentMethod.DEBIT_CARD;
            } else if (mPayoutOption != null) {
                return PaymentMethod.ACH;
            } else {
                return null;
            }
        }

        @Override
        public RefundMethod getRefundMethod() {
            // Passes an empty string when there is no clawback option, leaving that case to
            // RefundMethod.getEnumByString.
            return RefundMethod.getEnumByString(clawbackOption == null ? "" :clawbackOption.mType);
        }
    }

    static class ArchticsPosting implements PostingResult {
        @Expose
        @SerializedName("posting_id")
        public String postingId;
        @Expose
        @SerializedName("payout_method")
        String payoutMethod;
        @Expose
        @SerializedName("pricing_model")
        public String pricingModel;
        @Expose
        @SerializedName("expiration_offset")
        public int expirationOffset;
        @Expose
        @SerializedName("is_allow_splits")
        public boolean isAllowSplits;
        @Expose
        @SerializedName("ticket_ids")
        List<String> ticketIds = null;
        @Expose
        @SerializedName("payout_price")
        public PayoutPrice payoutPrice;
        @Expose
        @SerializedName("status")
        public String status;

        static class PayoutPrice {
            @Expose
            @SerializedName("currency")
            public String currency;
            @Expose
            @SerializedName("valueDollars")
            String valueDollars;
            @Expose
            @SerializedName("value")
            public int value;
        }

        ArchticsPosting() {

        }

        @Override
        public int getTicketCount() {
            // Counts ticket ids, giving 0 when the key is absent.
            return ticketIds == null ? 0 : ticketIds.size();
        }

        @Override
        public String getPostingId() {
            return postingId;
        }

        @Override
        public String getPrice() {
            // Returns the valueDollars string, or an empty string with no payout price; the int
            // value field is not consulted.
            return payoutPrice == null ? "" : payoutPrice.valueDollars;
        }

        @Override
        public PaymentMethod getPayoutMethod() {
            return getPayoutMethod(payoutMethod);
        }

        @Override
        public RefundMethod getRefundMethod() {
            // Archtics postings never report a refund method.
            return null;
        }

        /**
         * Matching is case sensitive. For example, "check" gives PERSONAL_CHECK and
         * "account_credit" gives SELLER_CREDIT. Any other string, including an empty one, gives
         * ACH, and only null gives null.
         */
        static PaymentMethod getPayoutMethod(String payoutMethod) {
            if (payoutMethod == null) {
                return null;
            }

            switch (payoutMethod) {
                case "check":
                    return PaymentMethod.PERSONAL_CHECK;
                case "account_credit":
                    return PaymentMethod.SELLER_CREDIT;
                default:
                    return PaymentMethod.ACH;
            }
        }
    }

    @SerializedName("empty")
    boolean mEmpty;

    @SerializedName("archticsUpdated")
    boolean mArchticsUpdated;

    @SerializedName("archticsPosting")
    ArchticsPosting mArchticsPosting;

    @SerializedName("hostPosting")
    HostPosting mHostPosting;

    public static final TmxInitiateResaleResponseBody fromJson(String json) {
        final Gson gson = new GsonBuilder().create();
        // Returns null for null or empty input, and a malformed body throws JsonSyntaxException to
        // the caller.
        return GsonInstrumentation.fromJson(gson, json, TmxInitiateResaleResponseBody.class);
    }

    PostingResult getPostingResult() {
        // A response with both postings yields the host posting; with neither it yields null.
        return mHostPosting == null ? mArchticsPosting : mHostPosting;
    }
}
