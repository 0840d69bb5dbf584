/*
 * Gson model of each entry in EmbeddedClassification's list, with the same fields as
 * Classification, where missing keys stay null.
 */
package com.dranotix.discoveryapi.models.classification

import com.google.gson.annotations.SerializedName

data class DiscoveryClassificationData(val family: Boolean? = null,
                                       @SerializedName("_links")
                                       val links: Links? = null,
                                       val segment: Segment? = null)
