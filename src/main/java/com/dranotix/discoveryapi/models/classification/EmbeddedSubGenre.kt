/*
 * Wraps the subgenres list that a Genre carries under its "_embedded" key.
 */
package com.dranotix.discoveryapi.models.classification

data class EmbeddedSubGenre(val subgenres: List<Subgenre>? = null)
