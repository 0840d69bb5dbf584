/*
 * Holds a mutable user-agent string that setDiscoveryUserAgent replaces.
 */
package com.dranotix.category

class ApiUserAgentProvider(internal var userAgentString: String? = null) {


    internal fun setDiscoveryUserAgent(userAgent: String) {
        this.userAgentString = userAgent
    }
}
