/*
 * Resolves the categories for a market and language, keeping one in-memory entry per key. On a
 * miss it asks CategoryService and falls back to a bundled JSON file for the market when the call
 * throws IOException or is unsuccessful. The stored list and the params then go to
 * CategoryMapper.getCategory, and Resource.Success is the only result returned.
 */
package com.dranotix.category.usecase.category

import com.google.gson.Gson
import com.dranotix.category.CategoryParams
import com.dranotix.category.CategoryService
import com.dranotix.category.model.CategoryResponse
import com.dranotix.category.model.ConfigurationHeaderResponse
import com.dranotix.discoveryapi.R
import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.discoveryapi.mapper.CategoryMapper
import com.dranotix.discoveryapi.models.category.Category
import com.dranotix.discoveryapi.repository.FileReader
import com.dranotix.discoveryapi.usecase.Resource
import com.dranotix.discoveryapi.usecase.SuspendUseCase
import kotlinx.coroutines.CoroutineDispatcher
import java.io.IOException

class GetCategoryResponseUseCase(
    private val categoryRepository: CategoryService,
    private val categoryMapper: CategoryMapper,
    private val fileReader: FileReader,
    coroutineDispatcher: CoroutineDispatcher
) : SuspendUseCase<CategoryParams, Category?>(coroutineDispatcher) {

    // Categories per "market-language" key
    private val categoryMap: MutableMap<String, List<CategoryResponse>?> = LinkedHashMap()

    override suspend fun execute(parameter: CategoryParams): Resource<Category?> {
        // The key is built from the enum's toString, so market US gives "US-" followed by the
        // language.
        val cacheKey = "${parameter.market}-${parameter.language}"
        // A stored null counts as a miss, so a key that got no categories is fetched again on
        // every call.
        if (categoryMap[cacheKey] == null) {
            val response = try {
                categoryRepository.getCategoryResponse(
                    categoryMapper.fromCategoryParams(parameter)
                )
            } catch (e: IOException) {
                // Only IOException is caught; any other exception from the mapper or service
                // propagates out of execute.
                null
            }
            // A successful response with a null body stores null without trying the bundled file.
            categoryMap[cacheKey] = if (response != null && response.isSuccessful) {
                (response.body() as ConfigurationHeaderResponse?)?.categories
            } else {
                // Fall back to the bundled category file for the market
                getCachedResponse(parameter.market)
            }
        }
        // The list can still be null here, so getCategory must accept a null list.
        return Resource.Success(
            categoryMapper.getCategory(
                categoryMap[cacheKey],
                parameter
            )
        )
    }

    /**
     * The when has no else branch, so adding a TMMarketDomain value needs a matching raw file
     * branch here.
     */
    private fun getCachedResponse(market: TMMarketDomain): List<CategoryResponse>? = (
        Gson().fromJson(
            when (market) {
                TMMarketDomain.US -> readFile(R.raw.us_category)
                TMMarketDomain.CA -> readFile(R.raw.ca_category)
                TMMarketDomain.MX -> readFile(R.raw.mx_category)
                TMMarketDomain.AU -> readFile(R.raw.au_category)
                TMMarketDomain.NZ -> readFile(R.raw.nz_category)
                TMMarketDomain.UK -> readFile(R.raw.uk_category)
                TMMarketDomain.IE -> readFile(R.raw.ie_category)
            }, ConfigurationHeaderResponse::class.java
        )
        ).categories

    private fun readFile(fileResource: Int): String = fileReader.readFile(fileResource)
}
