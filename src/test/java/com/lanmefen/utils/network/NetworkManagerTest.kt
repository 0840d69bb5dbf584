/*
 * Sends one analytics request through NetworkManager to a MockWebServer and checks the request
 * path, the User-Agent header and the JSON body. The server is started on fixed port 8090 because
 * the base URL comes from EndPoints' CARDS domain rather than from the server, so that domain has
 * to reach this port. The second test shows the client cannot be read before a base URL is set.
 */
package com.lanmefen.utils.network

import com.lanmefen.utils.analytics.model.LogEvent
import com.lanmefen.utils.analytics.network.AnalyticsApiInterface
import com.lanmefen.utils.network.endpoints.EndPoints
import com.lanmefen.utils.network.endpoints.VzModuleType
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import com.lanmefen.utils.LanmefenContextProvider
import org.robolectric.RobolectricTestRunner

/** A request through NetworkManager reaches the CARDS domain that EndPoints reads from the region assets. */
@RunWith(RobolectricTestRunner::class)
class NetworkManagerTest {
    private val server = MockWebServer()

    @Before
    fun start() {
        // The context provider must be set up before EndPoints reads its region assets.
        Robolectric.setupContentProvider(LanmefenContextProvider::class.java)
        server.start(8090)
    }

    @After
    fun stop() = server.shutdown()

    @Test
    fun requestGoesToTheRegionDomainWithTheAgentHeader() {
        server.enqueue(MockResponse().setBody("{\"logged\":true}"))
        val manager = NetworkManager(AnalyticsApiInterface::class.java, "Test/1.0")
        // A trailing slash is added because Retrofit requires the base URL to end in "/".
        manager.setBaseUrl(EndPoints.getDomainFor(VzModuleType.CARDS) + "/")

        // execute runs the call synchronously on the test thread.
        val response = manager.client.getLogEvent(LogEvent().apply { eventType = "Click" }).execute()

        assertEquals(200, response.code())
        // The response body is parsed into a map, so the JSON true arrives as a Boolean.
        assertEquals(mapOf("logged" to true), response.body())
        val request = server.takeRequest()
        assertEquals("/emcards/v3/LogEventService", request.path)
        // The agent string passed to NetworkManager appears between "; " separators, as in the
        // AndroidUtils user-agent format.
        assertTrue(request.getHeader("User-Agent")!!.contains("; Test/1.0; "))
        assertTrue(request.body.readUtf8().contains("\"eventType\":\"Click\""))
    }

    /**
     * Reading client before setBaseUrl throws a NullPointerException.
     */
    @Test(expected = NullPointerException::class)
    fun clientIsRefusedBeforeABaseUrlIsSet() {
        NetworkManager(AnalyticsApiInterface::class.java, "Test/1.0").client
    }
}
