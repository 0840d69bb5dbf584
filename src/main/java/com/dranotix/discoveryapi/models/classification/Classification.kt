/*
 * Gson model of a classification: a family flag, links and a segment, each null when its key is
 * missing.
 */
package com.dranotix.discoveryapi.models.classification

import com.google.gson.annotations.SerializedName

data class Classification(val family: Boolean? = null,
                          @SerializedName("_links")
                          val links: Links? = null,
                          val segment: Segment? = null)
