/*
 * Hosts the Discovery web app in a nested-scrolling WebView and passes native state into it.
 * Callers first store member, location and domain through the setters. setCustomDomain creates the
 * TMUrlBuilder and stores shared home values in DiscoveryUtils. loadICCPPage then rebuilds the
 * builder for a path, adds page flags through attachUrlParams, and loads the result with an
 * X-Appview-Data header built from the stored member and location. Later changes reach the loaded
 * page through evaluated JavaScript calls, and back navigation runs on its own visitedUrls list,
 * fed by trackURL, instead of the WebView's history.
 */
package com.dranotix.prepurchase

import android.content.Context
import android.content.UriMatcher
import android.net.Uri
import android.util.AttributeSet
import android.util.Log
import android.webkit.WebSettings
import com.telefonica.nestedscrollwebview.NestedScrollWebView
import com.dranotix.discoveryapi.models.MemberInfo
import com.dranotix.discoveryapi.utils.isReview
import com.dranotix.prepurchase.action.TMDiscoveryState
import com.dranotix.prepurchase.data.Coordinates
import com.dranotix.mobile.discovery.data.FavoriteState
import com.dranotix.prepurchase.internal.TMUrlBuilder
import com.dranotix.prepurchase.unified.UnifiedWebView
import com.dranotix.prepurchase.util.DiscoveryUserDefaults
import com.dranotix.prepurchase.util.DiscoveryUtils
import com.dranotix.prepurchase.util.isTMDesktop
import com.dranotix.prepurchase.viewmodel.PrePurchaseSDK
import java.util.Locale

class TMDiscoveryWebView : NestedScrollWebView, UnifiedWebView {

    /**
     * Last URL recorded by trackURL or chosen by loadNextUrl; it is compared with visitedUrls to
     * skip duplicates and to decide canGoBack.
     */
    private var currentUrl: String? = null
    /**
     * Bare domain with no trailing slash, set by setCustomDomain; setDiscoveryURLBuilder joins
     * page paths onto it.
     */
    private var discoveryBaseUrl: String? = null
    /**
     * Query suffix used only by the hard-coded 404 test URLs; every other load takes its query
     * from urlBuilder.
     */
    private val urlParams = "?f_appviewglobal&f_appview_version=1"
    /**
     * Created in setCustomDomain and replaced on each loadICCPPage; attachUrlParams and
     * clearHistory throw UninitializedPropertyAccessException if called before either.
     */
    private lateinit var urlBuilder: TMUrlBuilder
    private var debugUrlParams = ""
    /**
     * memberInfo and userLocation are read only while hasUser or hasLocation is true, and each
     * flag is set together with its value.
     */
    private lateinit var memberInfo: MemberInfo
    private lateinit var userLocation: Coordinates
    private var hasUser = false
    private var hasLocation = false
    /**
     * Kept so setListener and destroyClient reach the same instance that init installs as
     * webViewClient.
     */
    private var tmDiscoveryWebViewClient: TMDiscoveryWebViewClient? = null
    private var discoveryUrl: String? = null
    private var urlPath: String? = null
    private var brandName: String = ""
    /**
     * Back stack of tracked URLs, oldest first; goBack pops from the end and canGoBack compares
     * currentUrl with the first entry.
     */
    private val visitedUrls: MutableList<String> = mutableListOf()

    /**
     * Each constructor calls init, so settings and the client are applied however the view is
     * created.
     */
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    /**
     * Clears the saved information about the user if it is no longer needed.
     */
    internal fun clearUser() {
        // Only the flag is reset; memberInfo keeps its last value but is no longer added to the
        // X-Appview-Data header on later loads.
        hasUser = false
        callJsMethod("appviewDidSignOut()")
    }

    /**
     * Hydrates Discovery at launch with any existing user information.
     */
    internal fun setInitialMember(memberInfo: MemberInfo) {
        // No JavaScript is called here; the member reaches the page through the header on the next
        // loadICCPPage.
        hasUser = true
        this.memberInfo = memberInfo
    }

    /**
     * Hydrates Discovery at launch with any location information that this integration is
     * aware of.
     */
    internal fun setInitialLocation(latitude: Double, longitude: Double) {
        hasLocation = true
        userLocation = Coordinates(latitude, longitude)
    }

    /**
     * Stores the debug url params.
     */
    internal fun setDebugUrlParams(params: String) {
        debugUrlParams = params
    }


    internal fun setCustomDomain(
        domain: String,
        state: TMDiscoveryState
    ) {
        Log.d("Debug Domain", "Inside Set Custom Domain")
        Log.d("Debug Domain", "Discovery Url: $domain")
        discoveryUrl = "$domain/"
        urlBuilder = TMUrlBuilder(discoveryUrl ?: "")
        discoveryBaseUrl = domain
        // A fresh matcher with no entries returns NO_MATCH for every URI.
        DiscoveryUtils.supportedUriMatcher = UriMatcher(UriMatcher.NO_MATCH)
        // attachUrlParams adds flags to the builder created just above, so the stored default home
        // URL reflects the state passed in.
        DiscoveryUtils.defaultDiscoveryHomeUrl = attachUrlParams(state)
        DiscoveryUtils.domain = domain
    }

    /**
     * Allows the client apps to test "broken" link scenarios.
     */
    internal fun load404Page() {
        loadUrl("https://www.eventsite.example/new/ghgh/ghj$urlParams")
    }

    /**
     * Allows the client apps to test "broken" link scenarios.
     */
    internal fun load404ArtistPage() {
        loadUrl("https://www.eventsite.example/new/artist/gasdasd13213hj$urlParams")
    }

    /**
     * Allows the client apps to test "broken" link scenarios.
     */
    internal fun load404VenuePage() {
        loadUrl("https://www.eventsite.example/new/venue/gasdasd13213hj$urlParams")
    }

    /**
     * Loads the given path on the discovery domain with the url params of the given page.
     */
    internal fun loadICCPPage(
        path: String,
        page: TMDiscoveryState
    ) {
        Log.d("TMDiscoveryWebView", "Loading url: $discoveryUrl")
        // Swaps in a new builder rooted at base domain plus path before any flags are added for
        // this load.
        setDiscoveryURLBuilder(path)

        val attachedURL = attachUrlParams(page)
        // The persisted first-launch flag is cleared on the first load, using this view's context
        // for DiscoveryUserDefaults.
        if (isDiscoverySDKFirstLaunch()) {
            setDiscoverySdkFirstLaunch(false)
        }

        // Only the home state records DiscoveryUtils.homeUrl, through a second attachUrlParams
        // call on the same builder after attachedURL was built.
        if (page == TMDiscoveryState.BrowsingDiscovery) {
            DiscoveryUtils.homeUrl = attachUrlParams(state = TMDiscoveryState.BrowsingDiscovery)
        }

        // The headers go only with this request; later member or location changes reach the page
        // through the JS calls below.
        loadUrl(attachedURL, getUserAndLocationHeaders())
        Log.d(
            "TMDiscoveryWebView",
            "Loading url: $discoveryUrl with headers:${getUserAndLocationHeaders()}"
        )
    }

    /**
     * Appends the member string, then the location string, with no separator; with neither flag
     * set the header is still sent, with an empty value.
     */
    private fun getUserAndLocationHeaders(): Map<String, String> {
        val xAppviewDataHeaderString = StringBuilder()
        if (hasUser) {
            xAppviewDataHeaderString.append(DiscoveryUtils.getMemberValuesString(memberInfo))
        }
        if (hasLocation) {
            xAppviewDataHeaderString.append(DiscoveryUtils.getLocationValuesString(userLocation))
        }
        return mapOf("X-Appview-Data" to "$xAppviewDataHeaderString")
    }

    private fun setDiscoveryURLBuilder(querry: String) {
        urlPath = querry
        discoveryUrl = "$discoveryBaseUrl/${querry}"
        urlBuilder = TMUrlBuilder(discoveryUrl.toString())
    }

    internal fun showSearch() {
        callJsMethod("appviewShowSearch()")
    }

    internal fun hideSearch() {
        callJsMethod("appviewHideSearch()")
    }

    /**
     * Used to control favorite state of web app. Does not indicate user state in Discovery
     */
    internal fun clickFavorite(favoriteState: FavoriteState) {
        callJsMethod(DiscoveryUtils.getFavoriteJsString(favoriteState))
    }

    /**
     * Used to inform the webpage that a user has signed in.
     */
    internal fun updateSignedInMember(memberInfo: MemberInfo) {
        hasUser = true
        this.memberInfo = memberInfo //store if we are opening it later.
        // Null member fields are sent as empty strings, and deviceId is filled from
        // memberInfo.deviceType.
        callJsMethod(
            DiscoveryUtils.getMemberJsFunctionString(
                email = memberInfo.email ?: "",
                firstName = memberInfo.firstName ?: "",
                lastName = memberInfo.lastName ?: "",
                memberId = memberInfo.memberId ?: "",
                hmacId = memberInfo.hmacId ?: "",
                accessToken = memberInfo.accessToken ?: "",
                deviceId = memberInfo.deviceType ?: "",
                countryCode = memberInfo.countryCode ?: ""
            )
        )
    }

    /**
     * Used to inform the web page when the location data has been updated.
     */
    internal fun updateLocation(latitude: Double, longitude: Double) {
        // Stores the coordinates for the header of later loads as well as notifying the current
        // page.
        hasLocation = true
        userLocation = Coordinates(latitude = latitude, longitude = longitude)
        callJsMethod(DiscoveryUtils.getLocationJsString(latitude, longitude))
    }

    /**
     * Used to inform the web page when the location data has been updated.
     */
    internal fun updateLocation(jsonString: String) {
        // Passes the JSON text straight into the call and, unlike the coordinate overload, leaves
        // userLocation and hasLocation unchanged.
        callJsMethod("appviewLocationDidChange($jsonString)")
    }

    internal fun updateLocationOnDenial(errorString: String) {
        callJsMethod(DiscoveryUtils.getLocationDeniedJsString(errorString))
    }

    internal fun updateLoginStatus(isSignedIn: Boolean) {
        callJsMethod("appviewLoginStatusUpdated($isSignedIn)")
    }

    /**
     * Private function for calling custom JS methods within the web view context.
     */
    private fun callJsMethod(method: String) {
        // Only the function name is logged, the arguments may carry user credentials
        Log.d("TMDiscoveryWebView", "Calling JS Method: ${method.substringBefore('(')}")
        // evaluateJavascript runs asynchronously and must be called on the UI thread; the null
        // callback discards any result.
        this.evaluateJavascript(method, null)
    }

    private fun init() {

        settings.domStorageEnabled = true
        // JavaScript must be enabled for the page functions called through callJsMethod to run.
        settings.javaScriptEnabled = true
        settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        // File URLs may not read other file URLs or content from any other origin.
        settings.allowFileAccessFromFileURLs = false
        settings.allowUniversalAccessFromFileURLs = false
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        settings.setSupportZoom(false)
        NestedScrollWebView.setWebContentsDebuggingEnabled(false)
        this.setLayerType(LAYER_TYPE_HARDWARE, null)

        // The client forwards events only after setListener gives it a listener.
        tmDiscoveryWebViewClient = TMDiscoveryWebViewClient()
        webViewClient = tmDiscoveryWebViewClient!!
    }

    /**
     * Mutates the current urlBuilder and returns its built URL: page-specific flags first, then
     * flags shared by every state; states not listed get only the shared flags.
     */
    private fun attachUrlParams(state: TMDiscoveryState): String {
        when (state) {
            TMDiscoveryState.BrowsingDiscovery -> {
                urlBuilder.addICCPCategoryHPFlag()
                urlBuilder.addHideCountryParam()
            }
            TMDiscoveryState.BrowsingArtistDetailsPage -> urlBuilder.addHideHeartParam()
            TMDiscoveryState.BrowsingVenueDetailsPage -> urlBuilder.addHideHeartParam()
            TMDiscoveryState.BrowsingCategoryPage -> urlBuilder.addICCPCategoryPageFlag()
            else -> {}
        }
        urlBuilder.addGlobalFlag()
        // The ignite-client flag is true when PrePurchaseSDK reports that the host app is not the
        // TM app.
        val isRebrand = PrePurchaseSDK.checkIfTmApp(context).not()
        urlBuilder.addIgniteClientParam(isRebrand)
        urlBuilder.addInternationalRegionCode()
        urlBuilder.addLanguageParam()

        return urlBuilder.build()
    }

    internal fun hasCanadaLocale(): Boolean {
        // Lowercases the default locale's country and compares it with "ca"; e.g. locale en_CA
        // gives "CA", then "ca", so true.
        return Locale.getDefault().country.lowercase(Locale.getDefault()) == "ca"
    }

    private fun isDiscoverySDKFirstLaunch(): Boolean {
        return DiscoveryUserDefaults.getIsFirstDiscoveryLaunch(context)
    }

    private fun setDiscoverySdkFirstLaunch(isFirstLaunch: Boolean) {
        DiscoveryUserDefaults.setIsFirstDiscoveryLaunch(context, isFirstLaunch)
    }

    internal fun setListener(listener: TMDiscoveryListener) {
        tmDiscoveryWebViewClient?.setListener(listener)
    }

    internal fun setBrandName(brand: String) {
        brandName = brand
    }

    /**
     * Resets the back stack to one home URL built from the current urlBuilder; canGoBack is then
     * false only while currentUrl equals that entry.
     */
    override fun clearHistory() {
        visitedUrls.clear()
        visitedUrls.add(attachUrlParams(state = TMDiscoveryState.BrowsingDiscovery))
        super.clearHistory()
    }

    /**
     * Records a URL only when it differs from currentUrl and is not a desktop-site URI; e.g.
     * loading A, A, B adds A once, then B.
     */
    internal fun trackURL(url: String) {
        val uri = Uri.parse(url)
        if (url != currentUrl && !uri.isTMDesktop()) {
            currentUrl = url
            visitedUrls.add(url)
        }
    }

    /**
     * Uses visitedUrls instead of the WebView's own history; with an empty list it does nothing.
     */
    override fun goBack() {
        if (visitedUrls.isNotEmpty()) {
            loadNextUrl()
            return
        }
        return
    }

    /**
     * Trace: [H, A, R, A] with currentUrl A: popping A leaves [H, A, R], review URL R is popped,
     * then A equals the old currentUrl and is popped, so H is loaded. With a single entry nothing
     * is removed and that entry is reloaded; an emptied list loads nothing.
     */
    private fun loadNextUrl() {
        currentUrl = if (visitedUrls.size > 1) {
            visitedUrls.removeLast()
            while (visitedUrls.isNotEmpty() &&
                (visitedUrls.lastOrNull()?.isReview() == true ||
                    currentUrl == visitedUrls.lastOrNull())
            ) {
                visitedUrls.removeLast()
            }

            visitedUrls.lastOrNull()
        } else {
            visitedUrls.lastOrNull()
        }

        currentUrl?.let { loadUrl(it) }
    }

    /**
     * True while the list has entries and the current URL is not the oldest one.
     */
    override fun canGoBack(): Boolean {
        return (visitedUrls.isNotEmpty() && currentUrl != visitedUrls.firstOrNull())
    }

    internal fun destroyClient() {
        // The client stays installed as webViewClient, but its callbacks reach no listener after
        // this.
        tmDiscoveryWebViewClient?.setListener(null)
        tmDiscoveryWebViewClient = null
    }

}
