/*
 * Nullable category entry that Gson parses from the categories list, carrying its subcategories.
 */
package com.dranotix.category.model

import androidx.annotation.Keep

@Keep
data class CategoryResponse(
    val id: String?,
    val title: String?,
    val description: String?,
    val name: String?,
    val url: String?,
    val subCategories: List<SubCategoriesResponse>?
)
