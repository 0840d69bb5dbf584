/*
 * Builds the sport home screen's list of rows and keeps it in step with the live game status.
 * loadInitData fetches menu items, games, feed sponsors and the first page of stories at the same
 * time, stores them in fields, and generateListRows turns them into one list emitted on rowsFlow.
 * A combine in init joins that base list with liveGameManager.liveGameStatusFlow: during a live
 * game update it puts a live cell and game-day call-to-action rows on top and passes the result to
 * updateDistinctRows. loadMoreStories adds a page to storiesPaginationConfig and rebuilds every
 * row from the stored fields, so those fields must be filled before rows are generated.
 */
package com.lanmefen.vzsportsapp.ui.home.stateProvider

import com.lanmefen.utils.logs.Logger
import com.lanmefen.vzsportsapp.extensions.addToIndexOrAtEnd
import com.lanmefen.vzsportsapp.extensions.launchOnIODispatcher
import com.lanmefen.vzsportsapp.extensions.launchOnMainDispatcher
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.managers.liveGameManager.LiveGameManager
import com.lanmefen.vzsportsapp.managers.liveGameManager.LiveGameStatus
import com.lanmefen.vzsportsapp.models.VzMenuItem
import com.lanmefen.vzsportsapp.models.dataModels.game.GameDataModel
import com.lanmefen.vzsportsapp.models.dataModels.game.GameStatus
import com.lanmefen.vzsportsapp.models.dataModels.story.StoryDataModel
import com.lanmefen.vzsportsapp.models.sealed.AppConfiguration
import com.lanmefen.vzsportsapp.models.sealed.SportType
import com.lanmefen.vzsportsapp.ui.home.PaginationConfig
import com.lanmefen.vzsportsapp.ui.home.VstHomeRow
import com.lanmefen.vzsportsapp.useCases.game.GetGamesUseCase
import com.lanmefen.vzsportsapp.useCases.story.GetStoriesUseCase
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlin.math.floor

/**
 * Implements HomeContentProviderFactory; the constructor arguments come from the caller, and init
 * starts the flow collection and the first load at once, so building an instance starts work in
 * coroutineScope.
 */
class SportHomeContentProvider(
    override val coroutineScope: CoroutineScope,
    override val connector: IHomeProviderConnector,
    override val app: AppConfiguration,
    override val onError: (Throwable) -> Unit,
    internal val getGamesUseCase: GetGamesUseCase,
    private val getStoriesUseCase: GetStoriesUseCase,
    internal val liveGameManager: LiveGameManager
): HomeContentProviderFactory {
    /**
     * Replaced each time a live update for a game that has not started runs the countdown loader,
     * then awaited when that update's call-to-action rows are built.
     */
    private var gameDayMenuCountdownUtilitiesDeferred: Deferred<List<VzMenuItem>>? = null
    private var gameDayMenuLiveUtilitiesDeferred: Deferred<List<VzMenuItem>>? = null
    /**
     * Started on each live update and awaited only for home games, to pick the sponsor shown in
     * the live cell.
     */
    internal var homeGameSponsorDeferred: Deferred<List<VzMenuItem>>? = null
    private var homeSponsorBannerItem: VzMenuItem? = null
    private var topPromotionItems: List<VzMenuItem> = listOf()
    private var games: List<GameDataModel> = listOf()
    private var carouselItems1: List<VzMenuItem> = listOf()
    private var carouselItems2: List<VzMenuItem> = listOf()
    private var feedSponsorBanners: List<VzMenuItem> = listOf()

    /**
     * Read once at construction; with no current app value the interval is 0, so showAds is false
     * and no ad rows are made.
     */
    private val adInterval = VstAppManager.currentAppValue?.addInterval ?: 0
    private val adIdsList = VstAppManager.currentAppValue?.addIdList ?: listOf()
    private val showAds = adInterval > 0

    /**
     * Keeps the stories loaded so far and whether another page exists; both the first load and
     * loadMoreStories read its page and append to it.
     */
    internal val storiesPaginationConfig = PaginationConfig<StoryDataModel>(pageSize = 10)

    /**
     * Holds the base rows without live game rows; null means the first generateRows has not
     * finished, and the combine below treats that as still loading.
     */
    internal val rowsFlow = MutableStateFlow<List<VstHomeRow>?>(null)

    init {
        connector.onProviderInit()

        liveGameManager.liveGameStatusFlow
            .filter { it != null }
            .distinctUntilChanged { old, new ->
                old.javaClass.canonicalName == new.javaClass.canonicalName
            }
            .map { gameDayData ->
                when (gameDayData) {
                    is LiveGameStatus.GameFinishedPleaseWait -> {

                    }
                    is LiveGameStatus.LiveGameDataUpdate -> {

                    }
                    else -> {

                    }
                }
            }.launchIn(coroutineScope)

        // Runs again whenever either flow emits; each run copies the base rows, so live rows added
        // in an earlier run are never added twice.
        combine(rowsFlow, liveGameManager.liveGameStatusFlow) { rows, gameStatus->
            Logger.d("#SportHomeProvider sport: gameStatus: ${gameStatus::class.simpleName}")
            // While rows are missing or the status is Checking or Idle, only
            // connector.updateState(true) is called and no rows are passed on.
            if (rows == null || gameStatus is LiveGameStatus.Checking || gameStatus is LiveGameStatus.Idle) {
                connector.updateState(true)
                return@combine
            }

            val rowsList = rows.toMutableList()
            // Only LiveGameDataUpdate adds rows; any other status passes the base rows through
            // unchanged.
            if (gameStatus is LiveGameStatus.LiveGameDataUpdate) {
                // live game banner should always keep running
                homeGameSponsorDeferred?.start()

                // Null when the live game is not in the loaded schedule; toLiveGameDataModel gets
                // it as it is.
                val game = games.firstOrNull { it.id == gameStatus.score.gameId }

                val isHomeGame = gameStatus.score.isHomeGame(app.tryTakeAsSport()?.teamAbbrev)
                // For NHL the loaders run for every game, for other sports only for home games; in
                // the other cases the deferred fields keep whatever an earlier update set, or stay
                // null.
                if (app.tryTakeAsSport()?.sportType == SportType.NHL || isHomeGame) {
                    when (gameStatus.score.gameStatus(app.tryTakeAsSport()?.sportType)) {
                        GameStatus.NotStarted -> {
                            // Suspends until the loader finishes, because the async it starts is a
                            // child of withContext.
                            prepareGameDayCountdownUtilities(isHomeGame)
                        }
                        else -> {
                            prepareGameDayLiveUtilities(isHomeGame)
                        }
                    }
                }

                // merge game day utilities or live game menu items into list
                // add on top
                val gameDayCtas = when (gameStatus.score.gameStatus(app.tryTakeAsSport()?.sportType)) {
                    GameStatus.NotStarted -> {
                        gameDayMenuCountdownUtilitiesDeferred?.await()
                    }
                    else -> {
                        gameDayMenuLiveUtilitiesDeferred?.await()
                    }
                }.run {
                    this ?: listOf()
                }.let { ctaItems ->
                    ctaItems.mapIndexed { index, item ->
                        VstHomeRow.CtaMenuItem(
                            item,
                            index == 0,
                            extraBottomMargin = ctaItems.lastIndex == index,
                            appConfiguration = VstAppManager.currentAppValue
                        )
                    }
                }
                // The call-to-action rows go above the base rows; the live cell is then added at
                // index 0, so it sits above them.
                rowsList.addAll(0,gameDayCtas)

                // merge live game data model
                rowsList.add(
                    0,
                    VstHomeRow.LiveCell(
                        data = gameStatus.score.toLiveGameDataModel(
                            sponsor = if (isHomeGame) homeGameSponsorDeferred?.await()?.firstOrNull { !it.menuImage.isBlank() } else null,
                            app = app.tryTakeAsSport(),
                            game = game
                        )
                    )
                )
            }

            // Runs in its own coroutine, so this combine block does not wait for
            // updateDistinctRows to finish.
            coroutineScope.launch {
                updateDistinctRows(rowsList)
            }
        }.launchIn(coroutineScope)

        // Runs after both collectors are attached, so the first rows emitted after loading are
        // seen by the combine.
        loadData(refresh = false, showPullToRefreshLoading = false)
    }

    override fun prepareQuickBugData(data: List<VzMenuItem>) {
        super.prepareQuickBugData(data)
    }

    /**
     * Returns the Job so the caller can wait for or cancel the load; the work itself is done by
     * loadDataInScope on the IO dispatcher.
     */
    override fun loadData(refresh: Boolean, showPullToRefreshLoading: Boolean): Job {
        return coroutineScope.launchOnIODispatcher {
            loadDataInScope(this, refresh, showPullToRefreshLoading)
        }
    }

    internal fun loadInitData() {
        coroutineScope.launchOnMainDispatcher({ }) {

            // All loaders start here and run in parallel on IO; they are awaited one after another
            // below, so the total wait is about as long as the slowest one.
            val quickBugDeferred = async(Dispatchers.IO) { QuickBugMenuLoader(this@SportHomeContentProvider).load() }
            val topPromotionCarouselDeferred = async(Dispatchers.IO) { TopPromotionCarouselMenuLoader(this@SportHomeContentProvider).load() }
            val sponsorBannerDeferred = async(Dispatchers.IO) { SponsorBannerMenuLoader(this@SportHomeContentProvider).load() }
            val gamesDeferred = async(Dispatchers.IO) { games() }
            val carouselItems1Deferred = async(Dispatchers.IO) { carouselItems1() }
            val carouselItems2Deferred = async(Dispatchers.IO) { carouselItems2() }
            val feedSponsors = buildList {
                add(async(Dispatchers.IO) { feedSponsors1() })
                add(async(Dispatchers.IO) { feedSponsors2() })
            }
            // Suspends this coroutine for the first stories page while the async loaders keep
            // running.
            loadStoriesDataBasedOnPagination()

            topPromotionItems = topPromotionCarouselDeferred.await()

            homeSponsorBannerItem = sponsorBannerDeferred.await().firstOrNull { !it.menuImage.isBlank() }

            // A failed games result becomes an empty list, which leaves out the schedule row.
            games = gamesDeferred.await().getOrElse { listOf() }
            carouselItems1 = carouselItems1Deferred.await()
            carouselItems2 = carouselItems2Deferred.await()

            // inline ads, i.e. rendered between articles
            feedSponsorBanners = feedSponsors
                .awaitAll()
                .run {
                    // Only the first item of each list is kept, and empty lists add nothing. So if
                    // the first list is empty and the second is not, that second sponsor becomes
                    // index 0 and takes the first placement.
                    mutableListOf<VzMenuItem>().also {
                        if (this.getOrNull(0)?.isNotEmpty() == true) {
                            it.add(this[0].first())
                        }
                        if (this.getOrNull(1)?.isNotEmpty() == true) {
                            it.add(this[1].first())
                        }
                    }
                }

            // Quick bug data is handled last, after the other results are stored; generateRows
            // then reads the stored fields, so it must come after all the assignments above.
            prepareQuickBugData(quickBugDeferred.await())

            generateRows()
        }
    }

    /**
     * Does nothing once the last page is reached; a failed request also returns without changing
     * the pagination state.
     */
    private suspend fun loadStoriesDataBasedOnPagination() {
        if (!storiesPaginationConfig.canLoadMore) {
            return
        }
        val result = this.getStoriesUseCase.invoke(
            page = storiesPaginationConfig.page,
            size = storiesPaginationConfig.pageSize,
            venueId = VstAppManager.currentAppValue?.venueId,
            publishedAge = "60"
        ).getOrNull() ?: return

        // Adds the new stories and records whether another page exists, which later decides
        // whether the Pagination row is shown.
        storiesPaginationConfig.loadedMore(
            newItems = result.stories,
            canLoadMore = !result.isLastPage,
        )
    }

    private suspend fun generateRows() {
        generateListRows(
            promotionItems = topPromotionItems,
            sponsorBannerItem = homeSponsorBannerItem,
            carouselItems1 = carouselItems1,
            carouselItems2 = carouselItems2,
            feedSponsorItems = feedSponsorBanners,
            games = games,
            storyDataModels = storiesPaginationConfig.getItems(),
        )
    }

    /**
     * Builds the rows in this order: promotion carousel, schedule, sponsor banner, then stories
     * with ads, carousels and feed sponsors placed among them, and last a Pagination row. It then
     * emits everything on rowsFlow.
     */
    private suspend fun generateListRows(
        promotionItems: List<VzMenuItem>,
        sponsorBannerItem: VzMenuItem?,
        carouselItems1: List<VzMenuItem>,
        carouselItems2: List<VzMenuItem>,
        feedSponsorItems: List<VzMenuItem>,
        games: List<GameDataModel>,
        storyDataModels: List<StoryDataModel>,
    ) {
        // Insertion indexes for the carousels and feed sponsors are counted from this offset into
        // the story list.
        val delta = 6

        val adIdList = adIdsList
        val idsSize = adIdList.size
        val feedSponsor1 = feedSponsorItems.firstOrNull()
        val feedSponsor2 = feedSponsorItems.getOrNull(1)

        val listRows = mutableListOf<VstHomeRow>()

        if (promotionItems.isNotEmpty()) {
            listRows.add(
                VstHomeRow.TopPromotionCarousel(
                    items = promotionItems
                ),
            )
        }
        if (games.isNotEmpty()) {
            listRows.add(
                VstHomeRow.ScheduleGlance(
                    games = games,
                    startIndex = run {
                        // Starts on the game just before the first game that is not final. For
                        // [final, final, upcoming] firstNotFinal is 2, so startIndex is 1; if
                        // every game is final it is the last index; if the first game is not
                        // final, -1 is raised to 0.
                        val firstNotFinal = games.indexOfFirst { !it.isFinal }
                        (if (firstNotFinal < 0) games.lastIndex else firstNotFinal - 1).coerceAtLeast(0)
                    },
                ),
            )
        }
        if (sponsorBannerItem != null) {
            listRows.add(
                VstHomeRow.HomeSponsorBanner(
                    item = sponsorBannerItem,
                    placement = "below_carousel"
                )
            )
        }

        val articlesListToRender = mutableListOf<VstHomeRow>()
        // The first three stories use the big layout and the rest the small one.
        storyDataModels.forEachIndexed { index, it ->
            articlesListToRender.add(
                if (index < 3) {
                    VstHomeRow.StoryBig(it)
                } else {
                    VstHomeRow.StorySmall(it)
                }
            )
        }
        val finalArticleListToRender = if (articlesListToRender.isNotEmpty() && showAds && idsSize > 0 && adInterval > 0) {
            articlesListToRender
                .chunked(adInterval)
                .run {
                    val mainList = mutableListOf<List<VstHomeRow>>()
                    var adIndex = 0
                    forEach {
                        val cloneList = it.toMutableList()
                        // An ad follows only a full chunk. With adInterval 4 and 10 stories the
                        // chunks are 4, 4 and 2, giving S×4, ad 0, S×4, ad 1, S×2. Ad ids cycle
                        // through adIdList by adIndex modulo its size.
                        if (cloneList.size == adInterval) {
                            cloneList.add(
                                VstHomeRow.AdView(
                                    adId = adIdList.getOrNull(adIndex % idsSize) ?: "",
                                    rowId = "_ad_$adIndex",
                                )
                            )
                            adIndex++
                        }
                        mainList.add(cloneList)
                    }
                    mainList.flatten()
                }
        } else  articlesListToRender

        val mutableFinalArticleListToRender = finalArticleListToRender.toMutableList()

        if (carouselItems1.isNotEmpty() || feedSponsor1 != null) {
            // Adds the number of ads already placed before the offset. With adInterval 4: 6 +
            // floor(6/4) = 7; with no ads the base stays 6.
            val base = delta + runCatching {
                if (adInterval <= 0) 0 else floor(delta.toFloat() / adInterval).toInt()
            }.getOrElse { 0 }
            mutableFinalArticleListToRender.addToIndexOrAtEnd(
                base,
                VstHomeRow.MenuCarousel(
                    carouselItems1,
                    id = "_carousel_1_"
                )
            )
            // Inserted at the same index as carousel 1, so the sponsor ends up directly above the
            // carousel.
            if (feedSponsor1 != null) {
                mutableFinalArticleListToRender.addToIndexOrAtEnd(
                    base,
                    VstHomeRow.FeedSponsorBanner(
                        id = "feedSponsor1",
                        sponsor = feedSponsor1,
                        placement = "1st Placement"
                    )
                )
            }
        }

        if (carouselItems2.isNotEmpty() || feedSponsor2 != null) {
            // Counts from a list that already holds carousel 1 and maybe sponsor 1, hence 5 or 4
            // past delta. With sponsor 1 present and adInterval 4: 11 + floor(11/4) = 13; with no
            // ads it is 11, or 10 without sponsor 1.
            val base = (delta + if (feedSponsor1 != null) 5 else 4).run {
                this + runCatching {
                    if (adInterval <= 0) 0 else floor(this.toFloat() / adInterval).toInt()
                }.getOrElse { 0 }
            }
            if (carouselItems2.isNotEmpty()) {
                mutableFinalArticleListToRender.addToIndexOrAtEnd(
                    base,
                    VstHomeRow.MenuCarousel(
                        items = carouselItems2,
                        id = "_carousel_2_"
                    )
                )
            }
            if (feedSponsor2 != null) {
                mutableFinalArticleListToRender.addToIndexOrAtEnd(
                    index = base + if (carouselItems2.isNotEmpty()) 1 else 0,
                    VstHomeRow.FeedSponsorBanner(
                        id = "feedSponsor2",
                        sponsor = feedSponsor2,
                        placement = "2nd Placement"
                    )
                )
            }
        }

        // A small story shows a separator only when the next row is also a small story, so none
        // appears before an ad, a carousel or the end of the list.
        val topStoriesDone = mutableFinalArticleListToRender.mapIndexed { index, item ->
            if (item !is VstHomeRow.StorySmall) return@mapIndexed item

            item.copy(
                showSeparator = mutableFinalArticleListToRender.getOrNull(index + 1) is VstHomeRow.StorySmall
            )
        }

        listRows.addAll(topStoriesDone)

        if (storiesPaginationConfig.canLoadMore) {
            listRows.add(
                element = VstHomeRow.Pagination
            )
        }
        // Emits a copy of the list; this wakes the combine in init, which adds any live game rows.
        rowsFlow.emit(listRows.toList())
    }

    private suspend fun prepareGameDayCountdownUtilities(isHomeGame: Boolean) {
        // withContext waits for its child async to finish before it returns, so the caller resumes
        // only once the loader result is ready.
        withContext(Dispatchers.IO) {
            gameDayMenuCountdownUtilitiesDeferred = async(Dispatchers.IO) { GameDayCountdownUtilitiesLoader(isHomeGame, this@SportHomeContentProvider).load() }
        }
    }

    private suspend fun prepareGameDayLiveUtilities(isHomeGame: Boolean) {
        withContext(Dispatchers.IO) {
            gameDayMenuLiveUtilitiesDeferred = async(Dispatchers.IO) { GameDayLiveUtilitiesLoader(isHomeGame, this@SportHomeContentProvider).load() }
        }
    }

    /**
     * Unlike loadStoriesDataBasedOnPagination, this does not check canLoadMore before requesting
     * the current page. A failed request returns without rebuilding the rows; a successful one
     * appends the page and rebuilds all rows from the stored fields.
     */
    fun loadMoreStories() {
        coroutineScope.launchOnIODispatcher {
            val result = this@SportHomeContentProvider.getStoriesUseCase.invoke(
                page = storiesPaginationConfig.page,
                size = storiesPaginationConfig.pageSize,
                venueId = VstAppManager.currentAppValue?.venueId,
                publishedAge = "60"
            ).getOrNull() ?: return@launchOnIODispatcher

            val newStories = result?.stories ?: emptyList()

            storiesPaginationConfig.loadedMore(
                newItems = newStories,
                canLoadMore = (result != null) && !result.isLastPage
            )
            generateRows()
        }
    }
}
