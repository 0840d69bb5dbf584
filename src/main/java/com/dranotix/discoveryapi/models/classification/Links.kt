/*
 * Wraps an optional Self reference, left null when the key is absent.
 */
package com.dranotix.discoveryapi.models.classification

data class Links(
    val self: Self? = null

)
