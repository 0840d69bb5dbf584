/*
 * Unwraps the "_embedded" object of ClassificationResponse into its classifications list.
 */
package com.dranotix.discoveryapi.models.classification

data class EmbeddedClassification(val classifications: List<DiscoveryClassificationData>? = null)
