package org.hildan.krossbow.stomp

import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import org.hildan.krossbow.stomp.config.StompConfig
import org.hildan.krossbow.stomp.version.StompVersion
import org.hildan.krossbow.websocket.WebSocketClient

/**
 * Connects to STOMP servers over a WebSocket connection. The protocol version to use is negotiated with the server.
 *
 * @param webSocketClient the [WebSocketClient] implementation to use for the WebSocket connection to the STOMP server
 * @param config the configuration for protocol options and heartbeats
 */
class StompClient(
    private val webSocketClient: WebSocketClient,
    private val config: StompConfig,
) {
    /**
     * Connects to STOMP servers over a WebSocket connection. The protocol version to use is negotiated with the server.
     *
     * @param configure a lambda to set options and heartbeats in the configuration for this STOMP connection
     */
    constructor(webSocketClient: WebSocketClient, configure: StompConfig.() -> Unit = {}) : this(
        webSocketClient = webSocketClient,
        config = StompConfig().apply(configure),
    )

    /**
     * Connects to the STOMP server at [url]. The right subprotocol for each supported STOMP version is used to
     * negotiate message format on the connection.
     *
     * @param url the websocket URL of the STOMP server
     * @param login a login string to send in a STOMP header for authentication mechanisms, if any authentication is used
     * @param passcode a passcode to send in a STOMP header for authentication mechanisms, if any authentication is used
     * @param host a host to pass in the STOMP "host" header
     * @param customStompConnectHeaders custom STOMP headers to pass as is to the server, in addition to the standard
     * headers.
     * @param sessionCoroutineContext a [CoroutineContext] for the [StompSession] created from this connection.
     * @throws ConnectionTimeout if the session is not established within the configured connection timeout
     */
    @Throws(ConnectionTimeout::class)
    suspend fun connect(
        url: String,
        login: String? = null,
        passcode: String? = null,
        host: String? = "<default host header>",
        customStompConnectHeaders: Map<String, String> = emptyMap(),
        sessionCoroutineContext: CoroutineContext = EmptyCoroutineContext,
    ): StompSession {
        // The timeout covers both the WebSocket handshake and the STOMP CONNECT exchange. When it
        // elapses, the in-flight block is cancelled and null is returned.
        val connectedSession = withTimeoutOrNull(config.connectionTimeout) {
            // Every supported STOMP version is offered as a WebSocket subprotocol, in preference
            // order, so the server can pick the one it supports.
            val connection = webSocketClient.connect(url, StompVersion.preferredOrder.map { it.wsSubprotocolId })
            // The STOMP CONNECT frame is sent over the already-open WebSocket, with the
            // credentials and headers given to this call.
            connection.stomp(
                config = config,
                host = host,
                login = login,
                passcode = passcode,
                customHeaders = customStompConnectHeaders,
                sessionCoroutineContext = sessionCoroutineContext,
            )
        }
        // withTimeoutOrNull signals an elapsed timeout with null. It is turned into
        // ConnectionTimeout, carrying the url and configured timeout, so callers never receive
        // null.
        if (connectedSession == null) {
            throw ConnectionTimeout(url, config.connectionTimeout)
        }
        return connectedSession
    }
}
