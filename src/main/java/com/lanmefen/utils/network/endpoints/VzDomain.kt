/*
 * Plain data holder for one region's code and its base URL per module, nested as region, then
 * params, then domains, with every field null until set.
 */
package com.lanmefen.utils.network.endpoints

/**
 * One region of the bundled <variant>_region_urls.json: its code and the base URL of each module.
 */
class VzDomain {
    var regionCode: String? = null
    var regionParams: RegionParams? = null

    class RegionParams {
        var domains: Domains? = null
    }

    /**
     * The suppression covers the underscored tm_ names, which break Kotlin's property naming
     * rules.
     */
    @Suppress("PropertyName")
    class Domains {
        var ecomm: String? = null
        var pwa: String? = null
        var emcards: String? = null
        var venuecms: String? = null
        var proxy: String? = null
        var identity: String? = null
        var search: String? = null
        var sportsfwk: String? = null
        var tim: String? = null
        var tm_purchase: String? = null
        var tm_segment: String? = null
        var sightingurl: String? = null
        var fls: String? = null
    }
}
