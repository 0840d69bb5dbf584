/*
 * Stand-in for krossbow-websocket-okhttp's OkHttpWebSocketClient (that artifact is not served by
 * Maven Central): a krossbow WebSocketClient on top of okhttp3's WebSocket, with the members the
 * app calls (the no-arg and OkHttpClient constructors).
 */
package org.hildan.krossbow.websocket.okhttp

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.io.bytestring.ByteString
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString.Companion.toByteString
import org.hildan.krossbow.websocket.WebSocketClient
import org.hildan.krossbow.websocket.WebSocketConnection
import org.hildan.krossbow.websocket.WebSocketConnectionException
import org.hildan.krossbow.websocket.WebSocketFrame
import org.hildan.krossbow.websocket.WebSocketListenerFlowAdapter
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.flow.Flow

class OkHttpWebSocketClient(
    private val client: OkHttpClient = OkHttpClient(),
) : WebSocketClient {

    override val supportsCustomHeaders: Boolean = true

    override suspend fun connect(url: String, protocols: List<String>, headers: Map<String, String>): WebSocketConnection {
        val request = Request.Builder().url(url).apply {
            headers.forEach { (k, v) -> header(k, v) }
            if (protocols.isNotEmpty()) header("Sec-WebSocket-Protocol", protocols.joinToString(", "))
        }.build()
        val frames = WebSocketListenerFlowAdapter()
        return suspendCancellableCoroutine { cont ->
            val opened = CompletableDeferred<Unit>()
            val ws = client.newWebSocket(request, object : WebSocketListener() {
                override fun onOpen(webSocket: WebSocket, response: Response) {
                    opened.complete(Unit)
                    cont.resume(OkHttpConnection(webSocket, url, response.header("Sec-WebSocket-Protocol"), frames.incomingFrames))
                }

                override fun onMessage(webSocket: WebSocket, text: String) {
                    runBlocking { frames.onTextMessage(text) }
                }

                override fun onMessage(webSocket: WebSocket, bytes: okio.ByteString) {
                    runBlocking { frames.onBinaryMessage(ByteString(bytes.toByteArray())) }
                }

                override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                    runBlocking { frames.onClose(code, reason) }
                    webSocket.close(code, reason)
                }

                override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                    if (opened.complete(Unit)) {
                        cont.resumeWithException(
                            WebSocketConnectionException(url, response?.code, response?.message, cause = t)
                        )
                    } else {
                        frames.onError(t)
                    }
                }
            })
            cont.invokeOnCancellation { ws.cancel() }
        }
    }

    private class OkHttpConnection(
        private val webSocket: WebSocket,
        override val url: String,
        override val protocol: String?,
        override val incomingFrames: Flow<WebSocketFrame>,
    ) : WebSocketConnection {
        override val canSend: Boolean get() = true

        override suspend fun sendText(frameText: String) {
            webSocket.send(frameText)
        }

        override suspend fun sendBinary(frameData: ByteString) {
            webSocket.send(frameData.toByteArray().toByteString())
        }

        override suspend fun close(code: Int, reason: String?) {
            webSocket.close(code, reason)
        }
    }
}
