/*
 * Holds the host app's colour set and optional sign-in client. Only the builder can create one,
 * and it defaults to plain light colours and no sign-in client.
 */
package com.dranotix.tickets.ticketssdk

import android.content.Context
import com.dranotix.authenticationsdk.TMAuthentication
import com.dranotix.tickets.network.TmxNetworkUtil

/** The tickets SDK as the host app configures it: its colours and its sign-in client. */
class TicketsSDKClient private constructor(
    val colors: TicketsColors,
    val authenticationSDKClient: TMAuthentication?
) {
    class Builder {
        private var colors: TicketsColors = TicketsColors()
        private var authentication: TMAuthentication? = null

        fun colors(colors: TicketsColors) = apply { this.colors = colors }

        fun authenticationSDKClient(authentication: TMAuthentication) = apply { this.authentication = authentication }

        /** Builds the client; its sign-in client's key, region and configuration are the SDK's settings (ConfigManager). */
        fun build(context: Context): TicketsSDKClient {
            // The network code's shared context is set to the application context, so passing an
            // activity here does not keep that activity alive. Each build overwrites this shared
            // value.
            TmxNetworkUtil.appContext = context.applicationContext
            return TicketsSDKClient(colors, authentication)
        }
    }
}
