/*
 * Runs the purchase flow with fragments from TMPurchaseFragmentFactory under Robolectric. setUp
 * starts a Python sign-in server from a temporary JSON file and a DiscoveryStubServer that holds
 * one event. It points the authentication base-URL property, the discovery endpoint and the
 * ticket-page base URL at them, then installs the factory on a fresh FragmentActivity. Tests sign
 * in, open ticket selection, move on to checkout through PurchasePages, and then drive the
 * checkout bridge and dialogs. They wait on listener calls recorded by the proxies or on the web
 * view's last loaded URL.
 */
package com.dranotix.purchase

import android.webkit.WebView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.dranotix.discoveryapi.ApiEndPointProvider
import com.dranotix.purchase.internal.usecase.ticket.GetTicketSelectionUrlUseCase
import com.dranotix.discoveryapi.DiscoveryStubServer
import com.dranotix.foundation.entity.TMAuthenticationParams
import com.dranotix.retail.R
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material.lightColors
import com.dranotix.authenticationsdk.TMAuthentication
import com.dranotix.authenticationsdk.internal.external.ExternalTokenProvider
import java.io.File
import kotlinx.coroutines.runBlocking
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import com.dranotix.purchase.action.TMCheckoutEndReason
import com.dranotix.purchase.action.TMPurchaseMenuItem
import com.dranotix.purchase.action.TMPurchaseSubPage
import org.robolectric.fakes.RoboMenuItem
import com.dranotix.purchase.action.TMTicketSelectionEndReason
import com.dranotix.purchase.entity.TMPurchaseOrder

/**
 * Purchase as a host app runs it: the fragments come from TMPurchaseFragmentFactory, against the
 * stand-in sign-in and discovery servers; the web pages are not rendered, their URLs and handlers are checked.
 */
@RunWith(RobolectricTestRunner::class)
class TMPurchaseFragmentFactoryTest {
    /**
     * The sign-in server process; its first stdout line is the port it listens on.
     */
    private lateinit var auth: Process
    private lateinit var discovery: DiscoveryStubServer
    private lateinit var activity: FragmentActivity
    /**
     * Method names in call order. Calls may come from the IO thread, so every read and write holds
     * this list's lock.
     */
    private val calls = mutableListOf<String>()
    /**
     * Arguments of the latest call for each method name; a repeat call overwrites the earlier
     * entry.
     */
    private val lastArgs = mutableMapOf<String, Array<out Any?>?>()

    /**
     * Dynamic proxy for a listener interface. Object methods are answered locally. Every other
     * call is recorded, then it returns false for boolean, answer for String and null otherwise.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> recorder(type: Class<T>, answer: String? = null): T = Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, m, args ->
        when (m.name) {
            "hashCode" -> System.identityHashCode(proxy)
            "equals" -> proxy === args?.get(0)
            "toString" -> type.simpleName
            else -> { synchronized(calls) { calls += m.name; lastArgs[m.name] = args }; when (m.returnType) {
                Boolean::class.javaPrimitiveType -> false
                String::class.java -> answer
                else -> null
            } }
        }
    } as T

    /**
     * Lazy, so it is first built when setUp installs it. The sharing listener answers "Rock on",
     * which begins the share text checked later.
     */
    private val factory by lazy {
        TMPurchaseFragmentFactory(
            recorder(com.dranotix.purchase.listener.TMPurchaseNavigationListener::class.java),
            recorder(com.dranotix.purchase.listener.TMPurchaseSharingListener::class.java, "Rock on"),
            tmPurchaseUserAnalyticsListener = recorder(com.dranotix.purchase.listener.TMPurchaseUserAnalyticsListener::class.java)
        )
    }

    @Before
    fun setUp() {
        // A configuration for purchase-key with the ModernAccounts login flow, and one account
        // whose external token fan-token lasts 3600 s. The key and token match what show and
        // signIn use.
        val data = File.createTempFile("ticketing-auth", ".json").apply {
            deleteOnExit()
            writeText("""{"configurations": {"purchase-key": {"loginFlow": "ModernAccounts"}}, "accounts": [{"externalToken": "fan-token",
                "tokenLifetimeSeconds": 3600, "archtics": {"member_id": "A-1"}, "host": {"member_id": "H-1"}}]}""")
        }
        auth = ProcessBuilder("python3", "stubs/ticketing-auth/server.py", data.path).start()
        // Reading the first line waits until the server has printed its port.
        System.setProperty("dranotix.authenticationsdk.baseUrl", "http://127.0.0.1:${auth.inputStream.bufferedReader().readLine()}/")
        // One event, G1, with the US reference 0E00A and a venue with a time zone. 0NONE in the
        // error test matches nothing.
        discovery = DiscoveryStubServer(mapOf("events.json" to """[{"id":"G1","name":"Rock Night",
            "references":{"ticketmaster-us":"0E00A"},"dates":{"start":{"localDate":"2026-05-01","localTime":"19:30:00","dateTime":"2026-05-01T23:30:00Z"}},
            "_embedded":{"venues":[{"id":"V1","name":"Arena","timezone":"America/New_York"}]}}]"""))
        ApiEndPointProvider.discoveryApiBaseUrl = discovery.baseUrl
        // Ticket pages come from the same local address, which is why the share text starts with
        // discovery.baseUrl.
        GetTicketSelectionUrlUseCase.pagesBaseUrl = discovery.baseUrl
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        // Set before setup builds the views, because AppCompat views need an AppCompat theme.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        activity = controller.setup().get()
        // Must be installed before any fragment is made, because the checkout fragment is later
        // made from it too.
        activity.supportFragmentManager.fragmentFactory = factory
    }

    @After
    fun tearDown() {
        // These endpoint fields are process-wide, so each is reset before its server stops.
        ApiEndPointProvider.discoveryApiBaseUrl = null
        GetTicketSelectionUrlUseCase.pagesBaseUrl = null
        discovery.close()
        auth.destroy()
    }

    private fun show(fragment: Fragment, eventId: String): Fragment {
        // The purchase key, a configuration for the event id, and authentication params with the
        // same key, each keyed by class name.
        fragment.arguments = bundleOf(
            TMPurchase::class.java.name to TMPurchase("purchase-key"),
            TMPurchaseWebsiteConfiguration::class.java.name to TMPurchaseWebsiteConfiguration(eventId),
            TMAuthenticationParams::class.java.name to TMAuthenticationParams("purchase-key", "Team")
        )
        // commitNow builds the view before returning, so callers can use requireView at once.
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
        return fragment
    }

    /**
     * Polls up to 20 seconds for a recorded call with this name, idling the main looper and
     * sleeping 20 ms each turn. The failure message lists every call seen so far.
     */
    private fun awaitCall(name: String) {
        val end = System.currentTimeMillis() + 20_000
        while (synchronized(calls) { name !in calls } && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertTrue("$name in $calls", synchronized(calls) { name in calls })
    }

    /** Ticket selection for the event, as a signed-in fan. */
    private fun openTicketSelection(): Fragment {
        signIn()
        val purchase = show(factory.instantiatePurchase(activity.classLoader), "0E00A")
        // Waiting for the listener alone is not enough, as the next comment explains.
        awaitCall("onTicketSelectionStarted")
        // the listener is told on the IO thread before the title, menu data and page are posted: wait for the page
        awaitUrl(purchase.requireView().findViewById(R.id.webView), "0E00A")
        // The title comes from the event in events.json.
        assertEquals("Rock Night", purchase.requireView().findViewById<android.widget.TextView>(R.id.title).text.toString())
        return purchase
    }

    /** The ticket page moves on to checkout. */
    private fun openCheckout(purchase: Fragment = openTicketSelection()): Fragment {
        // the page moves on to checkout: the handler chain opens the checkout fragment from the factory
        PurchasePages.goToCheckout(purchase)
        // By the time onCheckoutStarted is recorded, onTicketSelectionFinished must already have
        // run, with CheckoutBegan as its second argument.
        awaitCall("onCheckoutStarted")
        assertEquals(TMTicketSelectionEndReason.CheckoutBegan, lastArgs["onTicketSelectionFinished"]!![1])
        // One more idle lets the transaction that swaps in checkout run before the container is
        // read.
        ShadowLooper.idleMainLooper()
        val checkout = activity.supportFragmentManager.findFragmentById(android.R.id.content)!!
        // Compared by simple name.
        assertEquals("CheckoutFragment", checkout.javaClass.simpleName)
        awaitUrl(checkout.requireView().findViewById(R.id.webView), "checkout")
        return checkout
    }

    private fun bridge(checkout: Fragment) = PurchasePages.bridge(checkout)

    @Test
    fun ticketSelectionSharedThenCheckoutWhoseCartTimerRunsOut() {
        val purchase = openTicketSelection()
        // share from the page's menu: the host's text and the event's page
        activity.onMenuItemSelected(0, RoboMenuItem(R.id.purchase_menu_item_share))
        // The chooser wraps the send intent.
        val share = shadowOf(activity).nextStartedActivity.getParcelableExtra<android.content.Intent>(android.content.Intent.EXTRA_INTENT)!!
        val text = share.getStringExtra(android.content.Intent.EXTRA_TEXT)!!
        // The host's text, a space, then the event page on the local base URL; only the start is
        // fixed.
        assertTrue(text, text.startsWith("Rock on ${discovery.baseUrl}/event/0E00A"))
        // The second argument names the menu item.
        assertEquals(TMPurchaseMenuItem.ShareButton, lastArgs["onMenuItemSelected"]!![1])

        val checkout = openCheckout(purchase)
        val timer = checkout.requireView().findViewById<android.widget.TextView>(R.id.timer)
        // the page reports the cart's time left; the toolbar counts it down
        bridge(checkout).cartExpirationTimerDidUpdate("0:02")
        // Idling runs any work the bridge call queued on the main thread before the timer is read.
        ShadowLooper.idleMainLooper()
        assertEquals(android.view.View.VISIBLE, timer.visibility)
        assertEquals("0:02", timer.text.toString())
        // Advancing the looper clock one second runs the next countdown tick: 0:02 becomes 0:01,
        // and the following second reaches zero and shows the dialog.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals("0:01", timer.text.toString())
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)

        // at zero the fan is told, and OK takes them back to ticket selection
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals(activity.getString(R.string.tm_timer_dialog_message),
            dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        // OK must end checkout with CartTimerExpired and bring PurchaseFragment back into the
        // container.
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(TMCheckoutEndReason.CartTimerExpired, lastArgs["onCheckoutFinished"]!![1])
        assertEquals("PurchaseFragment",
            activity.supportFragmentManager.findFragmentById(android.R.id.content)!!.javaClass.simpleName)
    }

    @Test
    fun completedOrderIsReportedThenDoneFinishesCheckout() {
        val checkout = openCheckout()
        val page = bridge(checkout)
        val webView = checkout.requireView().findViewById<WebView>(R.id.webView)
        // startAnimating hides the web view and stopAnimating shows it again. Each call is
        // followed by an idle so its queued UI work runs.
        page.startAnimating()
        ShadowLooper.idleMainLooper()
        assertEquals(android.view.View.GONE, webView.visibility)
        page.stopAnimating()
        ShadowLooper.idleMainLooper()
        assertEquals(android.view.View.VISIBLE, webView.visibility)
        // onSubPageOpened is checked with no idle first, so the billing sub-page is reported
        // during the viewBilling call itself.
        page.viewBilling()
        assertEquals(TMPurchaseSubPage.CartBilling, lastArgs["onSubPageOpened"]!![1])

        // A running timer is started first, so the GONE check below shows that completing the
        // order hides it.
        page.cartExpirationTimerDidUpdate("5:00")
        // The order's id and quantity come from this JSON; its event is the one loaded from
        // events.json.
        page.didCompleteOrder("""{"orderID":"O-77","ticketQuantity":2,"grandTotal":120.5,"currencyCode":"USD"}""")
        ShadowLooper.idleMainLooper()
        val order = lastArgs["onTicketPurchased"]!![1] as TMPurchaseOrder
        assertEquals("O-77", order.identifier)
        assertEquals(2, order.ticketQuantity)
        assertEquals("Rock Night", order.discoveryEvent?.name)
        assertEquals(android.view.View.GONE, checkout.requireView().findViewById<android.view.View>(R.id.timer).visibility)

        // After the order completes, the navigation view reads Done, and tapping it ends checkout
        // with UserCompletedPurchase.
        val done = checkout.requireView().findViewById<android.widget.TextView>(R.id.navigationView)
        assertEquals(activity.getString(R.string.tm_done), done.text.toString())
        done.performClick()
        assertEquals(TMCheckoutEndReason.UserCompletedPurchase, lastArgs["onCheckoutFinished"]!![1])
    }

    @Test
    fun aPhoneLinkOnTheTicketPageOpensOutsideTheApp() {
        val purchase = openTicketSelection()
        // true means the web view does not load the link itself; the phone link is started as an
        // outside activity with the same data.
        assertTrue(PurchasePages.follow(purchase, "tel:+15551234567"))
        ShadowLooper.idleMainLooper()
        assertEquals("tel:+15551234567", shadowOf(activity).nextStartedActivity?.dataString)
    }

    @Test
    fun unknownEventIsReportedAndClosesThePurchase() {
        // 0NONE is not in events.json, so the event lookup fails and the listener hears
        // errorOnEventDetailsPage before the dialog is checked.
        show(factory.instantiatePurchase(activity.classLoader), "0NONE")
        awaitCall("errorOnEventDetailsPage")
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        // Only the end of the message is fixed.
        assertTrue(dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.endsWith("Could not fetch event details."))
        // OK must close the purchase through the navigation listener.
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        awaitCall("onPurchaseClosed")
    }

    @Test
    fun eventNotFoundPageLeavesThroughTheNavigationListener() {
        // The not-found page does no lookup, so a single idle is enough before reading its title.
        val page = show(factory.instantiateNotFoundEvent(activity.classLoader), "0E00A")
        ShadowLooper.idleMainLooper()
        assertEquals(activity.getString(R.string.no_event_title),
            page.requireView().findViewById<android.widget.TextView>(R.id.no_event_title).text.toString())
        // Back must leave through onPurchaseClosed.
        activity.onBackPressedDispatcher.onBackPressed()
        awaitCall("onPurchaseClosed")
    }

    /** The fan signs in first (the purchase fragment's own client reads the stored tokens). */
    private fun signIn() = runBlocking {
        val authentication = TMAuthenticationParams("purchase-key", "Team").toBuilder()
            .colors(TMAuthentication.ColorTheme(lightColors(), lightColors())).build(activity)
        // A launcher registered on the activity and passed as loginLauncher. Its result callback
        // does nothing, and activityResultLauncher stays null.
        val launcher = activity.activityResultRegistry.register("login", ActivityResultContracts.StartActivityForResult()) {}
        authentication.login(
            context = activity, activityResultLauncher = null, accessToken = "fan-token",
            onSuccess = {}, onError = { code, message -> throw AssertionError("$code $message") },
            externalTokenProvider = object : ExternalTokenProvider {
                override suspend fun fetchExternalToken(): String? = "fan-token"
            },
            activity = activity, loginLauncher = launcher
        )
    }

    /**
     * Polls up to 20 seconds until the last loaded URL contains part, idling the main looper and
     * sleeping 20 ms each turn. The failure message is whatever URL was loaded last.
     */
    private fun awaitUrl(webView: WebView, part: String) {
        val end = System.currentTimeMillis() + 20_000
        while (shadowOf(webView).lastLoadedUrl?.contains(part) != true && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertTrue("${shadowOf(webView).lastLoadedUrl}", shadowOf(webView).lastLoadedUrl?.contains(part) == true)
    }
}
