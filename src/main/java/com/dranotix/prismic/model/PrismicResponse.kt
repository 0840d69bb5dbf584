/*
 * Bundles nullable header, lineup, about, news, gallery, accessibility, FAQ, countdown footer,
 * experience, location and info module content into one response.
 */
package com.dranotix.prismic.model

data class PrismicResponse(
    val header: Header?,
    val lineup: LineUp?,
    val about: About?,
    val news: List<News>?,
    val gallery: List<GalleryItem>?,
    val accessibility: Accessibility?,
    val faqs: List<FAQ>?,
    val countdownFooter: CountdownFooter?,
    val experience: Experience?,
    val location: Location?,
    val infoModule: InfoModule?
)
