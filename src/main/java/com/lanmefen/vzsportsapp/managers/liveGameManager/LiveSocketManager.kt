/*
 * Opens a STOMP connection over an OkHttp websocket as soon as it is constructed. It subscribes to
 * a score topic and, when one is given, a stats topic, then joins their latest frames with
 * combine. Each pair of bodies is parsed with Gson and handed to onDataReceived, with null for any
 * body that fails to parse. Connect and subscribe failures go to onError, and so do uncaught
 * coroutine exceptions, through the handler. close disconnects and then cancels the IO scope.
 */
package com.lanmefen.vzsportsapp.managers.liveGameManager

import com.google.gson.Gson
import com.lanmefen.utils.logs.Logger
import com.lanmefen.vzsportsapp.managers.liveGameManager.models.game.GameScore
import com.lanmefen.vzsportsapp.managers.liveGameManager.models.game.GameStatsResponse
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import org.hildan.krossbow.stomp.StompClient
import org.hildan.krossbow.stomp.StompSession
import org.hildan.krossbow.stomp.frame.StompFrame
import org.hildan.krossbow.stomp.headers.StompMessageHeaders
import org.hildan.krossbow.stomp.subscribe
import org.hildan.krossbow.websocket.okhttp.OkHttpWebSocketClient

class LiveSocketManager(
    url: String,
    scoreTopic: String,
    statsTopic: String,
    onDataReceived: (score: GameScore?, statsScore: GameStatsResponse?) -> Unit,
    onError: (Throwable) -> Unit,
) {

    private var session: StompSession? = null
    /**
     * A SupervisorJob keeps one failing child coroutine from cancelling the scope and its
     * siblings; close cancels it.
     */
    private var job: CompletableJob = SupervisorJob()
    /**
     * Receives exceptions that escape the launched coroutines, such as one thrown by
     * onDataReceived during collection, because the runCatching around shareIn only covers setting
     * up the flow.
     */
    private val handler = CoroutineExceptionHandler { _, exception ->
        Logger.e("#LiveSocketManager", exception.message ?: "")
        onError(exception)
    }
    private val scope = CoroutineScope(Dispatchers.IO + job + handler)
    private val gson by lazy { Gson() }
    private val client = StompClient(OkHttpWebSocketClient())

    init {
        Logger.d("#LiveSocketManager", "url: $url")
        Logger.d("#LiveSocketManager", "scoreTopic: $scoreTopic")
        Logger.d("#LiveSocketManager", "statsTopic: $statsTopic")

        scope.launch {
            session = runCatching {
                client.connect(url)
            }.onFailure {
                onError(it)
            }.getOrNull()


            // A failed connect has already been reported, so the coroutine just ends with no
            // subscriptions.
            val currentSession = session ?: return@launch
            runCatching {
                val scoreFlow = currentSession.subscribe(scoreTopic)

                // Without a stats topic, emit one empty frame so combine still delivers scores
                val statsFlow: Flow<StompFrame.Message> = if (statsTopic.isBlank()) {
                    flow {
                        emit(
                            StompFrame.Message(
                                StompMessageHeaders(
                                    "",
                                    "",
                                    ""
                                ), null
                            )
                        )
                    }
                } else {
                    currentSession.subscribe(statsTopic)
                }

                // combine emits only after both flows have produced a frame, then again on every
                // new frame from either, pairing it with the latest frame from the other.
                val combinedFlow = combine(scoreFlow, statsFlow) { scoreFrame, statsFrame ->
                    Logger.d(
                        "#LiveSocketManager",
                        "Received: scoreFrame: ${scoreFrame.bodyAsText}  statsScore: ${statsFrame.bodyAsText} "
                    )
                    // A body that Gson cannot parse yields null instead of ending the stream.
                    val score = runCatching {
                        gson.fromJson(scoreFrame.bodyAsText, GameScore::class.java)
                    }.getOrNull()

                    val statsScore = runCatching {
                        gson.fromJson(statsFrame.bodyAsText, GameStatsResponse::class.java)
                    }.getOrNull()

                    onDataReceived(score, statsScore)
                }
                // Eagerly starts collecting at once in scope; nothing else collects combinedFlow,
                // so this collection is what drives onDataReceived.
                combinedFlow.shareIn(scope, SharingStarted.Eagerly)
            }.onFailure {
                onError(it)
            }
        }
    }

    fun close() {
        // The scope is cancelled only after the disconnect coroutine finishes, so the disconnect
        // is not aborted; with no session it completes at once.
        scope.launch { session?.disconnect() }.invokeOnCompletion { scope.cancel() }
    }
}
