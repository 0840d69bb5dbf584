/*
 * Models the request body for creating a payment instrument, covering bank account details and
 * card details with a billing address, cardholder name, expiry and phone. Callers fill the
 * package-private fields and call toJson. The nested Address, Region, Country and Phone classes
 * become nested JSON objects. A default Gson skips null fields, so anything left unset is omitted,
 * while primitives such as is_clawback are always written.
 */
package com.dranotix.tickets.resale;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

public class TmxCreatePaymentRequestBody {

    @SerializedName("address")
    Address mAchAddress;

    @SerializedName("account_number")
    String mAccountNumber;

    @SerializedName("routing_number")
    String mRoutingNumber;

    @SerializedName("account_type")
    String mAccountType;

    @SerializedName("is_clawback")
    boolean mIsClawback;

    @SerializedName("encrypted_card_number")
    String mEncryptedCardNumber;

    @SerializedName("encrypted_account_number")
    String mEncryptedAccountNumber;

    @SerializedName("encryption_certificate_id")
    String mEncryptionCertId;

    /**
     * Starts as an Address with null region and country and no other values, so billing_address is
     * always sent, as an empty object until its fields are filled.
     */
    @SerializedName("billing_address")
    Address mAddress = new Address(null, null);

    @SerializedName("first_name")
    String mFirstName;

    @SerializedName("last_name")
    String mLastName;

    @SerializedName("middle_name")
    String mMiddleName;

    @SerializedName("type")
    String mCardType;

    @SerializedName("last_digits")
    String mLastDigits;

    @SerializedName("expire_month")
    String mExpirationMonth;

    @SerializedName("expire_year")
    String mExpirationYear;

    @SerializedName("phone")
    Phone mPhoneNumber;

    TmxCreatePaymentRequestBody() {
    }

    final String toJson() {
        final Gson gson = new GsonBuilder().create();
        return GsonInstrumentation.toJson(gson, this);
    }

    public static class Address {

        public static class Region {
            @SerializedName("abbrev")
            String mRegionAbbrev;

            Region(String region) {
                mRegionAbbrev = region;
            }
        }

        public static class Country {
            @SerializedName("id")
            public int mId;

            /**
             * Defaults to an empty string instead of null, so abbrev is written even when no
             * country code was given.
             */
            @SerializedName("abbrev")
            public String mCountryAbbrev = "";

            /**
             * The JSON key is literally "mCC", unlike the snake_case keys around it; as an int it
             * is always sent, 0 when unset.
             */
            @SerializedName("mCC")
            public int mCC;

            public Country() {
            }

            public Country(int id, String countryAbbrev) {
                mId = id;
                mCountryAbbrev = countryAbbrev;
            }
        }

        @SerializedName("city")
        String mCity;

        @SerializedName("postal_code")
        String mPostalCode;

        @SerializedName("country")
        Country mCountry;

        @SerializedName("region")
        Region mRegion;

        @SerializedName("line1")
        String mStreetNumber;

        @SerializedName("line2")
        String mAptSuiteNumber;

        Address() {
        }

        /**
         * Leaves street, city and postal code null; only region and country are set here.
         */
        Address(final Region region, final Country country) {
            mRegion = region;
            mCountry = country;
        }
    }

    static class Phone {
        @SerializedName("number")
        String mNumber;

        Phone(String number) {
            mNumber = number;
        }
    }
}
