/*
 * Opens the kit's purchase link as the app does and checks the ticketing SDK screen hosted by
 * IgnitePurchaseActivity. Before each test the kit state is cleared and a sign-in server is
 * configured for the retail key. A discovery server serves one event whose reference id is the one
 * in the link. Both SDK base URLs point at the discovery server, and VzTmConfig uses the same
 * retail key. openPurchase follows the link and waits for the event's name, after which one test
 * backs out and the other checks out, signs in and completes an order.
 */
package com.alnovex.emvenue.ignite

import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.alnovex.emkitmanager.EmkitHostApp
import com.alnovex.emkitmanager.EmkitVenueServer.Companion.linkedActivity
import com.alnovex.emkitmanager.EmkitMaster
import com.alnovex.emkitmanager.VenueKitState
import androidx.fragment.app.Fragment
import com.dranotix.authenticationsdk.SignInStub
import com.dranotix.discoveryapi.ApiEndPointProvider
import com.dranotix.discoveryapi.DiscoveryStubServer
import com.dranotix.purchase.PurchasePages
import com.dranotix.purchase.internal.usecase.ticket.GetTicketSelectionUrlUseCase
import com.dranotix.retail.R
import com.lanmefen.utils.LanmefenContextProvider
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A ticket purchase link as the app hands it to EmkitMaster: IgnitePurchaseActivity hosts the ticketing SDK's
 * purchase screen for the retail key, against the stand-in sign-in and discovery servers.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = EmkitHostApp::class)
class IgnitePurchaseTest {
    private lateinit var auth: SignInStub
    private lateinit var discovery: DiscoveryStubServer
    private val app get() = ApplicationProvider.getApplicationContext<EmkitHostApp>()

    @Before
    fun start() {
        VenueKitState.reset()
        Robolectric.setupContentProvider(LanmefenContextProvider::class.java)
        auth = SignInStub.withFan(""""retail-key": {"loginFlow": "ModernAccounts", "archticsClientId": "team.android",
            "hostClientId": "host.android", "redirectScheme": "teamapp", "allowTeamToHostSystemExchange": "true"}""")
        // The event's reference id 0E00A is the event parameter of the purchase link, and its name
        // Cup Final is what openPurchase waits for.
        discovery = DiscoveryStubServer(mapOf("events.json" to """[{"id":"G1","name":"Cup Final",
            "references":{"ticketmaster-us":"0E00A"},"dates":{"start":{"localDate":"2027-03-14","localTime":"19:30:00","dateTime":"2027-03-14T23:30:00Z"}},
            "_embedded":{"venues":[{"id":"V1","name":"Centre Court","timezone":"America/New_York"}]}}]"""))
        ApiEndPointProvider.discoveryApiBaseUrl = discovery.baseUrl
        // Purchase pages load from the same server as the event data.
        GetTicketSelectionUrlUseCase.pagesBaseUrl = discovery.baseUrl
        VzTmConfig.retailApiKey = "retail-key"
    }

    @After
    fun stop() {
        ApiEndPointProvider.discoveryApiBaseUrl = null
        GetTicketSelectionUrlUseCase.pagesBaseUrl = null
        discovery.close()
        auth.close()
        VenueKitState.reset()
    }

    /**
     * Like the companion's await, but with twice the time and a final assertion, so a condition
     * that never holds fails the test here.
     */
    private fun loopUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    /** The purchase screen of the kit's purchase link, once it shows the event. */
    private fun openPurchase(): IgnitePurchaseActivity {
        val purchase = linkedActivity<IgnitePurchaseActivity>(app, "emvenue://buy/mobileorder?provider=tm&event=0E00A")
        // findViewById may return null until the SDK's layout is inflated; the safe calls keep the
        // check false until then.
        loopUntil { purchase.findViewById<TextView>(R.id.title)?.text?.toString() == "Cup Final" }
        return purchase
    }

    @Test
    fun purchaseLinkOpensTheEventsPurchaseScreenWhichClosesWithIt() {
        val purchase = openPurchase()

        // back on the event's first page leaves the purchase, and the screen with it
        purchase.onBackPressedDispatcher.onBackPressed()
        assertTrue(purchase.isFinishing)
    }

    @Test
    fun doneAfterACompletedOrderClosesThePurchaseScreen() {
        val purchase = openPurchase()
        // checkout asks the fan to sign in first
        PurchasePages.goToCheckout(purchase.supportFragmentManager.findFragmentById(android.R.id.content)!!)
        // Completes sign-in by redirecting with the teamapp scheme and a code, as the sign-in page
        // would.
        SignInStub.completeModernAccountsPage(purchase, "teamapp://archticslogin?code=fan-code")
        var checkout: Fragment? = null
        // Waits until the content container holds a CheckoutFragment whose view exists, since its
        // views are read next; the class is matched by simple name.
        loopUntil {
            checkout = purchase.supportFragmentManager.findFragmentById(android.R.id.content)
            checkout?.javaClass?.simpleName == "CheckoutFragment" && checkout?.view != null
        }

        // The order JSON goes through the page bridge as if the checkout page had reported it.
        PurchasePages.bridge(checkout!!).didCompleteOrder("""{"orderID":"O-12","ticketQuantity":1,"grandTotal":45.0,"currencyCode":"USD"}""")
        val done = checkout!!.requireView().findViewById<TextView>(R.id.navigationView)
        // The navigation view's text switches to the done label once the order has been handled.
        loopUntil { done.text.toString() == purchase.getString(R.string.tm_done) }
        done.performClick()
        assertTrue(purchase.isFinishing)
    }
}
