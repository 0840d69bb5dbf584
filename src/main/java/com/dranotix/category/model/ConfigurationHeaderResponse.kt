/*
 * Top-level payload read from the network body or a bundled file; only categories is used here.
 */
package com.dranotix.category.model

import androidx.annotation.Keep

@Keep
data class ConfigurationHeaderResponse(
    val myAccountUrl: String?,
    val title: String?,
    val description: String?,
    val topLinks: List<TopLinks>?,
    val categories: List<CategoryResponse>?
)
