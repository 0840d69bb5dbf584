/*
 * Loads the category page named by the pair's string; the state element is unused.
 */
package com.dranotix.prepurchase.base

import com.dranotix.prepurchase.action.TMDiscoveryState

internal suspend fun PrePurchaseBaseFragment.loadCategoryPage(pair: Pair<TMDiscoveryState, String>) {
    viewModel.run {
        getCategoryPage(pair.second)
    }
}
