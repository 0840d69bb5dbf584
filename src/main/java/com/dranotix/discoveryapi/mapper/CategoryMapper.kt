/*
 * Resolves which category a requested URL refers to from a category list response, and builds a
 * Category with an id, name and URL. When isMajorUrl is true, top-level entries are searched first
 * and their subcategories only as a fallback. Otherwise only subcategories are searched. Whenever
 * a subcategory supplies the result, CategoryImageMapper derives the id from the requested URL
 * instead of taking it from the response.
 */
package com.dranotix.discoveryapi.mapper

import com.dranotix.category.CategoryParams
import com.dranotix.category.model.CategoryResponse
import com.dranotix.category.model.SubCategoriesResponse
import com.dranotix.discoveryapi.models.category.Category
import com.dranotix.discoveryapi.utils.isMajorUrl

class CategoryMapper(private val categoryImageMapper: CategoryImageMapper) {
    fun fromCategoryParams(categoryParams: CategoryParams): Map<String, String> {
        // The map holds only a "language" entry.
        return mapOf(
                Pair("language", categoryParams.language)
        )
    }

    fun getCategory(categoryResponse: List<CategoryResponse>?, params : CategoryParams) : Category? {
        return if (categoryResponse == null) {
            null
        } else {
            if(params.categoryUrl.isMajorUrl()) {
               // An entry matches if its URL equals the requested URL or is contained in it. For
               // example, ".../concerts" matches a request for ".../concerts?page=2". The first
               // match in list order wins.
               var selectedCategoryResponse : CategoryResponse? = categoryResponse.find { it -> (it.url == params.categoryUrl) || (it.url?.let { url -> params.categoryUrl.contains(url) } == true) }

                if(selectedCategoryResponse == null) {
                    val subCategories = categoryResponse.mapNotNull { it.subCategories }
                    val allSubCategories = subCategories.flatten()
                    var selectedMinorCategory = allSubCategories.find { it -> (it.url == params.categoryUrl) || (it.url?.let { url -> params.categoryUrl.contains(url) } == true) }
                    // If no subcategory matches, name becomes "" and the requested URL is kept.
                    // The id is still whatever the URL fragments give, or "" if none match.
                    Category(
                            id = categoryImageMapper.fromMinorCategoryUrl(params.categoryUrl) ?: "",
                            name = selectedMinorCategory?.name ?: "",
                            url = selectedMinorCategory?.url ?: params.categoryUrl
                    )
                } else {
                    // Null fields in a matched top-level entry fall back to "" for id and name,
                    // and to the requested URL for url.
                    Category(
                            id = selectedCategoryResponse.id ?: "",
                            name = selectedCategoryResponse.name ?: "",
                            url = selectedCategoryResponse.url ?: params.categoryUrl
                    )
                }
            } else {
                // Drops subcategories whose name contains "All". Subcategories with a null name
                // are dropped too, because null == false evaluates to false.
                val subCategories = categoryResponse.mapNotNull { it.subCategories?.filter { it.name?.contains("All") == false } }
                val allSubCategories = subCategories.flatten()
                var selectedMinorCategory = allSubCategories.find { it -> (it.url == params.categoryUrl) || (it.url?.let { url -> params.categoryUrl.contains(url) } == true) }
                Category(
                        id = categoryImageMapper.fromMinorCategoryUrl(params.categoryUrl) ?: "",
                        name = selectedMinorCategory?.name ?: "",
                        url = selectedMinorCategory?.url ?: params.categoryUrl
                )
            }
        }

    }
}
