/*
 * Callbacks for a search request. In EmkitApiService, onSearchResultError always comes before
 * onTraceMessageId, and the trace hook does nothing unless overridden.
 */
package com.alnovex.emkitmanager.emkit.holder;

import com.alnovex.emkitmanager.holder.SearchResults;

public interface EmkitSearchNotifier {
    void onSearchResultSuccess(SearchResults nearBySearchResult);
    void onSearchResultError();
    public default void onTraceMessageId(String traceMsgId) {

    }
}
