package com.dranotix.tickets.ticketssdk

import android.content.Context
import com.dranotix.authenticationsdk.TMAuthentication
import com.dranotix.authenticationsdk.TMXDeploymentRegion
import com.dranotix.tickets.login.ConfigManager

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

        /** Builds the client; the sign-in client's key and region become the SDK's settings. */
        fun build(context: Context): TicketsSDKClient {
            authentication?.let { auth ->
                ConfigManager.getInstance(context).apply {
                    setConsumerApiKey(auth.apiKey)
                    setUKEnvironment(auth.region == TMXDeploymentRegion.UK)
                }
            }
            return TicketsSDKClient(colors, authentication)
        }
    }
}
