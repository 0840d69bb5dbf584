/*
 * Nullable link entry under topLinks, which the category use case never reads.
 */
package com.dranotix.category.model

import androidx.annotation.Keep

@Keep
data class TopLinks(
    val title: String?,
    val url: String?,
    val type: String?
)
