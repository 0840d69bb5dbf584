/*
 * Holds one resale price as a decimal amount string, a whole number of cents and a currency code.
 * The price is read from and written to JSON through Gson and passed between Android components as
 * a Parcelable. Both JSON paths derive cents from the amount string. fromJSON fills cents in only
 * when the parsed value is zero, while toJSON overwrites any mismatch before serializing.
 */
package com.dranotix.tickets.resale;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.dranotix.tickets.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class ResalePostingPrice implements Parcelable {

    private static final String TAG = ResalePostingPrice.class.getSimpleName();

    public static final Parcelable.Creator<ResalePostingPrice> CREATOR = new Parcelable.Creator<ResalePostingPrice>() {
        @Override
        public ResalePostingPrice createFromParcel(Parcel source) {
            return new ResalePostingPrice(source);
        }

        @Override
        public ResalePostingPrice[] newArray(int size) {
            return new ResalePostingPrice[size];
        }
    };

    @SerializedName("amount")
    public String mAmount;

    @SerializedName("amountInCents")
    int mAmountInCents;

    @SerializedName("currency")
    String mCurrency;

    ResalePostingPrice() {

    }

    /**
     * Reads currency, then amount, then cents, which is the order writeToParcel writes them;
     * changing one order without the other puts values into the wrong fields.
     */
    ResalePostingPrice(Parcel source) {
        mCurrency = source.readString();
        mAmount = source.readString();
        mAmountInCents = source.readInt();
    }

    /**
     * Returns null when Gson rejects the text or when the parsed object has no amount, logging the
     * raw JSON in both cases.
     */
    static ResalePostingPrice fromJSON(String json) {
        final Gson gson = new GsonBuilder().create();
        ResalePostingPrice price;
        try {
            price = GsonInstrumentation.fromJson(gson, json, ResalePostingPrice.class);
        } catch (JsonSyntaxException | IllegalStateException e) {
            Log.e(TAG, "Price: JSON parsing exception:" + e.getMessage() + "  (" + json + ")");
            return null;
        }

        if (price.mAmount != null) {
            // Rounds instead of truncating because "12.34" times 100 is slightly below 1234 as a
            // double; rounding still gives 1234.
            int cents = (int) Math.round(Double.parseDouble(price.mAmount) * 100);
            // A nonzero amountInCents from the JSON is kept even if it disagrees with amount; only
            // a zero or absent value is replaced.
            if (price.mAmountInCents == 0 && cents != price.mAmountInCents) {
                price.mAmountInCents = cents;
            }
        } else {
            Log.e(TAG, "Price: incorrect value. Price.mAmount is null");
            return null;
        }

        return price;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mCurrency);
        dest.writeString(mAmount);
        dest.writeInt(mAmountInCents);
    }

    JSONObject toJSON() {
        if (mAmount != null) {
            // Mutates this object: amount "5.5" with 0 or any other stored cents becomes 550
            // before the JSON is built.
            int cents = (int) Math.round(Double.parseDouble(mAmount) * 100);
            if (cents != mAmountInCents) {
                mAmountInCents = cents;
            }
        }

        final Gson gson = new Gson();
        JSONObject json = null;
        try {
            json = new JSONObject(GsonInstrumentation.toJson(gson, this));
        } catch (JSONException ex) {
            // On failure the method falls through and returns null.
            Log.e(TAG, "Error converting Price to JSON");
        }
        return json;
    }
}
