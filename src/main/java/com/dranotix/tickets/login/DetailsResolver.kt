/*
 * Turns a JSON response body into a SportXR member record using Gson, behind a generic resolver
 * whose resolve returns null instead of throwing. The member fields are read from an object nested
 * under the sportXrMember key.
 */
package com.dranotix.tickets.login

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName

interface DetailsResolver<T> {
    fun resolve(responseBody: String): T?

    class SportXRDetailsResolver : DetailsResolver<SportXRDetailsResolver.SportXRDetails> {
        // If parsing fails, the inner catch swallows the exception and control falls through to
        // the null return. So malformed JSON, or JSON whose types do not match these classes,
        // gives null.
        override fun resolve(responseBody: String): SportXRDetails? {
            try {
                val builder = GsonBuilder()
                builder.create().apply {
                    try {
                        return this.fromJson(responseBody, SportXRDetails::class.java)
                    } catch (e: Exception) {
                    }
                }
            } catch (ex: Exception) {
                // Do  nothing
            }
            return null
        }

        // Each JSON field maps by the name in its SerializedName annotation, so renaming a Kotlin
        // property here does not change which JSON key is read.
        data class SportXRDetails(
            @SerializedName("sportXrMember")
            val sportXrMember: SportXRMember
        )

        data class SportXRMember(
            @SerializedName("id")
            val id: String,
            @SerializedName("firstName")
            val firstName: String,
            @SerializedName("lastName")
            val lastName: String,
            @SerializedName("email")
            val email: String,
            @SerializedName("postalCode")
            val postalCode: String,
            @SerializedName("country")
            val country: String
        )
    }
}
