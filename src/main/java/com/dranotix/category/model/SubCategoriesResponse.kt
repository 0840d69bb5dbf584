/*
 * Nullable subcategory entry that Gson parses inside each CategoryResponse.
 */
package com.dranotix.category.model

import androidx.annotation.Keep

@Keep
data class SubCategoriesResponse(
    val url: String?,
    val name: String?,
    val id: String?
)
