/*
 * Top-level Gson model of a classification listing that holds the embedded classifications, the
 * links and the page data.
 */
package com.dranotix.discoveryapi.models.classification

import com.google.gson.annotations.SerializedName
import com.dranotix.discoveryapi.models.DiscoveryPaginationResponse

/**
 * The JSON keys "_embedded" and "_links" map here, and any missing key leaves its field null.
 */
data class ClassificationResponse(@SerializedName("_embedded")
                                  val embeddedClassification: EmbeddedClassification? = null,
                                  @SerializedName("_links")
                                  val links: Links? = null,
                                  val page: DiscoveryPaginationResponse? = null)
