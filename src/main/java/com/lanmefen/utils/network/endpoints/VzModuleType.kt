/*
 * Lists the modules that EndPoints can resolve a domain URL for, each with a numeric code.
 */
package com.lanmefen.utils.network.endpoints

enum class VzModuleType (var typeCode: Int) {
    CARDS(1), VENUE(2), IDENTITY(3), PROXY(4), PWA(5), COMMERCE(6), SEARCH(7), SPORTS(8), TIM(9),
    TM_PURCHASE(10), TM_SEGMENT(11), SIGHTING_URL(12), FLS(13)
}
