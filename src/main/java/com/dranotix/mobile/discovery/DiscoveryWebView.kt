/*
 * A WebView that hosts the discovery site and keeps its URL state across calls. A domain setter
 * picks the home and base URLs and publishes the parameterized home URL into shared DiscoveryUtils
 * state. loadHomePage or a page loader then builds discoveryUrl, appends query params and sends
 * member and location data in a request header. Once a page is open, member, location, search and
 * favorite changes reach it as JavaScript calls. A domain setter has to run before any load so
 * that discoveryUrl holds a real address.
 */
package com.dranotix.mobile.discovery

import android.annotation.SuppressLint
import android.content.Context
import android.content.UriMatcher
import android.net.Uri
import android.util.AttributeSet
import android.util.Log
import android.webkit.WebSettings
import android.webkit.WebView
import com.dranotix.prepurchase.data.Coordinates
import com.dranotix.mobile.discovery.data.FavoriteState
import com.dranotix.mobile.discovery.data.MemberInfo
import com.dranotix.mobile.discovery.unified.UnifiedWebView
import com.dranotix.mobile.discovery.util.DiscoveryUserDefaults
import com.dranotix.mobile.discovery.util.DiscoveryUtils
import java.util.Locale

class DiscoveryWebView : WebView, UnifiedWebView {

    /**
     * The page currently targeted; every loader replaces it and attachUrlParams appends the query
     * string to it.
     */
    private var discoveryUrl: String? = null
    private var discoveryBaseUrl: String? = null
    /**
     * Prefix for artist and venue paths, so those paths are never stacked onto an earlier page
     * path.
     */
    private var discoveryHomeUrl: String? = null
    private lateinit var memberInfo: MemberInfo
    private lateinit var userLocation: Coordinates
    /**
     * These flags gate every read of the lateinit memberInfo and userLocation, which would throw
     * if read before assignment.
     */
    private var hasUser = false
    private var hasLocation = false

    /**
     * addLangParam grows this once with a lang pair, and the contains check in attachUrlParams
     * keeps it from being appended again.
     */
    private var urlParams = "?f_appview=true&f_appview_version=1"
    private var debugUrlParams = ""
    private var deepLinkParams = ""

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    fun clearUser() {
        // Only the flag is cleared; memberInfo stays set but is left out of later headers.
        hasUser = false
        callJsMethod("appviewDidSignOut()")
    }

    fun setInitialMember(
        email: String,
        firstName: String,
        lastName: String,
        memberId: String,
        hmacId: String,
        accessToken: String,
        deviceId: String,
        countryCode: String
    ) {
        // No JavaScript call here: the data reaches the page only in the header of the next
        // loadDiscoveryUrl.
        hasUser = true
        memberInfo = MemberInfo(email, firstName, lastName, memberId, hmacId, accessToken, deviceId, countryCode)
    }

    fun setInitialLocation(latitude: Double, longitude: Double) {
        hasLocation = true
        userLocation = Coordinates(latitude, longitude)
    }

    /**
     * Sets extra query params that are appended to the discovery homepage url,
     * e.g. for debugging information.
     */
    fun setDebugUrlParams(params: String) {
        debugUrlParams = params
    }

    fun loadHomePage() {
        // Stored with its params so the client's isHomeUrl can match visited URLs by exact string.
        DiscoveryUtils.homeUrl = attachUrlParams()
        DiscoveryUtils.domain = Uri.parse(discoveryBaseUrl).host ?: ""
        loadDiscoveryUrl()

        // The first-launch flag is cleared after the first home load, and the clearing persists
        // through DiscoveryUserDefaults.
        if(isDiscoverySDKFirstLaunch()) {
            setDiscoverySdkFirstLaunch(false)
        }
    }

    fun setCanadaDomain() {
        val canadaHomeUrl:String = context.getString(R.string.discovery_homepage_canada)
        Log.d("Debug Domain","Inside Set Canada Domain")
        // A null discoveryUrl never equals the resource string, so the first call always applies
        // the domain.
        if (!discoveryUrl.equals(canadaHomeUrl))
        {
            Log.d("Debug Domain","Discovery Url: "+discoveryUrl)
            Log.d("Debug Domain","Canada Home URL Url: "+canadaHomeUrl)
            //reset the supportedUriMatcher in order to resupport this new domain
            DiscoveryUtils.supportedUriMatcher = UriMatcher(UriMatcher.NO_MATCH)

            discoveryUrl = canadaHomeUrl
            discoveryHomeUrl = canadaHomeUrl
            // Must follow the assignment above, because attachUrlParams reads discoveryUrl.
            DiscoveryUtils.defaultDiscoveryHomeUrl = attachUrlParams()
            // The base URL feeds the host stored by loadHomePage and the prefix of category pages.
            discoveryBaseUrl = context.getString(R.string.tm_base_url_canada)
        }
    }

    fun setUnitedStatesDomain() {

        val usHomeUrl:String = context.getString(R.string.discovery_homepage)
        Log.d("Debug Domain","Inside Set United States Domain")
        if (!discoveryUrl.equals(usHomeUrl))
        {
            Log.d("Debug Domain","Discovery Url: "+discoveryUrl)
            Log.d("Debug Domain","US Home Url: "+usHomeUrl)
            //reset the supportedUriMatcher in order to resupport this new domain
            DiscoveryUtils.supportedUriMatcher = UriMatcher(UriMatcher.NO_MATCH)

            discoveryUrl = usHomeUrl
            discoveryHomeUrl = usHomeUrl
            DiscoveryUtils.defaultDiscoveryHomeUrl = attachUrlParams()
            // For the US the base URL comes from the tm_homepage resource.
            discoveryBaseUrl = context.getString(R.string.tm_homepage)
        }
    }

    fun setCustomDomain(domain: String){

        Log.d("Debug Domain","Inside Set Custom Domain")
        Log.d("Debug Domain","Discovery Url: "+domain)
        discoveryUrl = "$domain/"
        discoveryHomeUrl = discoveryUrl
        discoveryBaseUrl = domain
        DiscoveryUtils.defaultDiscoveryHomeUrl = attachUrlParams()
    }


    /**
     * These loads add only urlParams, with no deep-link or debug params and no member or location
     * header.
     */
    fun load404Page() {
        val url = "https://www.tickets.example/new/ghgh/ghj$urlParams"
        loadUrl(url)
    }

    fun load404ArtistPage() {
        val url = "https://www.tickets.example/new/artist/gasdasd13213hj$urlParams"
        loadUrl(url)
    }

    fun load404VenuePage() {
        val url = "https://www.tickets.example/new/venue/gasdasd13213hj$urlParams"
        loadUrl(url)
    }

    private fun loadDiscoveryUrl() {
        // The header is rebuilt on each load, so it carries whatever member and location state is
        // current.
        loadUrl(attachUrlParams(),
            getUserAndLocationHeaders()
        )

        // The logged URL is discoveryUrl without its query params.
        Log.d(TAG, "Loading url: $discoveryUrl")

    }

    // Member and location data are passed to the page in a single header
    private fun getUserAndLocationHeaders(): Map<String, String> {
        // The member string comes first, then the location string, with no separator added here;
        // with neither set, the header value is empty.
        val headerValues = StringBuilder()
        if (hasUser) {
            headerValues.append(DiscoveryUtils.getMemberValuesString(memberInfo))
        }
        if (hasLocation) {
            headerValues.append(DiscoveryUtils.getLocationValuesString(userLocation))
        }

        return mapOf<String, String>(
            "X-Appview-Data" to headerValues.toString()
        )
    }

    fun setDeepLinkParams(params: String){
        deepLinkParams = params;
    }

    fun loadAttractionPage(attractionId: String) {
        // This builds discoveryUrl from the home URL set by the last domain setter, so earlier
        // page paths are not carried over.
        discoveryUrl = "${discoveryHomeUrl ?: discoveryUrl}artist/$attractionId"
        loadDiscoveryUrl()
    }

    fun loadVenuePage(venueId: String) {
        discoveryUrl = "${discoveryHomeUrl ?: discoveryUrl}venue/$venueId"
        loadDiscoveryUrl()
    }

    fun showSearch() {
        callJsMethod("appviewShowSearch()")
    }

    fun hideSearch() {
        callJsMethod("appviewHideSearch()")
    }

    fun clickFavorite(favoriteState: FavoriteState) {
        callJsMethod(DiscoveryUtils.getFavoriteJsString(favoriteState))
    }

    fun loadCategoryPage(categoryName: String) {
        // This replaces discoveryUrl with one built from the base URL. Later attraction or venue
        // paths are built from the home URL instead.
        discoveryUrl = "$discoveryBaseUrl/$categoryName"
        loadDiscoveryUrl()
    }

    fun updateSignedInMember(
        email: String,
        firstName: String,
        lastName: String,
        memberId: String,
        hmacId: String,
        accessToken: String,
        deviceId: String,
        countryCode: String
    ) {
        // Unlike setInitialMember, this stores the member for later headers and also pushes it to
        // the open page.
        hasUser = true
        memberInfo = MemberInfo(email, firstName, lastName, memberId, hmacId, accessToken, deviceId, countryCode)
        callJsMethod(DiscoveryUtils.getMemberJsFunctionString(email, firstName, lastName, memberId, hmacId, accessToken, deviceId, countryCode))
    }


    fun updateLocation(latitude: Double, longitude: Double) {
        // Stored for later headers and sent to the open page at once.
        hasLocation = true
        userLocation = Coordinates(latitude, longitude)
        callJsMethod(DiscoveryUtils.getLocationJsString(latitude, longitude))
    }

    fun updateLocation(jsonString: String) {
        // Escape for use inside a single-quoted JS string literal
        val escaped = jsonString.replace("\\", "\\\\").replace("'", "\\'")
        val jsFunction = "appviewLocationDidChange('$escaped')"
        callJsMethod(jsFunction)
    }

    fun updateLocationOnDenial(errorString: String) {
        callJsMethod(DiscoveryUtils.getLocationDeniedJsString(errorString))
    }

    private fun callJsMethod(jsFunction: String) {
        // The result callback is null, so any return value from the page is ignored.
        evaluateJavascript(jsFunction, null)
    }

    // Configures the web settings and installs the discovery client
    @SuppressLint("SetJavaScriptEnabled")
    private fun init() {
        settings.domStorageEnabled = true
        settings.javaScriptEnabled = true
        settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        // Scripts on file:/// pages may not read other files or other origins
        settings.allowFileAccessFromFileURLs = false
        settings.allowUniversalAccessFromFileURLs = false

        // Being assigned last, LOAD_DEFAULT is the cache mode that stays in effect.
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        // The app prefix is placed in front of the WebView's default user agent.
        settings.userAgentString = "Android-TM-Mobile-App/1.2.1/" + settings.userAgentString
        settings.setSupportZoom(false)
        setLayerType(LAYER_TYPE_HARDWARE, null)
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        val client = DiscoveryWebViewClient()
        // Each constructor body runs after the property initializers, so this assignment is not
        // replaced by the null initializer of the field below.
        discoveryWebViewClient = client
        webViewClient = client

    }

    private fun attachUrlParams(): String {

        // The language pair comes from the default locale at the first call, and later locale
        // changes do not update it.
        if (!(urlParams.contains("&lang="))) {
            addLangParam()
        }
        return discoveryUrl + urlParams + deepLinkParams + debugUrlParams
    }

    private fun addLangParam() {
        // Examples: fr_FR gives "fr-ca", en_CA gives "en-ca", and en_GB or de_DE give "en-us".
        val language: String = getFilteredLang(Locale.getDefault().language)
        val country: String = getFilteredCountry(language, Locale.getDefault().country)
        urlParams += ("&lang=$language$country")
    }

    /**
     * Check if locale is Canada.
     *
     * @return true if locale is Canada, otherwise false.
     */
     fun hasCanadaLocale(): Boolean {
        return Locale.getDefault().country.lowercase() == "ca"
    }

    /**
     * Check if discovery SDK is launching for the first time.
     *
     * @return true if DiscoverySDK is launching for the first time after install, otherwise false.
     */
    fun isDiscoverySDKFirstLaunch(): Boolean {
        return DiscoveryUserDefaults.getIsFirstDiscoveryLaunch(context);
    }

    fun setDiscoverySdkFirstLaunch(isFirstLaunch: Boolean) {
        DiscoveryUserDefaults.setIsFirstDiscoveryLaunch(context, isFirstLaunch)
    }

    private fun getFilteredLang(language: String): String {
        // Any language other than French falls back to "en-".
        return if((language.lowercase() == "fr" )) { "fr-" } else { "en-"}
    }

    private fun getFilteredCountry(language: String, country: String): String {
        // French maps to "ca" whatever the country is.
        return if(((language=="fr-") || (country.lowercase()=="ca")))
        { return "ca" } else { return "us" }
    }

    fun setListener(listener: DiscoveryListener) {
        // Does nothing if no client is installed yet.
        discoveryWebViewClient?.setListener(listener)
    }

    private var discoveryWebViewClient: DiscoveryWebViewClient? = null

    private val TAG = "DiscoveryWebView"

}
