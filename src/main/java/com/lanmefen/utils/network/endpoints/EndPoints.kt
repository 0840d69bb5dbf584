/*
 * Resolves base URLs for service modules from a region endpoint list that is loaded from assets as
 * JSON, choosing the entry whose region code matches the app's configured region. getDomainFor
 * loads the list and region lazily through init on first use, then picks the region entry and
 * reads that module's URL from its domain fields.
 */
package com.lanmefen.utils.network.endpoints

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lanmefen.utils.R
import com.lanmefen.utils.LanmefenContextProvider
import com.lanmefen.utils.network.endpoints.VzModuleType.*
import com.lanmefen.utils.utils.VzAssetsHelper

object EndPoints {

    /**
     * Stays null until init runs, and if the parsed result is null, every getDomainFor call runs
     * init again.
     */
    private var vzDomainData: List<VzDomain>? = null

    private const val DEFAULT_REGION_VAL = "default"
    private var regionCode: String = DEFAULT_REGION_VAL

    fun init() {
        val context = LanmefenContextProvider.context
        val token = object : TypeToken<ArrayList<VzDomain>>() {}
        vzDomainData = Gson().fromJson<List<VzDomain>>(VzAssetsHelper.loadRegionEndpoints(context), token.type)
        // getString does not return null, so the default is used only when no context is
        // available.
        regionCode = context?.resources?.getString(R.string.vz_region_code)?:DEFAULT_REGION_VAL
    }

    @JvmStatic
    fun getDomainFor(moduleType: VzModuleType): String {
        if (vzDomainData == null) init()
        // Returns "/" when no entry matches the region, and "" when one matches but has no URL for
        // this module.
        return getDomain(vzDomainData, regionCode)?.getUrlForDomain(moduleType)?: "/"
    }

    private fun getDomain(data: List<VzDomain>?, regionCode:String): VzDomain? {
        data?.let { vzDomain ->
            if(vzDomain.isNotEmpty()) vzDomain.forEach { domain -> domain?.regionCode?.let {
                // The match ignores case and the first match wins, so region "US" selects an entry
                // with "us"; null entries and null region codes are skipped.
                if((regionCode).equals(it, ignoreCase = true)) return domain }
            }
        }
        return null
    }

    private fun VzDomain.getUrlForDomain(moduleType: VzModuleType): String {
        return when (moduleType) {
            COMMERCE -> regionParams?.domains?.ecomm
            PWA -> regionParams?.domains?.pwa
            CARDS -> regionParams?.domains?.emcards
            VENUE -> regionParams?.domains?.venuecms
            PROXY -> regionParams?.domains?.proxy
            IDENTITY -> regionParams?.domains?.identity
            SEARCH -> regionParams?.domains?.search
            SPORTS -> regionParams?.domains?.sportsfwk
            TIM -> regionParams?.domains?.tim
            TM_PURCHASE -> regionParams?.domains?.tm_purchase
            TM_SEGMENT -> regionParams?.domains?.tm_segment
            SIGHTING_URL -> regionParams?.domains?.sightingurl
            FLS -> regionParams?.domains?.fls
        } ?: ""
    }
}
