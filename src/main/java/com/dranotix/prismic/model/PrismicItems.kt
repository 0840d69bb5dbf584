/*
 * Plain value types for the parts of a Prismic event document. They hold no logic, so every null
 * check falls to the code that reads them.
 */
package com.dranotix.prismic.model

/**
 * The smaller parts of an event page's Prismic document. Every field is nullable.
 */
data class Header(val title: String?, val image: String?, val subtitle: String?)

data class CountdownFooter(val text: String?, val date: String?, val link: String?)

/**
 * One rich-text block: its type, its text and the spans over parts of that text.
 */
data class Paragraph(val type: String?, val text: String?, val spans: List<Span>?)

data class News(val title: String?, val image: String?, val link: String?, val date: String?)

data class GalleryItem(val image: String?, val caption: String?)

/**
 * The answer is rich text, a list of Paragraph blocks, not a plain string.
 */
data class FAQ(val question: String?, val answer: List<Paragraph>?)

data class LineupItem(val name: String?, val day: String?, val image: String?, val link: String?)

data class BookingInfo(val title: String?, val text: List<Paragraph>?)

data class AlsoAvailableItem(val title: String?, val link: String?)

data class TransportItem(val type: String?, val text: List<Paragraph>?)

/**
 * Inside this package the simple name Map resolves to this class, not to kotlin.collections.Map.
 */
data class Map(val image: String?, val latitude: Double?, val longitude: Double?)
