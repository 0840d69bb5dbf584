/*
 * Holds a title and description with verifiedFan flag, expiry and verifiedFanLink, all nullable.
 */
package com.dranotix.prismic.model

data class InfoModule(
    val title: String?,
    val description: List<Paragraph>?,
    val verifiedFan: Boolean?,
    val expiry: String?,
    val verifiedFanLink: String?
)
