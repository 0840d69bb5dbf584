/*
 * Bundles an attraction id, optional details criteria (null by default), discovery params and an
 * optional prismicImage into one value for a details request.
 */
package com.dranotix.discoveryapi.entity

import com.dranotix.discoveryapi.models.DiscoveryAttractionDetailsCriteria
import com.dranotix.discoveryapi.usecase.event.entity.TMDiscoveryParams

data class GetDiscoveryDetailsParams(val id: String,
                                     val criteria: DiscoveryAttractionDetailsCriteria? = null,
                                     val discoveryParams: TMDiscoveryParams,
                                     val prismicImage: String?)
