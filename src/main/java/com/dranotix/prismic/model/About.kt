/*
 * Holds an About image string plus intro and info paragraphs, all nullable.
 */
package com.dranotix.prismic.model

data class About(
    val image: String?,
    val intro: List<Paragraph>?,
    val info: List<Paragraph>?
)
