/*
 * Turns the outcome of a map details request into updates on VzMapFragment; success and failure
 * both end the loading state first, and trace message ids are ignored.
 */
package com.alnovex.mapsmanager.fragments

import com.alnovex.mapsmanager.holder.Maps
import com.alnovex.mapsmanager.notifier.MapDetailsNotifier
import com.alnovex.mapsmanager.utils.MapsCoordinator

class VzMapFragmentMapDetailsListener(private val fragment: VzMapFragment) : MapDetailsNotifier {
    override fun mapDetailsSuccess(maps: Maps) {
        fragment.loadingListener.onLoaded()
        // A response can arrive after the fragment is detached; then the maps are neither stored
        // nor shown.
        if (fragment.isAdded) {
            MapsCoordinator.setData(maps)
            fragment.displayDetails()
            if (!fragment.showingMap) {
                fragment.listView?.updateLocations()
            }
            fragment.loadNavigationData()
        }
    }

    override fun mapDetailsFailure() {
        fragment.loadingListener.onLoaded()
    }

    override fun onTraceMessageId(traceIdMessage: String) {}
}
