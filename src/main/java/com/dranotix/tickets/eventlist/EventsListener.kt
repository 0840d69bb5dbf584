package com.dranotix.tickets.eventlist

import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.dranotix.tickets.TmxConstants
import com.dranotix.tickets.customui.ErrorBannerHelper
import com.dranotix.tickets.network.TmxNetworkRequestListener
import com.dranotix.tickets.util.Log
import kotlinx.coroutines.launch

// Listener for the events list network request.
class EventsListener constructor(
    private val viewModel: EventsViewModel, private val networkHelper: EventsViewModel.NetworkHelper
) : TmxNetworkRequestListener {

    /**
     * Handles a successful response: updates the model, starts the scoped response handling,
     * forwards parsed events and hides the spinner. A null response throws at the
     * getEventsByResponse call below.
     */
    override fun onResponse(response: String?) {
        Log.d("EventsViewModel", "onResponse() called with: response = [$response]")
        viewModel.model.handleResponse(response)

        // The launched block may run after this method returns, so the steps below must not rely
        // on it having finished.
        viewModel.viewModelScope.launch {
            viewModel.handleResponseInScope()
        }

        val eventsByResponse =
            networkHelper.getEventsByResponse(response!!)
        networkHelper.sendEventsToPresenceOrderDelegate(eventsByResponse)

        // Hide the progress spinner after the network call is complete.
        networkHelper.onFinishedLoading(viewModel.model.eventInfoList)
    }

    /**
     * 401 ends the session, -1, -2 and 504 go straight to the error fragment, and all other codes
     * try to parse the body as an error response.
     */
    override fun onError(statusCode: Int, error: String?) {
        Log.d("EventsViewModel", "onError() called with: statusCode = [$statusCode], error = [$error]")
        if (statusCode == 401) {
            networkHelper.onExpiredSession()
            return
        } else if (statusCode == -2 || statusCode == -1) {
            networkHelper.loadErrorFragment(statusCode, error)
            return
        } else if (statusCode == 504) {
            networkHelper.loadErrorFragment(statusCode, error)
            return
        }

        // A body that does not parse throws and shows the error fragment instead of the banner and
        // cached data. A null or empty body yields null, so only alerts are skipped.
        try {
            val responseObjectEventListResponseError =
                Gson().fromJson(error, TmxEventListErrorResponseBody::class.java)
            if (responseObjectEventListResponseError != null) {
                // alert messages
                val alertMessages = responseObjectEventListResponseError.alertMessages
                viewModel.viewModelScope.launch {
                    viewModel.handleErrorAlerts(alertMessages)
                }
            }
        } catch (e: Exception) {
            // Show error fragment with reason for failure
            networkHelper.loadErrorFragment(statusCode, error)
            return
        }

        // Display error banner
        viewModel.displayErrorBanner(
            ErrorBannerHelper.ErrorType.ERROR_BANNER_GET_EVENTS_FAILED, statusCode
        )

        // Attempt to retrieve the serialized latest known data from persistence
        val existingSavedResponseBody =
            viewModel.dataStorage.getLatestKnownDataFromLocalFile(TmxConstants.Events.EVENTLIST_SER_FILENAME)

        // Only populate from local persistence if the saved data exists
        if (existingSavedResponseBody != null) {
            // Saved data is shown in place of the failed request so the list is not left empty.
            viewModel.model.populateEventInfoList(existingSavedResponseBody)

            // Send list of eventInfo objects to interested parties
            networkHelper.sendEventsToPresenceOrderDelegate(existingSavedResponseBody)
        } else {
            // With no saved file, the latest known data is loaded asynchronously. The spinner is
            // hidden below without waiting for it.
            viewModel.viewModelScope.launch {
                viewModel.loadLatestKnownData()
            }
        }

        // Hide the progress spinner after the network call is complete.
        networkHelper.onFinishedLoading(viewModel.model.eventInfoList)
    }
}
