/*
 * Loads the member's event list from the back end and keeps the last good answer on disk, so the
 * list can be shown again after a failed load. loadEvents sends the request and keeps the raw
 * response text. handleResponseInScope then parses that text and writes it to a file on the IO
 * dispatcher, so it has nothing to save until a successful answer has arrived. loadLatestKnownData
 * reads the same file back into the model. Alerts and the error banner are published as state
 * flows for the screen to collect.
 */
package com.dranotix.tickets.eventlist

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.android.volley.Request
import com.dranotix.tickets.TmxConstants
import com.dranotix.tickets.TmxGlobalConstants
import com.dranotix.tickets.common.TmxAlertMessageResponseObject
import com.dranotix.tickets.customui.ErrorBannerHelper
import com.dranotix.tickets.network.TmxNetworkRequest
import com.dranotix.tickets.network.TmxNetworkRequestQueue
import com.dranotix.tickets.network.TmxNetworkResponseErrorListener
import com.dranotix.tickets.network.TmxNetworkResponseListener
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import java.io.File
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

/**
 * The member's event list: loads it from the tickets back end, keeps the last answer on disk and
 * falls back to it when a load fails.
 */
class EventsViewModel(application: Application) : AndroidViewModel(application) {

    /** What the list screen does with the answers: show them, hand them on, or show an error page. */
    interface NetworkHelper {
        fun getEventsByResponse(response: String): TmxEventListResponseBody
        fun sendEventsToPresenceOrderDelegate(events: TmxEventListResponseBody)
        fun onFinishedLoading(events: List<TmxEventListModel.EventInfo>)
        fun onExpiredSession()
        fun loadErrorFragment(statusCode: Int, error: String?)
    }

    /** The last answer, kept in the app's files so the list survives a failed load. */
    class DataStorage(private val dir: File) {
        /**
         * Returns null when no file has been saved yet, or when the stored object is not an event
         * list body.
         */
        fun getLatestKnownDataFromLocalFile(fileName: String): TmxEventListResponseBody? {
            val file = File(dir, fileName)
            if (!file.exists()) return null
            return ObjectInputStream(file.inputStream()).use { it.readObject() as? TmxEventListResponseBody }
        }

        fun saveLatestKnownData(fileName: String, body: TmxEventListResponseBody) {
            // Overwrites any earlier file. writeObject needs the body and everything it holds to
            // be Serializable, or it throws NotSerializableException.
            ObjectOutputStream(File(dir, fileName).outputStream()).use { it.writeObject(body) }
        }
    }

    val model = TmxEventListModel()
    /**
     * The file lives in the app's private files directory.
     */
    val dataStorage = DataStorage(application.filesDir)

    private val _alerts = MutableStateFlow<List<TmxAlertMessageResponseObject>>(emptyList())
    val alerts: StateFlow<List<TmxAlertMessageResponseObject>> = _alerts

    private val _errorBanner = MutableStateFlow<Pair<ErrorBannerHelper.ErrorType, Int>?>(null)
    val errorBanner: StateFlow<Pair<ErrorBannerHelper.ErrorType, Int>?> = _errorBanner

    /**
     * Set only by the success callback, before the listener handles the answer. It stays null
     * until the first success and keeps the last successful text through later failed loads.
     */
    private var lastResponse: String? = null

    /** Requests the member's events with their host and account-manager tokens. */
    fun loadEvents(networkHelper: NetworkHelper) {
        // Both the success path and the error path report through this listener.
        val listener = EventsListener(this, networkHelper)
        val request = TmxNetworkRequest(
            getApplication(), Request.Method.GET,
            TmxGlobalConstants.TMX_BASE_URL + TmxGlobalConstants.TMX_URL_CONFIG + EVENTS_PATH, null,
            false, true, false,
            { response -> lastResponse = response; TmxNetworkResponseListener(listener).onResponse(response) },
            TmxNetworkResponseErrorListener(listener)
        ).apply {
            enableHostRequest(true)
            enableArchticsRequest(true)
        }
        // Clears any earlier banner before the new request, so an old error is not shown during
        // the reload.
        _errorBanner.value = null
        TmxNetworkRequestQueue.getInstance(getApplication()).addNewRequest(request)
    }

    /** Keeps the answer just shown as the latest known data. */
    suspend fun handleResponseInScope() {
        // Returns without saving when no successful answer has arrived yet.
        val body = lastResponse?.let { Gson().fromJson(it, TmxEventListResponseBody::class.java) } ?: return
        withContext(Dispatchers.IO) { dataStorage.saveLatestKnownData(TmxConstants.Events.EVENTLIST_SER_FILENAME, body) }
    }

    suspend fun handleErrorAlerts(alertMessages: List<TmxAlertMessageResponseObject>?) {
        // A null list clears the alerts to an empty list.
        _alerts.value = alertMessages.orEmpty()
    }

    fun displayErrorBanner(type: ErrorBannerHelper.ErrorType, statusCode: Int) {
        // A null value means no banner; a new load resets it to null.
        _errorBanner.value = type to statusCode
    }

    /** Shows the latest known data, read off the main thread. */
    suspend fun loadLatestKnownData() {
        val body = withContext(Dispatchers.IO) {
            dataStorage.getLatestKnownDataFromLocalFile(TmxConstants.Events.EVENTLIST_SER_FILENAME)
        }
        // When nothing was saved, the body is null and is passed on unchanged.
        model.populateEventInfoList(body)
    }

    private companion object {
        /**
         * Appended after the base URL and the config path to form the request URL.
         */
        const val EVENTS_PATH = "/member/events.json"
    }
}
