/*
 * Exercises TMDiscoveryAPI's event, attraction, venue and category services against a
 * DiscoveryStubServer that is started before each test with the files map. setUp points both
 * ApiEndPointProvider base URLs at that server. tearDown resets them to null before stopping it,
 * so every test starts from the same process-wide endpoints. The category tests cover the answer
 * read from header.json and also the bundled fallback list, both for a failed response and for a
 * refused connection.
 */
package com.dranotix.discoveryapi

import androidx.test.core.app.ApplicationProvider
import com.dranotix.category.CategoryParams
import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.discoveryapi.usecase.Resource
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TMDiscoveryAPITest {
    /**
     * Shared by events.json and venues.json, so the event's embedded venue and the venue lookup
     * return the same record. Its UK reference becomes the event venue's hostID.
     */
    private val venue = """{"id":"KovZ1","name":"Arena","references":{"ticketmaster-uk":"555"},
        "city":{"name":"London"},"country":{"countryCode":"GB"},"location":{"latitude":"51.5","longitude":"-0.1"}}"""
    private val files = mapOf(
        "events.json" to """[
          {"id":"G1","name":"Rock Night","references":{"ticketmaster-uk":"1F00A"},"domains":["ticketmaster.co.uk"],
           "dates":{"start":{"localDate":"2026-05-01","localTime":"19:30:00","dateTime":"2026-05-01T18:30:00Z"}},
           "promoter":{"id":"P9"},"_embedded":{"venues":[$venue],"attractions":[{"id":"A1","name":"The Band","references":{"ticketmaster-uk":"777"}}]}}]""",
        "attractions.json" to """[{"id":"A1","name":"The Band","references":{"ticketmaster-uk":"777"},"url":"https://www.ticketmaster.co.uk/the-band-tickets/artist/777"}]""",
        "venues.json" to "[$venue]",
        "header.json" to """{"en-gb":{"categories":[{"id":"10001","name":"Music","url":"https://www.ticketmaster.co.uk/discover/music"}]}}"""
    )
    private lateinit var server: DiscoveryStubServer

    @Before
    fun setUp() {
        server = DiscoveryStubServer(files)
        ApiEndPointProvider.discoveryApiBaseUrl = server.baseUrl
        ApiEndPointProvider.webApiBaseUrl = server.baseUrl
    }

    @After
    fun tearDown() {
        // These fields are process-wide and would otherwise point later tests at a stopped server.
        ApiEndPointProvider.discoveryApiBaseUrl = null
        ApiEndPointProvider.webApiBaseUrl = null
        server.close()
    }

    @Test
    fun servicesAnswerForTheMarket() = runBlocking {
        // In the UK market the event is found by its UK reference, so "1F00A" returns the record
        // whose discovery id is G1.
        val api = TMDiscoveryAPI.Builder().apiKey("key").market(TMMarketDomain.UK).build()
        // Every test that reaches the category service sets the context first.
        api.setContext(ApplicationProvider.getApplicationContext())

        val event = api.eventService.getEventDetailsResult("1F00A").data!!
        assertEquals("Rock Night", event.name)
        assertEquals("G1", event.discoveryID)
        assertEquals("P9", event.promoter?.promoterId)
        assertEquals("19:30:00", event.localStartTime)
        assertEquals("555", event.venues?.single()?.hostID)

        // Attractions are also found by their UK reference. The result is a list, so it is
        // compared as a list of discovery ids.
        assertEquals(listOf("A1"), api.attractionService.getAttractionDetailsResult("777").data?.map { it.discoveryID })
        assertEquals("London", api.venueService.getVenueDetails("KovZ1").data?.cityName)
        val category = api.categoryService.getCategoryPage(
            CategoryParams("en-gb", "https://www.ticketmaster.co.uk/discover/music", TMMarketDomain.UK)
        )
        assertEquals("Music", category.data?.name)
    }

    @Test
    fun missingEventIsAnError() = runBlocking {
        val api = TMDiscoveryAPI.Builder().apiKey("key").market(TMMarketDomain.US).build()
        // G1 is sold in the UK market only
        assertTrue(api.eventService.getEventDetailsResult("G1") is Resource.Error)
    }

    @Test
    fun categoryFallsBackToTheBundledListWhenTheHeaderFails() = runBlocking {
        val api = TMDiscoveryAPI.Builder().apiKey("key").market(TMMarketDomain.AU).build()
        api.setContext(ApplicationProvider.getApplicationContext())
        // header.json has no "en-au" configuration, so the request fails
        val category = api.categoryService.getCategoryPage(
            CategoryParams("en-au", "https://www.dranotix.com.au/discover/sports", TMMarketDomain.AU)
        )
        // header.json only has Music, so this id and name can only come from the bundled list.
        assertEquals("10004", category.data?.id)
        assertEquals("Sports", category.data?.name)
    }

    @Test
    fun categoryFallsBackToTheBundledListWhenOffline() = runBlocking {
        // nothing listens on port 1, so the request fails to connect
        ApiEndPointProvider.webApiBaseUrl = "http://127.0.0.1:1"
        // The override of webApiBaseUrl must come before build, and tearDown still resets it
        // afterwards.
        val api = TMDiscoveryAPI.Builder().apiKey("key").market(TMMarketDomain.NZ).build()
        api.setContext(ApplicationProvider.getApplicationContext())
        val category = api.categoryService.getCategoryPage(
            CategoryParams("en-nz", "https://www.ticketmaster.co.nz/discover/concerts", TMMarketDomain.NZ)
        )
        // The UK header also uses 10001, but the name here is Concerts, which shows the bundled NZ
        // entry was used.
        assertEquals("10001", category.data?.id)
        assertEquals("Concerts", category.data?.name)
    }
}
