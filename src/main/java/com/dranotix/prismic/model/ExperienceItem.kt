/*
 * One experience entry with image, title, description paragraphs, edpUrl and tab, all nullable.
 */
package com.dranotix.prismic.model

data class ExperienceItem(
    val image: String?,
    val title: String?,
    val description: List<Paragraph>?,
    val edpUrl: String?,
    val tab: String?
)
