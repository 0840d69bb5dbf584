/*
 * Serves a screen that loads pages by URL. It fetches attraction, venue and category data for the
 * current market, caches entities, and reports results, errors and one-shot events through
 * LiveData. Market and location state is shared through PrePurchaseSDK fields
 * (currentMarketDomain, locationMarketModel, currentLocationPayload), and each fetch reads the
 * market domain from there. onLoad must run before any fetch, because it sets the lateinit
 * discovery API along with the listeners. Sign-in state flows from TMAuthentication through a
 * user-details lookup into the token pair, and onCleared releases listeners, authentication and
 * cached entities.
 */
package com.dranotix.prepurchase.viewmodel

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.dranotix.authenticationsdk.AccessTokenData
import com.dranotix.authenticationsdk.AuthSource
import com.dranotix.authenticationsdk.Either
import com.dranotix.authenticationsdk.TMAuthentication
import com.dranotix.category.CategoryParams
import com.dranotix.discoveryapi.TMDiscoveryAPI
import com.dranotix.discoveryapi.enums.DiscoveryAPIError
import com.dranotix.discoveryapi.enums.MarketDomain
import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.discoveryapi.models.DiscoveryAbstractEntity
import com.dranotix.discoveryapi.models.DiscoveryAttraction
import com.dranotix.discoveryapi.models.DiscoveryEvent
import com.dranotix.discoveryapi.models.DiscoveryVenue
import com.dranotix.discoveryapi.models.MemberInfo
import com.dranotix.discoveryapi.models.category.Category
import com.dranotix.discoveryapi.usecase.error
import com.dranotix.discoveryapi.usecase.isSuccess
import com.dranotix.discoveryapi.utils.SingleLiveDataValue
import com.dranotix.prepurchase.DiscoveryJsInterface
import com.dranotix.prepurchase.R
import com.dranotix.prepurchase.TMDiscoveryListener
import com.dranotix.prepurchase.TMPrePurchaseWebsiteConfiguration
import com.dranotix.prepurchase.action.TMDiscoveryState
import com.dranotix.prepurchase.data.DiscoveryWebPageLoads
import com.dranotix.prepurchase.data.EventDetail
import com.dranotix.prepurchase.data.Location
import com.dranotix.prepurchase.discovery.delegate.MenuDelegate
import com.dranotix.prepurchase.discovery.usecase.cookie.SavePrepurchaseCookieParams
import com.dranotix.prepurchase.discovery.usecase.cookie.SavePrepurchaseCookieUseCase
import com.dranotix.prepurchase.internal.LocationMarketModel
import com.dranotix.prepurchase.internal.PrePurchaseDataStore
import com.dranotix.prepurchase.internal.mapper.UALPageViewMapper
import com.dranotix.prepurchase.internal.mapper.UALUserActionMapper
import com.dranotix.prepurchase.listener.TMPrePurchaseCountrySelectorListener
import com.dranotix.prepurchase.listener.TMPrePurchaseFavoritesListener
import com.dranotix.prepurchase.listener.TMPrePurchaseNavigationListener
import com.dranotix.prepurchase.listener.TMPrePurchaseSharingListener
import com.dranotix.prepurchase.listener.TMPrePurchaseUserAnalyticsListener
import com.dranotix.prepurchase.listener.TMPrePurchaseWebAnalyticsListener
import com.dranotix.prepurchase.util.DiscoveryUtils
import com.dranotix.purchase.internal.util.TimeDuration
import com.dranotix.prepurchase.util.toMemberInfo
import java.net.URL
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Menu and discovery-listener calls are forwarded to the injected delegates. That includes
 * setDiscoveryAbstractData, setMenuListeners and discoveryAbstractData, which this class uses
 * without declaring them.
 */
class DeepLinkViewModel internal constructor(
    private val savePrepurchaseCookieUseCase: SavePrepurchaseCookieUseCase,
    private val timeDuration: TimeDuration,
    private val ualPageViewMapper: UALPageViewMapper,
    private val ualUserActionMapper: UALUserActionMapper,
    private val dataPrePurchaseDataStoreManager: PrePurchaseDataStore,
    private val discoveryJsInterface: DiscoveryJsInterface,
    menuDelegate: MenuDelegate,
    private val tmDiscoveryListener: TMDiscoveryListener,
) : ViewModel(), MenuDelegate by menuDelegate, TMDiscoveryListener by tmDiscoveryListener {

    var currentPage: TMDiscoveryState? = null
    /**
     * Set only in onLoad and nulled in cleanupData; every sign-in path reads it null-safely, so a
     * missing instance just yields no token or member info.
     */
    private var tmAuthentication: TMAuthentication? = null
    var showFavoritesState = false
    var tmMemberInfo: MemberInfo? = null
    var venueEntity: DiscoveryVenue? = null
    var category: Category? = null
    private val categoryPageMutableLiveData = MutableLiveData<SingleLiveDataValue<Category?>>()
    var artistEntity: DiscoveryAttraction? = null
    /**
     * Assigned only by onLoad; any fetch or getCategoryPage call made before onLoad throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var tmDiscoveryAPI: TMDiscoveryAPI

    private var tmPrePurchaseWebsiteConfiguration: TMPrePurchaseWebsiteConfiguration? = null
    private var tmPrePurchaseNavigationListener: TMPrePurchaseNavigationListener? = null

    private var tmPrePurchaseUserAnalyticsListener: TMPrePurchaseUserAnalyticsListener? = null

    private var tmPrePurchaseWebAnalyticsListener: TMPrePurchaseWebAnalyticsListener? = null

    private var tmPrePurchaseFavoritesListener: TMPrePurchaseFavoritesListener? = null
    private var tmPrePurchaseCountryPickerListener: TMPrePurchaseCountrySelectorListener? = null

    /**
     * Reads the stored interaction flag for the given preference key from the data store;
     * setNewFeatureInteracted below writes it.
     */
    fun isNewFeatureInteracted(feature: Preferences.Key<Boolean>) =
        dataPrePurchaseDataStoreManager.isNewFeatureInteracted(feature)

    suspend fun setNewFeatureInteracted(feature: Preferences.Key<Boolean>) {
        dataPrePurchaseDataStoreManager.setNewFeatureInteracted(feature)
    }

    /**
     * Holds the access token first and the member hmacId second; observers see two empty strings
     * until onLoginSuccess or onTokenSuccess posts a pair.
     */
    private val _token = MutableLiveData(Pair("", ""))

    val token: LiveData<Pair<String, String>> = _token

    private val _browsingMarket = MutableLiveData<TMMarketDomain?>()
    val browsingMarket = _browsingMarket as LiveData<TMMarketDomain?>

    private val _locationJSONString = MutableLiveData("")
    val locationJSONString = _locationJSONString as LiveData<String>

    val categoryPageLiveData: LiveData<SingleLiveDataValue<Category?>> = categoryPageMutableLiveData

    private val _countryMarket = MutableLiveData<TMMarketDomain?>(null)
    val countryMarket = _countryMarket as LiveData<TMMarketDomain?>

    /**
     * Posts the market for observers and writes the shared PrePurchaseSDK value right away, so
     * fetches made before the LiveData update arrives already use the new market.
     */
    fun updateBrowsingMarket(marketDomain: TMMarketDomain) {
        _browsingMarket.postValue(marketDomain)
        PrePurchaseSDK.currentMarketDomain = marketDomain
    }

    private val openLoginMutableLiveData = MutableLiveData<SingleLiveDataValue<Unit>>()
    val openLoginLiveData: LiveData<SingleLiveDataValue<Unit>> = openLoginMutableLiveData


    private val errorMutableLiveData = MutableLiveData<Pair<Exception, DiscoveryAPIError>>()
    val errorLiveData: LiveData<Pair<Exception, DiscoveryAPIError>> = errorMutableLiveData

    private val cookiesSetMutableLiveData = MutableLiveData<SingleLiveDataValue<Unit>>()
    val cookiesSetLiveData: LiveData<SingleLiveDataValue<Unit>> = cookiesSetMutableLiveData

    /**
     * The result data is cast to a list of attractions, and the first one whose hostID or
     * discoveryID equals id is kept. Null data or no match posts an AttractionDetails error
     * instead.
     */
    suspend fun fetchAttractionData(id: String) {
        val attractionService =
            tmDiscoveryAPI.forMarket(PrePurchaseSDK.currentMarketDomain).attractionService

        val result = attractionService.getAttractionDetailsResult(id)
        val data = result.data

        val attraction =
            (data as List<DiscoveryAttraction>?)?.firstOrNull { it.hostID == id || it.discoveryID == id }

        if (attraction != null) {
            // The entity is stamped with the market it was fetched for before being stored and
            // made the current abstract data, with an empty share URL when none is set.
            attraction.tmMarketDomain = PrePurchaseSDK.currentMarketDomain
            this.artistEntity = attraction
            this.setDiscoveryAbstractData(this.artistEntity!!, this.artistEntity?.shareURL ?: "")
            Timber.i("Got Attraction Details for AttractionID($id): $artistEntity")
            Timber.i(result.data.toString())
        } else {
            showError(
                Pair(
                    Exception("Could not fetch attraction details."),
                    DiscoveryAPIError.AttractionDetails
                )
            )
        }
    }

    private fun showError(pair: Pair<Exception, DiscoveryAPIError>) {
        errorMutableLiveData.postValue(pair)
    }

    private val abstractEntityMap = hashMapOf<String, DiscoveryAbstractEntity>()

    private val categoryMap = hashMapOf<String, Category>()

    /**
     * Unlike the attraction path, a successful response with null data leaves venueEntity null and
     * posts no error; only a failed result reaches showError.
     */
    suspend fun fetchVenueData(id: String) {
        val venueService =
            tmDiscoveryAPI.forMarket(PrePurchaseSDK.currentMarketDomain).venueService
        val result = venueService.getVenueDetails(id)

        if (result.isSuccess()) {
            venueEntity = result.data as DiscoveryVenue?
            venueEntity?.let {
                this.setDiscoveryAbstractData(venueEntity!!, venueEntity!!.shareURL ?: "")
                Timber.i("Got Venue Details for VenueID($id): $venueEntity")
                Timber.i(result.data.toString())
            }
        } else {
            showError(
                Pair(
                    Exception("Could not fetch venue details."),
                    DiscoveryAPIError.VenueDetails
                )
            )
        }
    }

    /**
     * Passes the current abstract data together with a minimal event that carries only the host ID
     * and country code from the deep link.
     */
    fun openEventDetails(eventDetail: EventDetail) {
        tmPrePurchaseNavigationListener?.openEventDetailsPage(
            discoveryAbstractData,
            DiscoveryEvent("", hostID = eventDetail.eventID, countryCode = eventDetail.countryCode)
        )
    }

    override fun onCleared() {
        super.onCleared()
        cleanupData()
    }


    /**
     * Resolves to null in three cases: no authentication instance, an empty host token, or a
     * failed user-details fetch, which is logged. Otherwise the details are mapped to MemberInfo
     * with the token attached.
     */
    suspend fun getMemberInfo(): MemberInfo? {
        return tmAuthentication?.getToken(AuthSource.HOST)?.let { token ->
            if (token.isNotEmpty()) {
                val tmMemberInfo = tmAuthentication?.let { auth ->
                    when (val result = auth.fetchUserDetails()) {
                        is Either.Data -> {
                            result.data.toMemberInfo(token)
                        }

                        is Either.Error -> {
                            Timber.e("Error while fetching member details " + result.error.message)
                            null
                        }
                    }
                }
                tmMemberInfo
            } else {
                null
            }
        }
    }

    /**
     * Starts the load timer; onPageComplete must follow for the same page so that
     * timeDuration.time spans the load.
     */
    fun onPageStarted(url: URL) {
        timeDuration.startTime = Date()
        tmPrePurchaseWebAnalyticsListener?.onLoadingPage(url)
    }

    fun onPageComplete(url: URL) {
        timeDuration.endTime = Date()
        tmPrePurchaseWebAnalyticsListener?.onPageLoadComplete(url, timeDuration.time)
    }

    fun onViewPage(pageView: Map<String, String>) {
        tmPrePurchaseWebAnalyticsListener?.onWebpageReportedUALPageView(
            ualPageViewMapper.fromMap(
                pageView
            )
        )
    }

    /**
     * User-action analytics are forwarded only when PrePurchaseSDK.checkIfTmApp accepts the
     * context; otherwise the action is only logged.
     */
    fun didPerformAction(action: Map<String, String>, context: Context) {
        if (PrePurchaseSDK.checkIfTmApp(context)) {
            Timber.i("Perform Action: $action")
            tmPrePurchaseWebAnalyticsListener?.onWebpageReportedUALUserAction(
                ualUserActionMapper.fromMap(
                    action
                )
            )
        } else {
            Timber.i("User Action Analytics Disabled")
        }

    }

    /**
     * Null or empty URLs are dropped. A non-empty string that is not a valid URL makes the URL
     * constructor throw MalformedURLException.
     */
    fun onError(url: String?, error: String) {
        if (!url.isNullOrEmpty()) {
            tmPrePurchaseWebAnalyticsListener?.errorOnWebpage(URL(url), Exception(error))
        }
    }

    val javascriptInterfaceName: String = "android"

    fun getDiscoveryHost(market: TMMarketDomain?): String {
        val domain = when (market) {
            TMMarketDomain.CA -> {
                MarketDomain.CA.domain
            }

            TMMarketDomain.MX -> {
                MarketDomain.MX.domain
            }

            TMMarketDomain.AU -> {
                MarketDomain.AU.domain
            }

            TMMarketDomain.NZ -> {
                MarketDomain.NZ.domain
            }

            TMMarketDomain.UK -> {
                MarketDomain.UK.domain
            }

            TMMarketDomain.IE -> {
                MarketDomain.IE.domain
            }

            else -> {
                MarketDomain.NA.domain
            }
        }
        return "https://" + domain
    }

    fun getVenueImgSrcURL(context: Context): String {
        // A host set through the IMAGE_HOST_SETTING system property takes precedence, with
        // trailing slashes trimmed. Without it, the discovery host for the current market is used.
        val domain = System.getProperty(PrePurchaseSDK.IMAGE_HOST_SETTING)?.trimEnd('/') ?: getDiscoveryHost(PrePurchaseSDK.currentMarketDomain)
        return context.getString(R.string.default_image, domain, venueEntity?.discoveryID)
    }

    /**
     * The key is hostID, else discoveryID, else an empty string, so entities without either ID
     * share one slot, and a later entity with the same key replaces the earlier one.
     */
    fun setAbstractEntity(abstractEntity: DiscoveryAbstractEntity) {
        abstractEntity.let { entity ->
            val key: String = entity.hostID ?: entity.discoveryID ?: ""
            abstractEntityMap[key] = entity
        }
    }

    /**
     * Caches the entity and also makes it the current abstract data, passing an empty share URL
     * when none is set.
     */
    fun updateCurrentAbstractEntity(abstractEntity: DiscoveryAbstractEntity) {
        setAbstractEntity(abstractEntity)
        setDiscoveryAbstractData(abstractEntity, abstractEntity.shareURL ?: "")
    }

    /**
     * Looks up by whatever key setAbstractEntity used, which is the discoveryID for entities that
     * have no hostID.
     */
    fun getAbstractEntity(hostID: String): DiscoveryAbstractEntity? {
        return abstractEntityMap[hostID]
    }

    fun postLocationJSON(locationModel: Location) {
        setMarketModel(locationModel)
    }

    private var userAgentString: String? = null

    val discoveryJSInterface: DiscoveryJsInterface
        get() = discoveryJsInterface

    /**
     * Stores the prefixed agent for onLoad to pass to setUserAgent, so it must be called before
     * onLoad to take effect; the string returned is the argument as given.
     */
    fun buildUserAgentString(userAgentString: String): String {
        this.userAgentString = "TM-Android-Mobile-App/1.0${userAgentString}"
        return userAgentString
    }

    /**
     * The host app answers through the completion, which runs setMarketModel and so updates the
     * shared location and posts its JSON.
     */
    fun onRequestCurrentLocation() {
        tmPrePurchaseNavigationListener?.onDidRequestCurrentLocation(
            globalMarketDomain = PrePurchaseSDK.currentMarketDomain,
            completion = { setMarketModel(it) }
        )
    }

    /**
     * With a null location, latitude and longitude become the text "null", while the other fields
     * fall back to empty strings. localizedName falls back to marketName, and that same value
     * fills both name fields.
     */
    private fun setMarketModel(locationMarketModel: Location?) {
        val latitude = locationMarketModel?.latitude.toString()
        val longitude = locationMarketModel?.longitude.toString()
        val countryCode = locationMarketModel?.countryCode
        val marketName = locationMarketModel?.marketName
        val marketID = locationMarketModel?.marketID
        val localizedName =
            locationMarketModel?.localizedName ?: locationMarketModel?.marketName ?: ""

        val locationModel = LocationMarketModel(
            localizedName = localizedName,
            localizedLongName = localizedName,
            marketID = marketID ?: "",
            marketName = marketName ?: "",
            locationName = latitude,
            longitude = longitude,
            countryCode = countryCode ?: ""
        )
        // The model and its Gson JSON are written to PrePurchaseSDK before the JSON is posted, so
        // readers of the shared payload and LiveData observers see the same text.
        PrePurchaseSDK.locationMarketModel = locationModel

        var gson = Gson()
        val jsonPaylaod: String = gson.toJson(locationModel)
        Timber.i(
            "XXX-DeepLinkViewModel onRequestCurrentLocation() invoked jsonPaylaod: ${jsonPaylaod}" +
                    ", currentMarketDomain: ${PrePurchaseSDK.currentMarketDomain}"
        )

        PrePurchaseSDK.currentLocationPayload = jsonPaylaod
        _locationJSONString.postValue(jsonPaylaod)
    }

    fun onRequestNativeLocationSelector() {
        tmPrePurchaseNavigationListener?.onDidRequestNativeLocationSelector()
    }

    fun onDidUpdateLocation(location: Location) {
        tmPrePurchaseNavigationListener?.onDidUpdateCurrentLocation(
            PrePurchaseSDK.currentMarketDomain,
            location
        )
    }

    /**
     * Runs from onCleared. It drops every listener and the authentication reference so none
     * outlives the ViewModel. categoryMap and category are left as they are.
     */
    private fun cleanupData() {
        tmPrePurchaseWebAnalyticsListener = null
        tmPrePurchaseUserAnalyticsListener = null
        tmPrePurchaseNavigationListener = null
        tmPrePurchaseWebsiteConfiguration = null
        tmPrePurchaseFavoritesListener = null
        tmPrePurchaseCountryPickerListener = null
        tmAuthentication = null
        tmMemberInfo = null
        artistEntity = null
        venueEntity = null
        abstractEntityMap.clear()
    }

    /**
     * The user details come from getOrNull, so a fetch error or missing authentication posts
     * nothing. On success, the pair holds the host access token (or an empty string) and the
     * hmacId (or an empty string).
     */
    fun onLoginSuccess(accessTokenData: AccessTokenData) {
        viewModelScope.launch {
            val hostAccessToken = accessTokenData.hostAccessToken.orEmpty()

            val memberInfo = tmAuthentication?.fetchUserDetails()?.getOrNull()
            memberInfo?.let { tmMemberInfo ->
                this@DeepLinkViewModel.tmMemberInfo = tmMemberInfo.toMemberInfo(hostAccessToken)
                _token.postValue(Pair(hostAccessToken, this@DeepLinkViewModel.tmMemberInfo?.hmacId ?: ""))
            }
        }
    }

    /**
     * Reached only from getOAuth once a non-empty host token exists; it mirrors onLoginSuccess but
     * uses the token it is given.
     */
    private fun onTokenSuccess(authToken: String) {
        viewModelScope.launch {
            Timber.i("XXX-DeepLinkViewModel onTokenSuccess called")
            val memberInfo = tmAuthentication?.fetchUserDetails()?.getOrNull()
            memberInfo?.let { tmMemberInfo ->
                this@DeepLinkViewModel.tmMemberInfo = tmMemberInfo.toMemberInfo(authToken)
                _token.postValue(
                    Pair(
                        authToken,
                        this@DeepLinkViewModel.tmMemberInfo?.hmacId ?: ""
                    )
                )
            }
        }
    }

    /**
     * Success posts a one-shot cookies-set event; failure posts a Cookies error whose message
     * includes the use case's error.
     */
    fun saveOAuthCookies(savePrePurchaseCookieParams: SavePrepurchaseCookieParams) {
        viewModelScope.launch {
            Timber.i("XXX-DeepLinkViewModel saveOAuthCookies called")
            val response = savePrepurchaseCookieUseCase.invoke(savePrePurchaseCookieParams)
            if (response.isSuccess()) {
                cookiesSetMutableLiveData.postValue(SingleLiveDataValue(Unit))
            } else {
                errorMutableLiveData.postValue(
                    Pair(
                        Exception("Cookie Error: ${response.error}"),
                        DiscoveryAPIError.Cookies
                    )
                )
            }
        }
    }

    /**
     * A null or empty host token, including when no authentication was supplied, asks observers to
     * open login. Otherwise the token is read a second time and handed to onTokenSuccess.
     */
    fun getOAuth() {
        viewModelScope.launch {
            Timber.i("XXX-DeepLinkViewModel getOAuth called")
            if (tmAuthentication?.getToken(AuthSource.HOST).isNullOrEmpty()) {
                openLoginMutableLiveData.postValue(SingleLiveDataValue(Unit))
            } else {
                onTokenSuccess(tmAuthentication?.getToken(AuthSource.HOST) ?: "")
            }
        }
    }

    /**
     * Stores every listener and the API, and hands four of them to the menu delegate. It then
     * posts the current market and registers the location and country callbacks, and finally
     * applies the user agent built earlier.
     */
    fun onLoad(
        tmPrePurchaseWebsiteConfiguration: TMPrePurchaseWebsiteConfiguration?,
        tmPrePurchaseNavigationListener: TMPrePurchaseNavigationListener?,
        tmPrePurchaseWebAnalyticsListener: TMPrePurchaseWebAnalyticsListener?,
        tmPrePurchaseUserAnalyticsListener: TMPrePurchaseUserAnalyticsListener?,
        tmPrePurchaseFavoritesListener: TMPrePurchaseFavoritesListener?,
        tmPrePurchaseSharingListener: TMPrePurchaseSharingListener?,
        tmDiscoveryAPI: TMDiscoveryAPI,
        tmPrePurchaseCountryPickerListener: TMPrePurchaseCountrySelectorListener?,
        tmAuthentication: TMAuthentication?
    ) {
        this.tmPrePurchaseWebsiteConfiguration = tmPrePurchaseWebsiteConfiguration
        this.tmPrePurchaseNavigationListener = tmPrePurchaseNavigationListener
        this.tmPrePurchaseUserAnalyticsListener = tmPrePurchaseUserAnalyticsListener
        this.tmPrePurchaseWebAnalyticsListener = tmPrePurchaseWebAnalyticsListener
        this.tmPrePurchaseFavoritesListener = tmPrePurchaseFavoritesListener
        this.tmAuthentication = tmAuthentication
        this.tmDiscoveryAPI = tmDiscoveryAPI
        this.tmPrePurchaseCountryPickerListener = tmPrePurchaseCountryPickerListener

        setMenuListeners(
            tmPrePurchaseWebsiteConfiguration,
            tmPrePurchaseFavoritesListener,
            tmPrePurchaseUserAnalyticsListener,
            tmPrePurchaseSharingListener
        )

        Timber.i("XXX-DeepLinkViewModel SDK onload() browsing market: ${PrePurchaseSDK.currentMarketDomain}")
        _browsingMarket.postValue(PrePurchaseSDK.currentMarketDomain)

        // Ignored when the host supplies no location. Otherwise the location is converted to a
        // model and JSON, stored in PrePurchaseSDK and posted to observers.
        tmPrePurchaseNavigationListener?.updateCurrentLocation { locationInfo ->
            locationInfo?.location?.let {

                val latitude = it.latitude?.toString()
                val longitude = it.longitude?.toString()
                val countryCode = it.countryCode
                val marketName = it.marketName
                val localizedName = it.localizedName
                val marketID = it.marketID
                val localizedLongName = it.localizedName

                val locationModel = LocationMarketModel(
                    localizedName = localizedLongName,
                    localizedLongName = localizedName,
                    marketID = marketID,
                    marketName = marketName,
                    locationName = latitude,
                    longitude = longitude,
                    countryCode = countryCode
                )
                val gson = Gson()
                val jsonPaylaod: String = gson.toJson(locationModel)
                PrePurchaseSDK.currentLocationPayload = jsonPaylaod
                PrePurchaseSDK.locationMarketModel = locationModel

                Timber.i(
                    "XXX-DeepLinkViewModel SDK updateCurrentLocation() callback invoked " +
                            "currentLocationPayload: ${PrePurchaseSDK.currentLocationPayload}" +
                            " currentMarketDomain: ${PrePurchaseSDK.currentMarketDomain}"
                )

                // The Canadian page-load limit is applied only when a location arrives while the
                // market is CA; other markets keep whatever limit is already set.
                if (PrePurchaseSDK.currentMarketDomain == TMMarketDomain.CA) {
                    PrePurchaseSDK.pageLoadCountLimit = DiscoveryWebPageLoads.CANADA
                }

                _locationJSONString.postValue(jsonPaylaod)
            }
        }

        // Names are compared case-insensitively, but valueOf needs an exact constant name, so a
        // name that differs only in case or matches no constant throws IllegalArgumentException.
        tmPrePurchaseCountryPickerListener?.updateCountryMarket {
            if (!PrePurchaseSDK.currentMarketDomain.name.equals(
                    (it.name),
                    ignoreCase = true
                )
            ) {
                val changedMarketDomain = TMMarketDomain.valueOf(
                    it.name
                )
                PrePurchaseSDK.currentMarketDomain = changedMarketDomain
                // The discovery host for the new market is pushed to DiscoveryUtils so that later
                // URLs use it; the browsing market is posted whether or not it changed.
                DiscoveryUtils.domain = getDiscoveryHost(changedMarketDomain)
            }

            Timber.i("XXX-DeepLinkViewModel SDK updateCountryMarket()  currentMarketDomain: ${PrePurchaseSDK.currentMarketDomain}")
            _browsingMarket.postValue(PrePurchaseSDK.currentMarketDomain)
        }

        val userAgent = userAgentString ?: ""
        tmDiscoveryAPI.setUserAgent(userAgent)
    }

    /**
     * Builds a language-country code from the default locale and the market. For example, language
     * en with the market printing as CA gives "en-ca".
     */
    suspend fun getCategoryPage(url: String) {
        val language = Locale.getDefault().language
        val countryCode = PrePurchaseSDK.currentMarketDomain.toString().lowercase()
        val languageCountryCode = "$language-$countryCode"

        val categoryParams = CategoryParams(
            languageCountryCode,
            url,
            PrePurchaseSDK.currentMarketDomain
        )

        val categoryService =
            tmDiscoveryAPI.forMarket(PrePurchaseSDK.currentMarketDomain).categoryService
        val result = categoryService.getCategoryPage(categoryParams)
        if (result.isSuccess()) {
            // Uses setValue, not postValue, so this must resume on the main thread, which LiveData
            // requires for setValue.
            category = result.data as Category?
            categoryPageMutableLiveData.value = SingleLiveDataValue(result.data)
        } else {
            showError(
                Pair(
                    Exception("Could not fetch venue details."),
                    DiscoveryAPIError.VenueDetails
                )
            )
        }
    }

    /**
     * Only the nine listed IDs have dedicated drawables; any other id, including an empty one,
     * gets the special-events image.
     */
    fun getCategoryDrawable(id: String): Int {
        return when (id) {
            "10001" -> R.drawable.app_category_concerts
            "10002" -> R.drawable.app_category_arts_theatre
            "10003" -> R.drawable.app_category_family
            "10004" -> R.drawable.app_category_sports
            "10005" -> R.drawable.app_category_miscellaneous
            "10006" -> R.drawable.app_football_sport
            "10007" -> R.drawable.app_baseball_sport
            "10008" -> R.drawable.app_basketball_sport
            "10009" -> R.drawable.app_hockey_sport
            else -> {
                R.drawable.app_category_special_events
            }
        }
    }

    /**
     * Keeps the first category seen for a URL; later calls with the same URL leave the stored one
     * in place.
     */
    fun trackCategory(category: Category, url: String) {
        if (!categoryMap.containsKey(url)) {
            categoryMap[url] = category
        }
    }

    /**
     * Returns null for any URL that was never passed to trackCategory.
     */
    fun getCategory(url: String): Category? {
        return categoryMap[url]
    }
}
