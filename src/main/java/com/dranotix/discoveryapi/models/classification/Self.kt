/*
 * Holds one optional href string, null when the JSON omits it.
 */
package com.dranotix.discoveryapi.models.classification

data class Self(
    val href: String? = null

)
