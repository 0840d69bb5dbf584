/*
 * Holds a nullable start, end and type, with no checks between them.
 */
package com.dranotix.prismic.model

data class Span(
    val start: Int?,
    val end: Int?,
    val type: String?
)
