package com.lanmefen.vzsportsapp.ui.home

import kotlinx.coroutines.CoroutineScope

/**
 * Effect body of the pagination row: asks for the next page of stories.
 */
internal class PaginationLoadMore(private val eventHandler: (VstHomeEvent) -> Unit) :
    suspend (CoroutineScope) -> Unit {
    /**
     * The scope is unused; each run sends one LoadMoreStories request.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        eventHandler(VstHomeEvent.LoadMoreStories)
    }
}
