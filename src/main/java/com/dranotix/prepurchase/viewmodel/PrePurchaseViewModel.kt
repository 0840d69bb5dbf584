/*
 * Drives a web-based pre-purchase discovery screen. It fetches attraction, venue, category and
 * promoted-ad data through TMDiscoveryAPI, relays page-load and analytics events to host
 * listeners, runs the login, token and cookie flow, and publishes results through LiveData. onLoad
 * must run before any fetch, because it stores the listeners and sets the lateinit discovery API.
 * The current market, location payload and location model live in PrePurchaseSDK. Location and
 * country callbacks write them, and the fetch methods read them. onCleared drops the listeners and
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
import com.dranotix.discoveryapi.utils.toTMMarketDomain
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
import com.dranotix.promoted.model.PromotedJSON
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import timber.log.Timber
import java.net.URL
import java.util.Date
import java.util.Locale

/**
 * The class forwards every MenuDelegate and TMDiscoveryListener member to the objects passed in
 * the constructor. Any state behind those interfaces, such as the abstract data set by
 * setDiscoveryAbstractData, lives in those objects and not in this class.
 */
class PrePurchaseViewModel internal constructor(
    private val savePrepurchaseCookieUseCase: SavePrepurchaseCookieUseCase,
    private val timeDuration: TimeDuration,
    private val ualPageViewMapper: UALPageViewMapper,
    private val ualUserActionMapper: UALUserActionMapper,
    private val dataPrePurchaseDataStoreManager: PrePurchaseDataStore,
    private val discoveryJsInterface: DiscoveryJsInterface,
    menuDelegate: MenuDelegate,
    private val tmDiscoveryListener: TMDiscoveryListener
) : ViewModel(),  MenuDelegate by menuDelegate, TMDiscoveryListener by tmDiscoveryListener {

    /**
     * Host callbacks and configuration start as null and are filled by onLoad. Each call site uses
     * ?. so that a missing listener turns the call into a no-op, and cleanupData sets them back to
     * null.
     */
    private var tmPrePurchaseWebsiteConfiguration: TMPrePurchaseWebsiteConfiguration? = null
    private var tmPrePurchaseFavoritesListener: TMPrePurchaseFavoritesListener? = null
    private var tmPrePurchaseNavigationListener: TMPrePurchaseNavigationListener? = null
    private var tmPrePurchaseUserAnalyticsListener: TMPrePurchaseUserAnalyticsListener? = null
    private var tmPrePurchaseWebAnalyticsListener: TMPrePurchaseWebAnalyticsListener? = null
    private var tmPrePurchaseCountryPickerListener: TMPrePurchaseCountrySelectorListener? = null
    /**
     * Set only in onLoad. Calling fetchAttractionData, fetchVenueData, getCategoryPage or
     * getPromotedAdCall before onLoad throws UninitializedPropertyAccessException.
     */
    private lateinit var tmDiscoveryAPI: TMDiscoveryAPI
    internal var tmAuthentication: TMAuthentication? = null
    /**
     * Filled by onTokenSuccess from the fetched user details, and reset to null in cleanupData.
     */
    var tmMemberInfo: MemberInfo? = null
    private var userAgentString: String? = null
    var currentPage: TMDiscoveryState? = null
    var artistEntity: DiscoveryAttraction? = null
    var venueEntity: DiscoveryVenue? = null
    var showFavoritesState: Boolean = false
    var category: Category? = null
    /**
     * The first element is the auth token and the second is the member's hmacId, or "" when it is
     * absent. It starts as a pair of empty strings until onTokenSuccess posts real values.
     */
    internal val _token = MutableLiveData(Pair("", ""))
    val token: LiveData<Pair<String, String>> get() = _token
    /** Market domain the user is currently browsing. */
    private val _browsingMarket = MutableLiveData<TMMarketDomain>()
    val browsingMarket: LiveData<TMMarketDomain> = _browsingMarket
    /**
     * Holds the Gson JSON of the latest LocationMarketModel. It is posted both from the
     * updateCurrentLocation callback in onLoad and from setMarketModel.
     */
    private val _locationJSONString = MutableLiveData("")
    val locationJSONString: LiveData<String> = _locationJSONString
    /**
     * Receives the fetched category on success, or a placeholder category that carries only the
     * requested url on failure. See getCategoryPage.
     */
    private val categoryPageMutableLiveData =
            MutableLiveData<SingleLiveDataValue<Category?>>()
    private val _countryMarket = MutableLiveData<TMMarketDomain?>(null)
    val countryMarket: LiveData<TMMarketDomain?> = _countryMarket

    val categoryPageLiveData: LiveData<SingleLiveDataValue<Category?>> get() = categoryPageMutableLiveData
    private val openLoginMutableLiveData = MutableLiveData<SingleLiveDataValue<Unit>>()
    val openLoginLiveData: LiveData<SingleLiveDataValue<Unit>> get() = openLoginMutableLiveData
    /**
     * Each error pairs an exception message with a DiscoveryAPIError kind, so observers can tell
     * attraction, venue and cookie failures apart.
     */
    private val errorMutableLiveData = MutableLiveData<Pair<Exception, DiscoveryAPIError>>()
    val errorLiveData: LiveData<Pair<Exception, DiscoveryAPIError>> get() = errorMutableLiveData
    private val cookiesSetMutableLiveData = MutableLiveData<SingleLiveDataValue<Unit>>()
    val cookiesSetLiveData: LiveData<SingleLiveDataValue<Unit>> get() = cookiesSetMutableLiveData
    val discoveryJSInterface get() = discoveryJsInterface

    /**
     * Wires the screen to the host app. It stores every listener and the API, forwards the
     * menu-related ones to the delegate, publishes the current market, and registers the location
     * and country callbacks. The callbacks run later, whenever the navigation or country listener
     * invokes them.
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
                tmPrePurchaseWebsiteConfiguration = tmPrePurchaseWebsiteConfiguration,
                tmPrePurchaseFavoritesListener = tmPrePurchaseFavoritesListener,
                tmPrePurchaseUserAnalyticsListener = tmPrePurchaseUserAnalyticsListener,
                tmPrePurchaseSharingListener = tmPrePurchaseSharingListener
        )
        // postValue delivers the value on the main thread later, so observers see the market only
        // after this call returns.
        Timber.i("XXX-PrePurchaseViewModel SDK onload() browsing market: ${PrePurchaseSDK.currentMarketDomain}")
        _browsingMarket.postValue(PrePurchaseSDK.currentMarketDomain)

        // A callback that carries no location is ignored. Otherwise the location is serialized
        // into a LocationMarketModel and stored in PrePurchaseSDK before the JSON is posted, so
        // readers of the SDK fields and LiveData observers see the same payload.
        this.tmPrePurchaseNavigationListener?.updateCurrentLocation {
            val location = it.location ?: return@updateCurrentLocation
            val lat = location.latitude.toString()
            val long = location.longitude.toString()
            val countryCode = location.countryCode
            val marketName = location.marketName
            val localizedName = location.localizedName
            val marketId = location.marketID
            val marketDisplayName = location.localizedName
            val location2 = LocationMarketModel(localizedName = marketDisplayName, marketDomainName = localizedName, marketID = marketId, marketName = marketName, latitude = lat, longitude = long, countryCode = countryCode)
            val jsonPayload = Gson().toJson(location2)
            PrePurchaseSDK.currentLocationPayload = jsonPayload
            PrePurchaseSDK.locationMarketModel = location2
            Timber.i("XXX-PrePurchaseViewModel SDK updateCurrentLocation() callback invoked currentLocationPayload: ${PrePurchaseSDK.currentLocationPayload} currentMarketDomain: ${PrePurchaseSDK.currentMarketDomain}")
            val currentMarketDomain = PrePurchaseSDK.currentMarketDomain
            // Only the CA market changes the page-load limit here; other markets leave
            // pageLoadCountLimit as it was.
            if(currentMarketDomain == TMMarketDomain.CA)
                PrePurchaseSDK.pageLoadCountLimit = DiscoveryWebPageLoads.CANADA
            _locationJSONString.postValue(jsonPayload)
        }
        this.tmPrePurchaseCountryPickerListener?.updateCountryMarket {
            // only switch markets when the selected one differs from the current market
            if (!PrePurchaseSDK.currentMarketDomain.name.equals(it.name, true)) {
                // valueOf needs the exact constant name and throws IllegalArgumentException
                // otherwise. The guard above compares ignoring case, but this lookup does not.
                val marketDomain = TMMarketDomain.valueOf(it.name)
                PrePurchaseSDK.currentMarketDomain = marketDomain
                DiscoveryUtils.domain = getDiscoveryHost(marketDomain)
            }
            Timber.i("XXX-PrePurchaseViewModel SDK updateCountryMarket()  currentMarketDomain: ${PrePurchaseSDK.currentMarketDomain}")
            _browsingMarket.postValue(PrePurchaseSDK.currentMarketDomain)
        }
        // userAgentString is set only by buildUserAgentString. If that has not been called before
        // onLoad, the API receives an empty user agent.
        tmDiscoveryAPI.setUserAgent(userAgentString ?: "")
    }

    /**
     * Passes straight through to the data store. The Flow emits whether the given preference flag
     * has been marked as interacted.
     */
    fun isNewFeatureInteracted(feature: Preferences.Key<Boolean>): Flow<Boolean> =
            dataPrePurchaseDataStoreManager.isNewFeatureInteracted(feature)

    suspend fun setNewFeatureInteracted(feature: Preferences.Key<Boolean>) {
        dataPrePurchaseDataStoreManager.setNewFeatureInteracted(feature)
    }


    /**
     * Sets the SDK market synchronously, but posts the LiveData asynchronously. Code that reads
     * PrePurchaseSDK.currentMarketDomain right after this call sees the new market before
     * observers do.
     */
    fun updateBrowsingMarket(marketDomain: TMMarketDomain) {
        _browsingMarket.postValue(marketDomain)
        PrePurchaseSDK.currentMarketDomain = marketDomain
    }

    /**
     * Asks the current market's attraction service for details and picks the first result whose
     * hostID or discoveryID equals id. The match is tagged with the current market, cached in
     * artistEntity and handed to the delegate with its share URL, or "" when the URL is null. When
     * data is null or nothing matches, an AttractionDetails error is posted instead.
     */
    suspend fun fetchAttractionData(id: String) {
        tmDiscoveryAPI.forMarket(PrePurchaseSDK.currentMarketDomain).attractionService.getAttractionDetailsResult(id)
                .apply {
                    data?.firstOrNull {
                        it.hostID == id || it.discoveryID == id
                    }?.let { attraction ->
                        attraction.tmMarketDomain = PrePurchaseSDK.currentMarketDomain
                        artistEntity = attraction
                        // The ?: return exits fetchAttractionData itself, because let and apply
                        // are inline. It cannot trigger here, since artistEntity was just assigned
                        // a non-null value.
                        setDiscoveryAbstractData(
                                discoveryAbstractEntity = artistEntity ?: return,
                                artistEntity?.shareURL ?: ""
                        )
                        Timber.i("Got Attraction Details for AttractionID($id): $artistEntity")
                        Timber.i(data.toString())
                    } ?: showError(
                            Exception(
                                    "Could not fetch attraction details."
                            ) to DiscoveryAPIError.AttractionDetails
                    )
                }
    }

    /**
     * postValue makes this callable from any thread, including the coroutines that run the
     * fetches.
     */
    private fun showError(exceptionCodePair: Pair<Exception, DiscoveryAPIError>) {
        errorMutableLiveData.postValue(exceptionCodePair)
    }


    /**
     * On success the venue is cached and handed to the delegate. If the call succeeds but data is
     * null, the function returns early with no error and no delegate update. A failed result posts
     * a VenueDetails error.
     */
    suspend fun fetchVenueData(id: String) {
        tmDiscoveryAPI.forMarket(PrePurchaseSDK.currentMarketDomain).venueService.getVenueDetails(id).apply {
            if (this.isSuccess()) {
                venueEntity = data
                setDiscoveryAbstractData(
                        discoveryAbstractEntity = venueEntity ?: return,
                        data?.shareURL ?: ""
                )
                Timber.i("Got Venue Details for VenueID($id): $venueEntity")
                Timber.i(data.toString())
            } else {
                showError(
                        Exception(
                                "Could not fetch venue details."
                        ) to DiscoveryAPIError.VenueDetails
                )
            }
        }
    }

    /**
     * Builds a minimal DiscoveryEvent with an empty name, and only the event ID and country code
     * taken from eventDetail. The navigation listener then opens the event page with the
     * delegate's current abstract data.
     */
    fun openEventDetails(eventDetail: EventDetail) {
        tmPrePurchaseNavigationListener?.openEventDetailsPage(this.discoveryAbstractData, DiscoveryEvent(name = "", hostID = eventDetail.eventID, countryCode = eventDetail.countryCode))
    }

    /**
     * Drops listener and entity references once the ViewModel is discarded, so they are not held
     * past the screen's lifetime.
     */
    override fun onCleared() {
        super.onCleared()
        cleanupData()
    }

    /**
     * Returns null in four cases: there is no authentication, the HOST token is null or empty,
     * fetchUserDetails returns null, or it returns Either.Error, which is logged. Only Either.Data
     * is mapped to MemberInfo, using the same token.
     */
    suspend fun getMemberInfo(): MemberInfo? {
        val auth = tmAuthentication ?: return null
        val token = auth.getToken(AuthSource.HOST)
        if (token.isNullOrEmpty()) {
            return null
        }
        val result = tmAuthentication?.fetchUserDetails() ?: return null
        return when (result) {
            is Either.Data -> result.data.toMemberInfo(token)
            is Either.Error -> {
                Timber.e("Error while fetching member details ${result.error.message}")
                null
            }
        }
    }

    /**
     * onPageStarted records the start time and onPageComplete records the end time in the shared
     * timeDuration. The duration reported on completion is only meaningful when a start was
     * recorded for the same page first.
     */
    fun onPageStarted(url: URL) {
        timeDuration.startTime = Date()
        tmPrePurchaseWebAnalyticsListener?.onLoadingPage(url)
    }

    fun onPageComplete(url: URL) {
        timeDuration.endTime = Date()
        tmPrePurchaseWebAnalyticsListener?.run {
            // timeDuration.time is read after endTime was just set, so it reflects this page's
            // start and end pair.
            onPageLoadComplete(url, timeDuration.time)
        }
    }

    /**
     * Page views go to the web analytics listener without the app check that didPerformAction
     * applies to user actions.
     */
    fun onViewPage(pageView: Map<String, String>) {
        tmPrePurchaseWebAnalyticsListener?.run {
            onWebpageReportedUALPageView(ualPageViewMapper.fromMap(pageView))
        }
    }

    /**
     * User actions are dropped unless PrePurchaseSDK.checkIfTmApp accepts the context. Otherwise
     * the raw map is mapped into a UAL user action for the listener.
     */
    fun didPerformAction(action: Map<String, String>, context: Context) {
        if (!PrePurchaseSDK.checkIfTmApp(context)) {
            Timber.i("User Action Analytics Disabled")
            return
        }
        Timber.i("Perform Action: $action")
        tmPrePurchaseWebAnalyticsListener?.run {
            onWebpageReportedUALUserAction(ualUserActionMapper.fromMap(action))
        }
    }

    /**
     * Errors without a url are not reported. URL(url) throws MalformedURLException when a
     * non-empty string is not a valid URL.
     */
    fun onError(url: String?, error: String) {
        if(!url.isNullOrEmpty()){
            tmPrePurchaseWebAnalyticsListener?.run {
                errorOnWebpage(URL(url), Exception(error))
            }
        }
    }

    fun getDiscoveryHost(market: TMMarketDomain?): String {
        return "https://" + when (market) {
            TMMarketDomain.CA -> MarketDomain.CA.domain
            TMMarketDomain.MX -> MarketDomain.MX.domain
            TMMarketDomain.AU -> MarketDomain.AU.domain
            TMMarketDomain.NZ -> MarketDomain.NZ.domain
            TMMarketDomain.UK -> MarketDomain.UK.domain
            TMMarketDomain.IE -> MarketDomain.IE.domain
            else -> MarketDomain.NA.domain
        }
    }

    /**
     * The image host is chosen in order. A system property set under IMAGE_HOST_SETTING wins, with
     * trailing slashes trimmed. Failing that, the host comes from the market derived from the
     * authentication locale, then from the website configuration's hostType, then from the NA
     * default. The host and the venue's discoveryID fill the default_image format string, and a
     * null venue puts the text "null" in its place.
     */
    fun getVenueImgSrcURL(context: Context): String {
        var marketDomain = tmAuthentication?.configuration?.base?.localeString.toTMMarketDomain()
        if(marketDomain == null) {
            marketDomain = tmPrePurchaseWebsiteConfiguration?.hostType
        }
        val marketDomainULR = System.getProperty(PrePurchaseSDK.IMAGE_HOST_SETTING)?.trimEnd('/') ?: getDiscoveryHost(marketDomain)
        return context.getString(R.string.default_image, marketDomainULR, venueEntity?.discoveryID)
    }

    fun setAbstractEntity(abstractEntity: DiscoveryAbstractEntity) {
        // The key prefers hostID, then discoveryID, then an empty string. An entity whose hostID
        // is null but whose discoveryID is "X" is stored under "X". A later entity with the same
        // key replaces the earlier one.
        val key = abstractEntity.hostID ?: abstractEntity.discoveryID ?: ""
        abstractEntityMap[key] = abstractEntity
    }

    /**
     * Caches the entity and also makes it the delegate's current abstract data, unlike
     * setAbstractEntity, which only caches.
     */
    fun updateCurrentAbstractEntity(abstractEntity: DiscoveryAbstractEntity) {
        setAbstractEntity(abstractEntity)
        setDiscoveryAbstractData(discoveryAbstractEntity = abstractEntity, abstractEntity.shareURL ?: "")
    }

    /**
     * Looks up by the given string only, so an entity stored under its discoveryID is found only
     * if that ID is passed.
     */
    fun getAbstractEntity(hostID: String) = abstractEntityMap[hostID]

    /**
     * Routes a location chosen elsewhere through setMarketModel, so it updates the SDK fields and
     * the LiveData exactly like a requested location.
     */
    fun postLocationJSON(locationModel: Location) {
        setMarketModel(locationModel)
    }

    /**
     * Stores the incoming string with the app prefix, for the setUserAgent call in onLoad, and
     * returns the argument as given.
     */
    fun buildUserAgentString(userAgentString: String): String {
        this.userAgentString = "TM-Android-Mobile-App/1.0" + userAgentString
        return userAgentString
    }

    val javascriptInterfaceName = "android"

    /**
     * Hands the current market to the navigation listener, and applies whatever Location it calls
     * back with through setMarketModel.
     */
    fun onRequestCurrentLocation() {
        tmPrePurchaseNavigationListener?.onDidRequestCurrentLocation(PrePurchaseSDK.currentMarketDomain) {
            setMarketModel(it)
        }
    }

    /**
     * A null location still yields a model. The Kotlin toString on a null latitude or longitude
     * gives the text "null", and the string fields become "". Both name fields prefer
     * localizedName and fall back to marketName. The model and its JSON are written to
     * PrePurchaseSDK before the JSON is posted.
     */
    private fun setMarketModel(locationMarketModel: Location?) {
        val lat = locationMarketModel?.latitude.toString()
        val long = locationMarketModel?.longitude.toString()
        val countryCode = locationMarketModel?.countryCode ?: ""
        val marketName = locationMarketModel?.marketName ?: ""
        val marketId = locationMarketModel?.marketID ?: ""
        val marketDisplayName = locationMarketModel?.localizedName ?: locationMarketModel?.marketName
        ?: ""
        val marketName1 = locationMarketModel?.localizedName ?: locationMarketModel?.marketName ?: ""
        val location = LocationMarketModel(localizedName = marketName1, marketDomainName = marketDisplayName, marketID = marketId, marketName = marketName, latitude = lat, longitude = long, countryCode = countryCode)
        PrePurchaseSDK.locationMarketModel = location
        val gson = Gson()
        val jsonPaylaod: String = gson.toJson(location)
        Timber.i("XXX-PrePurchaseViewModel onRequestCurrentLocation() invoked jsonPaylaod: $jsonPaylaod, currentMarketDomain: ${PrePurchaseSDK.currentMarketDomain}")
        PrePurchaseSDK.currentLocationPayload = jsonPaylaod
        _locationJSONString.postValue(jsonPaylaod)
    }

    fun onRequestNativeLocationSelector() {
        tmPrePurchaseNavigationListener?.onDidRequestNativeLocationSelector()
    }

    fun onDidUpdateLocation(location: Location) {
        tmPrePurchaseNavigationListener?.onDidUpdateCurrentLocation(PrePurchaseSDK.currentMarketDomain, location)
    }

    /**
     * Clears the listeners, the authentication, the member info, the cached entities and the
     * abstract-entity map. The LiveData values are left as they are.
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
     * A null access token is passed on as an empty string.
     */
    fun onLoginSuccess(accessTokenData: AccessTokenData) {
        viewModelScope.launch() {
            onTokenSuccess(accessTokenData.accessToken.orEmpty())
        }
    }

    /**
     * Posts the token pair only when fetchUserDetails returns data. In that case tmMemberInfo is
     * replaced and the hmacId fills the second slot. An error or missing authentication posts
     * nothing.
     */
    private fun onTokenSuccess(authToken: String) {
        viewModelScope.launch() {
            Timber.i("XXX-PrePurchaseViewModel onTokenSuccess called")
            tmAuthentication?.fetchUserDetails()?.getOrNull()?.run {
                tmMemberInfo = toMemberInfo(authToken)
                _token.postValue(Pair(authToken, tmMemberInfo?.hmacId ?: ""))
            }
        }
    }

    /**
     * On success a cookiesSet event fires. On failure the use case error is wrapped into a Cookies
     * error pair on errorLiveData.
     */
    fun saveOAuthCookies(savePrePurchaseCookieParams: SavePrepurchaseCookieParams) {
        viewModelScope.launch {
            Timber.i("XXX-PrePurchaseViewModel saveOAuthCookies called")
            val result = savePrepurchaseCookieUseCase(savePrePurchaseCookieParams)
            if (result.isSuccess()) {
                cookiesSetMutableLiveData.postValue(SingleLiveDataValue(Unit))
            } else {
                errorMutableLiveData.postValue(
                        Exception("Cookie Error: ${result.error}") to DiscoveryAPIError.Cookies
                )
            }
        }
    }

    /**
     * With no authentication or an empty HOST token, observers are told to open login. Otherwise
     * the existing token goes through the same member-info path as a fresh login.
     */
    fun getOAuth() {
        viewModelScope.launch {
            Timber.i("XXX-PrePurchaseViewModel getOAuth called")

            // we may not have authenticated at all.
            val token = tmAuthentication?.getToken(AuthSource.HOST)
            if (token.isNullOrEmpty()) {
                openLoginMutableLiveData.postValue(SingleLiveDataValue(Unit))
            } else {
                onTokenSuccess(tmAuthentication?.getToken(AuthSource.HOST) ?: "")
            }
        }
    }

    /**
     * The locale combines the device language with the lowercased market string. For example,
     * language "en" and a market whose toString is "CA" give "en-ca". setValue must run on the
     * main thread, so this suspend function has to be called from a main-thread coroutine.
     */
    suspend fun getCategoryPage(url: String) {
        val language = Locale.getDefault().language
        val market = PrePurchaseSDK.currentMarketDomain.toString().lowercase(Locale.ROOT)
        val locale = "$language-$market"
        val categoryParam = CategoryParams(locale, url, PrePurchaseSDK.currentMarketDomain)
        tmDiscoveryAPI.forMarket(PrePurchaseSDK.currentMarketDomain).categoryService.getCategoryPage(categoryParam).apply {
            if (this.isSuccess()) {
                category = data
                categoryPageMutableLiveData.setValue(SingleLiveDataValue(data))
            } else {
                categoryPageMutableLiveData.setValue(SingleLiveDataValue(Category("", "", url)))
            }
        }
    }

    /**
     * Maps known category IDs to their drawables. Any other ID, including an empty one, gets the
     * special-events drawable.
     */
    internal fun getCategoryDrawable(id: String): Int {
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
     * The first category recorded for a url is kept, and later calls for the same url are ignored.
     */
    fun trackCategory(category: Category, url: String) {
        if (!categoryMap.containsKey(url)) {
            categoryMap[url] = category
        }
    }

    fun getCategory(url: String): Category? {
        return categoryMap[url]
    }

    /**
     * Registers the tracking URL with the API, or "" when it is absent, then requests the promoted
     * ad. The result is only logged, and neither success nor failure changes any state.
     */
    suspend fun getPromotedAdCall(promotedJSON: PromotedJSON) {
        tmDiscoveryAPI.setTMPromotedAdLink(promotedJSON.trackingUrl ?: "")
        tmDiscoveryAPI.promotedAdService.getPromotedAd(promotedJSON.trackingUrl ?: "").run {
            Timber.i("XXX-PrePurchaseViewModel TM Promoted Ad Link: ${promotedJSON.trackingUrl}")
            Timber.i("XXX-PrePurchaseViewModel TM Promoted Ad Link is Successful: ${this.isSuccess()}" + "  Error Message: ${error}")
        }
    }

    /**
     * Both caches are initialized during construction like the other properties, before any method
     * can use them. Only abstractEntityMap is cleared in cleanupData.
     */
    private val abstractEntityMap = HashMap<String, DiscoveryAbstractEntity>()
    private val categoryMap = HashMap<String, Category>()
}
