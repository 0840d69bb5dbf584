/*
 * Wraps the list of Genre objects found under the JSON key "genres".
 */
package com.dranotix.discoveryapi.models.classification

data class EmbeddedGenre(val genres: List<Genre>? = null)
