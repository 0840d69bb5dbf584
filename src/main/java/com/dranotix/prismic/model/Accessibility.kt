/*
 * Holds an accessibility image, intro and info paragraphs, and booking info, all nullable.
 */
package com.dranotix.prismic.model

data class Accessibility(
    val image: String?,
    val intro: List<Paragraph>?,
    val info: List<Paragraph>?,
    val bookingInfo: List<BookingInfo>?
)
