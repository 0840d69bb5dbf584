/*
 * Loads a category page from the pair's string; the TMDiscoveryState half is ignored.
 */
package com.dranotix.prepurchase.base

import com.dranotix.prepurchase.action.TMDiscoveryState
import com.dranotix.prepurchase.viewmodel.DeepLinkViewModel

internal suspend fun loadCategoryPage(
    model: DeepLinkViewModel,
    pair: Pair<TMDiscoveryState, String>
) {
    model.getCategoryPage(pair.second)
}
