/*
 * Groups tab names with experience items; each item names its tab.
 */
package com.dranotix.prismic.model

data class Experience(
    val tabs: List<String>?,
    val list: List<ExperienceItem>?
)
