/*
 * Drives the pre-purchase fragments under Robolectric. setUp resets the PrePurchaseSDK globals,
 * starts a DiscoveryStubServer, points the API endpoints and the image host at it, reloads the
 * Koin modules, and installs a TMPrePurchaseFragmentFactory built from recording listener proxies
 * on a fresh activity. Each test takes a fragment from that factory and attaches it with show. It
 * then polls with await, idling the main looper, until the asynchronous result appears. Listener
 * calls land in calls and lastArgs, so a test can wait for a callback by name and read its
 * arguments.
 */
package com.dranotix.prepurchase

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.webkit.WebResourceRequest
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.dranotix.discoveryapi.ApiEndPointProvider
import com.dranotix.discoveryapi.DiscoveryStubServer
import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.discoveryapi.models.DiscoveryAttraction
import com.dranotix.discoveryapi.models.DiscoveryVenue
import com.dranotix.prepurchase.base.PrePurchaseBaseFragment
import com.dranotix.prepurchase.base.PrePurchaseDeepLinkFragment
import com.dranotix.prepurchase.listener.TMPrePurchaseCountrySelectorListener
import com.dranotix.prepurchase.listener.TMPrePurchaseFavoritesListener
import com.dranotix.prepurchase.listener.TMPrePurchaseNavigationListener
import com.dranotix.prepurchase.listener.TMPrePurchaseSharingListener
import com.dranotix.prepurchase.viewmodel.PrePurchaseSDK
import com.dranotix.prepurchase.viewmodel.di.deepLinkViewModelModule
import com.dranotix.prepurchase.viewmodel.di.prePurchaseViewModelModule
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Pre-purchase as a host app runs it: the fragment comes from TMPrePurchaseFragmentFactory and
 * reads the attraction from the stand-in Discovery API; the web page is not rendered, its URL is checked.
 */
@RunWith(RobolectricTestRunner::class)
class TMPrePurchaseFragmentFactoryTest {
    private lateinit var discovery: DiscoveryStubServer
    private lateinit var activity: AppCompatActivity
    /**
     * Method names in the order the proxies received them. Calls may arrive from background
     * threads, so every read and write holds this list's lock.
     */
    private val calls = mutableListOf<String>()
    /**
     * Arguments of the latest call for each method name. A repeat call overwrites the earlier
     * entry, and the value is null for a method with no arguments.
     */
    private val lastArgs = mutableMapOf<String, Array<out Any?>?>()

    /**
     * Builds a dynamic proxy for any listener interface. hashCode, equals and toString are
     * answered locally, so the proxy behaves as a plain object. Every other call is recorded, then
     * a String method returns answer, a boolean one returns false and any other returns null.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> recorder(type: Class<T>, answer: Any? = null): T = Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, m, args ->
        when (m.name) {
            "hashCode" -> System.identityHashCode(proxy)
            "equals" -> proxy === args?.get(0)
            "toString" -> type.simpleName
            else -> { synchronized(calls) { calls += m.name; lastArgs[m.name] = args }; when (m.returnType) {
                String::class.java -> answer
                Boolean::class.javaPrimitiveType -> false
                else -> null
            } }
        }
    } as T

    @Before
    fun setUp() {
        // These are process-wide and outlive a test; the country test changes the market, so all
        // three are reset before each test.
        PrePurchaseSDK.currentMarketDomain = TMMarketDomain.US
        PrePurchaseSDK.isDebug = false
        PrePurchaseSDK.currentLocationPayload = null
        // The first attraction has a url that ends in a number, and the loaded artist page is
        // built on that number. K0NONE in the error test matches neither attraction. header.json
        // holds only the en-us Ballgames category used by the desktop link test.
        discovery = DiscoveryStubServer(mapOf("attractions.json" to
            """[{"id":"K8vZ917","name":"The Rockers","url":"https://www.dranotix.com/the-rockers/artist/805902"},
                {"id":"K8vZ918","name":"Other Band"}]""",
            "venues.json" to """[{"id":"KovZ1","name":"Maple Hall"}]""",
            "header.json" to """{"en-us":{"categories":[{"id":"10004","name":"Ballgames","url":"https://www.dranotix.com/discover/ballgames"}]}}"""))
        ApiEndPointProvider.discoveryApiBaseUrl = discovery.baseUrl
        ApiEndPointProvider.webApiBaseUrl = discovery.baseUrl
        // The image host is read from a system property, so tearDown must clear it or later tests
        // inherit this port.
        System.setProperty(PrePurchaseSDK.IMAGE_HOST_SETTING, discovery.baseUrl)
        // the SDK's container keeps one Discovery API (made on this server's URL) per load of its modules
        PrePurchaseDI.koinApplication.koin.apply {
            val modules = listOf(prePurchaseViewModelModule, deepLinkViewModelModule)
            // Without the unload, the Discovery API made for the previous test's server, now
            // stopped, would be reused.
            unloadModules(modules)
            loadModules(modules)
        }
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup builds the views, because AppCompat views fail without an
        // AppCompat theme.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        activity = controller.setup().get()
        // The factory must be installed before any fragment is made, and factory() reads it back
        // from here. The sharing listener's String methods answer "See The Rockers", which begins
        // the share text checked in the first test.
        activity.supportFragmentManager.fragmentFactory = TMPrePurchaseFragmentFactory(
            recorder(TMPrePurchaseNavigationListener::class.java),
            recorder(TMPrePurchaseSharingListener::class.java, "See The Rockers"),
            tmPrePurchaseFavoritesListener = recorder(TMPrePurchaseFavoritesListener::class.java),
            tmPrePurchaseCountryPickerListener = recorder(TMPrePurchaseCountrySelectorListener::class.java)
        )
    }

    @After
    fun tearDown() {
        ApiEndPointProvider.discoveryApiBaseUrl = null
        ApiEndPointProvider.webApiBaseUrl = null
        // Cleared here, like the endpoints, so the next test's setUp starts clean.
        System.clearProperty(PrePurchaseSDK.IMAGE_HOST_SETTING)
        discovery.close()
    }

    @Test
    fun attractionPageShowsTheArtistWithShareAndFavourite() {
        // The fragment is made by the factory with the activity's class loader, then show gives it
        // its arguments.
        val fragment = factory().instantiatePrePurchase(activity.classLoader)
        show(fragment, TMPrePurchaseWebsiteConfiguration(abstractEntity = DiscoveryAttraction(discoveryID = "K8vZ917"),
            hostType = TMMarketDomain.US, showShareToolbarButton = true))
        val title = fragment.requireView().findViewById<TextView>(R.id.tv_hero_title)
        // The title is set only after the attraction arrives from the server, so the test polls
        // instead of asserting at once.
        await { title.text.toString() == "The Rockers" }
        val webView = fragment.requireView().findViewById<android.webkit.WebView>(R.id.discovery_web_view)
        // The failure message is the loaded URL itself. The path must use the number from the
        // attraction's url, and the "?" means query parameters follow.
        assertTrue(shadowOf(webView).lastLoadedUrl, shadowOf(webView).lastLoadedUrl.startsWith("https://www.dranotix.com/artist/805902?"))

        (fragment as androidx.core.view.MenuProvider).onMenuItemSelected(RoboMenuItem(R.id.prepurchase_menu_item_share))
        // The share activity starts asynchronously. It arrives as a chooser, so the send intent is
        // read from the chooser's EXTRA_INTENT.
        await { shadowOf(activity).peekNextStartedActivity() != null }
        val chooser = shadowOf(activity).nextStartedActivity
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The host's answer, two spaces, then the attraction's url from attractions.json.
        assertEquals("See The Rockers  https://www.dranotix.com/the-rockers/artist/805902", share.getStringExtra(Intent.EXTRA_TEXT))

        // not yet a favourite: the host is asked to add it
        (fragment as androidx.core.view.MenuProvider).onMenuItemSelected(RoboMenuItem(R.id.prepurchase_menu_item_favorite))
        await { synchronized(calls) { "onAbstractEntityAddedInFavorites" in calls } }
        // The listener gets the attraction as loaded, with its name filled in, not the id-only
        // object from the configuration.
        assertEquals("The Rockers", (lastArgs["onAbstractEntityAddedInFavorites"]!![0] as DiscoveryAttraction).name)
    }

    @Test
    fun unknownAttractionShowsTheErrorDialog() {
        val fragment = factory().instantiatePrePurchase(activity.classLoader)
        // K0NONE is not in attractions.json, so the fetch fails.
        show(fragment, TMPrePurchaseWebsiteConfiguration(abstractEntity = DiscoveryAttraction(discoveryID = "K0NONE"),
            hostType = TMMarketDomain.US))
        // This cast as a statement smart-casts fragment, so errorDialog can be read below.
        fragment as PrePurchaseBaseFragment
        await { fragment.errorDialog?.isShowing == true }
        val dialog = fragment.errorDialog!!
        // alertTitle is AppCompat's title view inside the dialog.
        assertEquals("Could not fetch attraction details.", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
    }

    @Test
    fun deepLinkPathLoadsOnTheMarketsSite() {
        // The deep-link fragment takes no entity. Its path is added to the chosen market's site,
        // here MX.
        val fragment = factory().instantiateDeeplink(activity.classLoader)
        show(fragment, TMPrePurchaseWebsiteConfiguration(hostType = TMMarketDomain.MX, deepLinkPath = "discover/concerts"))
        val webView = fragment.requireView().findViewById<android.webkit.WebView>(R.id.discovery_web_view)
        await { shadowOf(webView).lastLoadedUrl?.startsWith("https://www.dranotix.com.mx/discover/concerts?") == true }
    }

    @Test
    fun countryChosenByTheHostReloadsHomeOnItsSite() {
        val fragment = factory().instantiateDeeplink(activity.classLoader)
        // Without a deepLinkPath, the deep-link fragment loads the market's home page.
        show(fragment, TMPrePurchaseWebsiteConfiguration(hostType = TMMarketDomain.US))
        val webView = fragment.requireView().findViewById<android.webkit.WebView>(R.id.discovery_web_view)
        await { shadowOf(webView).lastLoadedUrl?.startsWith("https://www.dranotix.com/?") == true }
        // The fragment asks the host for a country through updateCountryMarket, and passes a
        // callback as the first argument.
        await { synchronized(calls) { "updateCountryMarket" in calls } }
        @Suppress("UNCHECKED_CAST")
        val choose = synchronized(calls) { lastArgs["updateCountryMarket"]!![0] } as (TMMarketDomain) -> Unit
        // Calling the callback with AU must reload home on the AU site and update
        // PrePurchaseSDK.currentMarketDomain; setUp resets it for later tests.
        choose(TMMarketDomain.AU)
        await { shadowOf(webView).lastLoadedUrl?.startsWith("https://www.dranotix.com.au/?") == true }
        assertEquals(TMMarketDomain.AU, PrePurchaseSDK.currentMarketDomain)
    }

    @Test
    fun venuePageShowsTheVenueOnTheMarketsSite() {
        val fragment = factory().instantiatePrePurchase(activity.classLoader)
        // The venue page is also placed on the MX market.
        show(fragment, TMPrePurchaseWebsiteConfiguration(abstractEntity = DiscoveryVenue(discoveryID = "KovZ1"),
            hostType = TMMarketDomain.MX))
        val title = fragment.requireView().findViewById<TextView>(R.id.tv_hero_title)
        await { title.text.toString() == "Maple Hall" }
        val webView = fragment.requireView().findViewById<android.webkit.WebView>(R.id.discovery_web_view)
        // Venues use their discovery id in the path, whereas the artist page uses the number from
        // the attraction's url.
        assertTrue(shadowOf(webView).lastLoadedUrl, shadowOf(webView).lastLoadedUrl.startsWith("https://www.dranotix.com.mx/venue/KovZ1?"))
        // the hero image is built on the image-host setting (this machine), not the web site
        assertEquals("${discovery.baseUrl}/images/venue/KovZ1.jpg", (fragment as PrePurchaseBaseFragment).viewModel.getVenueImgSrcURL(activity))
    }

    @Test
    fun desktopCategoryLinkOpensTheCategoryPage() {
        val fragment = factory().instantiateDeeplink(activity.classLoader)
        show(fragment, TMPrePurchaseWebsiteConfiguration(hostType = TMMarketDomain.US))
        val webView = fragment.requireView().findViewById<android.webkit.WebView>(R.id.discovery_web_view)
        // The link is tapped only after home has loaded.
        await { shadowOf(webView).lastLoadedUrl?.startsWith("https://www.dranotix.com/?") == true }
        // the fragment shows its offline dialog instead unless the active network has internet
        val connectivity = activity.getSystemService(ConnectivityManager::class.java)
        // A capabilities object that has only NET_CAPABILITY_INTERNET is attached to the current
        // active network.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        // A category link on the US desktop site whose path matches the Ballgames url in
        // header.json.
        val link = Uri.parse("https://www.dranotix.com/discover/ballgames")
        // A proxy that answers only getUrl and returns null for everything else. A boolean getter
        // such as isForMainFrame would throw on that null, so this works only while the client
        // reads nothing but the URL.
        val request = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WebResourceRequest::class.java)) { _, m, _ ->
            if (m.name == "getUrl") link else null } as WebResourceRequest
        // true means the fragment takes the link itself rather than letting the web view follow
        // it.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request))
        val title = fragment.requireView().findViewById<TextView>(R.id.tv_hero_title)
        // The hero title shows the category name from header.json, and the category page then
        // loads on the US site.
        await { title.text.toString() == "Ballgames" }
        await { shadowOf(webView).lastLoadedUrl?.startsWith("https://www.dranotix.com/discover/ballgames?") == true }
    }

    /**
     * Returns the factory installed in setUp; the cast fails if something else replaced it.
     */
    private fun factory() = activity.supportFragmentManager.fragmentFactory as TMPrePurchaseFragmentFactory

    private fun show(fragment: Fragment, configuration: TMPrePurchaseWebsiteConfiguration) {
        // The arguments are keyed by class name.
        fragment.arguments = bundleOf(
            TMPrePurchase::class.java.name to TMPrePurchase("disc-key"),
            TMPrePurchaseWebsiteConfiguration::class.java.name to configuration
        )
        // commitNow attaches the fragment and creates its view before returning, so tests can call
        // requireView straight away.
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
    }

    /**
     * Polls for up to 20 seconds. Each turn idles the main looper so posted work runs, then sleeps
     * 20 ms so background work can progress.
     */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        // done is checked once more, so a condition met just at the deadline still passes, and a
        // timeout fails here.
        assertTrue(done())
    }
}
