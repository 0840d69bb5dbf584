/*
 * Contract for a view that an SDK builds into a host container, reporting a title and whether it
 * consumed back.
 */
package com.lanmefen.utils.views

import android.view.ViewGroup

/**
 * A self-contained SDK view that a host screen places into a container and asks about back
 * presses.
 */
interface VenView {
    /**
     * @return true when the view handled the press itself
     */
    fun onBackPressed(): Boolean
    fun inflateTo(viewGroup: ViewGroup)
    fun getTitle(): String?
}
