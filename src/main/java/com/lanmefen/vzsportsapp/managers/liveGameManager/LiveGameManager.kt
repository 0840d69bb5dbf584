/*
 * Tracks whether one team has a live game and publishes the result as a state flow. checkGameDay
 * fetches the score and stats in parallel from a mock or real repository and emits Checking, then
 * either NoLiveGame or a first LiveGameDataUpdate. On success it opens a socket whose callbacks
 * layer live score and stats onto the stored first responses. Only one team is bound at a time,
 * and cleanUp must run before a different team is checked. Each check waits for the previous one
 * to finish, and cleanUp clears the team, socket and stored data and resets the state to Idle.
 */
package com.lanmefen.vzsportsapp.managers.liveGameManager

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.lanmefen.utils.logs.Logger
import com.lanmefen.vzsportsapp.config.VstConfigurator
import com.lanmefen.vzsportsapp.extensions.printToLog
import com.lanmefen.vzsportsapp.managers.liveGameManager.models.game.GameScore
import com.lanmefen.vzsportsapp.managers.liveGameManager.models.game.GameScoreResponse
import com.lanmefen.vzsportsapp.managers.liveGameManager.models.game.GameStatsResponse
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Acts as its own coroutine scope, so every launch below runs on the IO dispatcher under the
 * shared handler and parent Job.
 */
class LiveGameManager(useMockServer: Boolean) : CoroutineScope {

    /**
     * Set by the first checkGameDay call and cleared only by cleanUp; outside code can read it but
     * not assign it.
     */
    var currentTeamId: String? = null
        private set

    /**
     * The latest check coroutine; the next check cancels it and joins it before starting its own
     * work.
     */
    private var job: Job? = null

    /**
     * Uncaught failures in launched coroutines are logged and reported to Crashlytics.
     */
    private val handler = CoroutineExceptionHandler { _, exception ->
        Logger.e("#LiveSocket", exception.message ?: "")
        FirebaseCrashlytics.getInstance().recordException(exception)
    }

    /**
     * cleanUp cancels only the check job and not this parent Job, so the scope can still launch
     * after cleanUp.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.IO + handler + Job()

    private val repository: LiveGameRepository =
        if (useMockServer) MockLiveGameRepositoryImpl() else LiveGameRepositoryImpl()

    private val socketUrl =
        if (useMockServer)
            "http://mock-scores.example:8080/SportsFwk_Mls_Mock/scores"
        else
            VstConfigurator.emkitConfig.socketBaseUrl + "/SportsFwk/scores"

    private var socketManager: LiveSocketManager? = null

    private val _liveGameStatusFlow = MutableStateFlow<LiveGameStatus>(LiveGameStatus.Idle)
    val liveGameStatusFlow: Flow<LiveGameStatus> = _liveGameStatusFlow.asStateFlow()

    /**
     * Stored so socket updates can be merged into them; while either is null, socket data is
     * dropped.
     */
    private var initialScoreData: GameScoreResponse? = null
    private var initialStatsData: GameStatsResponse? = null

    private val socketDataCallback: (GameScore?, GameStatsResponse?) -> Unit =
        { score, stats ->
            this@LiveGameManager.launch {
                // The local copies give the emit below one consistent pair, even if cleanUp nulls
                // the fields meanwhile.
                val initialScoreData = initialScoreData ?: return@launch
                val initialStatsData = initialStatsData ?: return@launch

                // liveScore is replaced even with null, and null stats also clear liveStats.
                _liveGameStatusFlow.emit(
                    LiveGameStatus.LiveGameDataUpdate(
                        score = initialScoreData.copy(liveScore = score),
                        stats = initialStatsData.copy(liveStats = stats?.liveStats)
                    )
                )
            }
        }

    private val socketErrorCallback: (error: Throwable) -> Unit = { error ->
        this@LiveGameManager.launch {
            // a socket that cleanUp closed reports its end here: it no longer speaks for any team
            if (socketManager == null) return@launch
            _liveGameStatusFlow.emit(LiveGameStatus.Error(error.localizedMessage ?: "Socket error"))
        }
    }

    /**
     * For example, checking "A" twice works, but checking "B" after "A" throws until cleanUp has
     * run.
     */
    fun checkGameDay(teamId: String, refresh: Boolean = false) {
        Logger.d("#LiveSocket", "Check -> teamId: $teamId")

        if (this.currentTeamId == null) {
            this.currentTeamId = teamId
        } else if (this.currentTeamId != teamId) {
            throw Exception("Provided new teamId without clean-up data, current teamID: ${this.currentTeamId} ")
        }

        // Cancellation is cooperative, so the new job joins the old one before emitting; otherwise
        // a late result from the old check could overwrite the new state.
        job?.let {
            if (it.isActive) it.cancel()
        }

        val previousJob = job
        job = launch {
            previousJob?.join()
            // A refresh drops the current socket and state so that the full check below runs
            // again.
            if (refresh) {
                _liveGameStatusFlow.emit(LiveGameStatus.Idle)
                socketManager?.close()
                socketManager = null
            }

            // skip the check while live data is already flowing, unless a refresh is forced,
            // to prevent duplicated flows and calls; a Checking left by a cancelled check is redone
            if (refresh || _liveGameStatusFlow.value !is LiveGameStatus.LiveGameDataUpdate) {
                _liveGameStatusFlow.emit(LiveGameStatus.Checking)

                // The two requests run concurrently; runCatching turns a failure into a Result
                // instead of letting it cancel the sibling request and the parent.
                val deferredGetGameResponse = async(Dispatchers.IO) {
                    runCatching { repository.getLiveScore(teamId) }
                }

                val deferredGetStatsResponse = async(Dispatchers.IO) {
                    runCatching { repository.getLiveStats(teamId) }
                }

                val result = deferredGetGameResponse.await()
                result.exceptionOrNull()?.printToLog("#LiveScoreError")
                val scoreData = result.getOrNull()
                Logger.d("#LiveScoreResponse, $scoreData")

                val statsResult = deferredGetStatsResponse.await()
                statsResult.exceptionOrNull()?.printToLog("#LiveScoreError")
                val statsData = statsResult.getOrNull()
                Logger.d("#LiveStatsResponse, $statsData")

                // Stored even when null, so a failed check stops socket updates from being merged.
                initialScoreData = scoreData
                initialStatsData = statsData

                if (scoreData == null || statsData == null) {
                    _liveGameStatusFlow.emit(LiveGameStatus.NoLiveGame)
                    return@launch
                }

                // Only an explicit true counts, so a null success is treated as no live game.
                if (scoreData.success != true) {
                    _liveGameStatusFlow.emit(LiveGameStatus.NoLiveGame)
                    return@launch
                }

                _liveGameStatusFlow.emit(
                    LiveGameStatus.LiveGameDataUpdate(
                        score = scoreData,
                        stats = statsData,
                    )
                )

                // The socket opens only after the first full update is emitted; a missing topic
                // becomes an empty string.
                socketManager = LiveSocketManager(
                    url = socketUrl,
                    scoreTopic = scoreData.messageQueueTopicPath.orEmpty(),
                    statsTopic = statsData.liveStatsMessageTopic.orEmpty(),
                    onDataReceived = socketDataCallback,
                    onError = socketErrorCallback
                )
            }
        }
    }

    /**
     * Unbinds the team so that checkGameDay can then accept any teamId.
     */
    fun cleanUp() {
        Logger.d("#LiveSocket", "Close -> current teamId: $currentTeamId")
        this.currentTeamId = null
        // Any exception from close or cancel stays inside this block, so the resets below still
        // run.
        runCatching {
            socketManager?.close()
            job?.cancel()
        }
        // With this null, the socket error callback ignores the error the closing socket reports.
        socketManager = null
        initialScoreData = null
        initialStatsData = null

        // reset the state to Idle at once: emitted from a new coroutine, it could land after the next check's result
        _liveGameStatusFlow.value = LiveGameStatus.Idle
    }
}
