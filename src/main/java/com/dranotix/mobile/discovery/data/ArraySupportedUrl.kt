/*
 * A Gson model that wraps the "supportedURLs" JSON array as an array of SupportedUrl.
 */
package com.dranotix.mobile.discovery.data

import com.dranotix.prepurchase.data.SupportedUrl
import com.google.gson.annotations.SerializedName

data class ArraySupportedUrl(@SerializedName("supportedURLs")
                        val supportedUrl : Array<SupportedUrl>) {
    /**
     * A data class compares arrays by reference, so equals is overridden to compare the elements
     * in order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ArraySupportedUrl

        if (!supportedUrl.contentEquals(other.supportedUrl)) return false

        return true
    }

    /**
     * Hashes the array contents, so instances that equals treats as equal get equal hash codes.
     */
    override fun hashCode(): Int {
        return supportedUrl.contentHashCode()
    }
}
