package com.lanmefen.vzsportsapp.utils.base

import com.lanmefen.vzsportsapp.models.VzMenuItem
import com.lanmefen.vzsportsapp.models.sealed.AppConfiguration

/**
 * Base event
 */

sealed interface VstBaseEvent {
    /**
     * Feature Events, defining precisely the trigger
     */

    data object BackClicked : VstBaseEvent

    /**
     * Requests a switch to another app configuration.
     */
    class ChangeApp(val appConfig: AppConfiguration) : VstBaseEvent

    /**
     * The trace id accompanies the message so the failure can be matched to a request.
     */
    class ErrorWithTraceId(val message: String, val traceId: String) : VstBaseEvent

    class Error(val message: String) : VstBaseEvent

    /**
     * [isPullToRefresh] True if triggered by the user pulling to refresh
     */
    class Refresh(val isPullToRefresh: Boolean = false) : VstBaseEvent

    /**
     * Raised when a menu entry is tapped, carrying that item.
     */
    class OnMenuItemClicked(val menuItem: VzMenuItem) : VstBaseEvent

    class OpenBrowser(val url: String) : VstBaseEvent
}
