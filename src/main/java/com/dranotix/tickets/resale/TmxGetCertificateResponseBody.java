/*
 * Parses a certificate response with Gson into an id and a certificate value, which callers read
 * back through package-private getters.
 */
package com.dranotix.tickets.resale;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

class TmxGetCertificateResponseBody {

    @SerializedName("id")
    private String mId;

    @SerializedName("value")
    private String mCertificate;

    /**
     * Gson returns null for null or empty input and throws JsonSyntaxException for malformed text,
     * which is not caught here.
     */
    public static final TmxGetCertificateResponseBody fromJson(String json) {
        final Gson gson = new GsonBuilder().create();
        return GsonInstrumentation.fromJson(gson, json, TmxGetCertificateResponseBody.class);
    }

    String getId() {
        return mId;
    }

    String getCertificate() {
        return mCertificate;
    }
}
