/*
 * Checks TermsOfUseModel against the tickets stub serving terms.json. The first test stores a host
 * access token, loads the terms, then accepts an outdated version and the current one. The second
 * test serves a JSON array and expects the model's malformed error. Callback results are captured
 * into locals and awaited on the main looper.
 */
package com.dranotix.tickets.entrance

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.dranotix.tickets.TicketsStub
import com.dranotix.tickets.login.TMLoginApi
import com.dranotix.tickets.login.TokenManager
import com.dranotix.tickets.login.UserInfoManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TermsOfUseModelTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val model = TermsOfUseModel(TermsOfUseApi(context), UserInfoManager.getInstance(context))

    @Test
    fun showsTheCurrentTermsAndAcceptsOnlyTheirVersion() =
        TicketsStub(mapOf("terms.json" to """{"version": "7", "text": "Be kind at the venue."}""")).use {
            // The requests go out only after a host access token has been stored.
            TokenManager.getInstance(context).saveAccessToken(TMLoginApi.BackendName.HOST, "host-token")
            var terms: TermsOfUseModel.TermsOfUseTextResponse? = null
            model.loadTermsOfUse { terms = it }
            TicketsStub.awaitMain { terms != null }
            assertEquals(TermsOfUseModel.TermsOfUseTextResponse("7", "Be kind at the venue."), terms)

            val answers = mutableListOf<String?>()
            // Accepting version 6 returns the stub's error body as a string, while accepting
            // version 7 returns null; the second call waits for the first answer so the order is
            // fixed.
            model.acceptTermsOfUse("6") { answers += it }
            TicketsStub.awaitMain { answers.size == 1 }
            model.acceptTermsOfUse("7") { answers += it }
            TicketsStub.awaitMain { answers.size == 2 }
            assertEquals(listOf("""{"error": "not the current terms version"}""", null), answers)
        }

    @Test
    fun aBodyThatIsNotTermsIsReportedMalformed() =
        TicketsStub(mapOf("terms.json" to """["not", "an", "object"]""")).use {
            var terms: TermsOfUseModel.TermsOfUseTextResponse? = null
            model.loadTermsOfUse { terms = it }
            TicketsStub.awaitMain { terms != null }
            // A top-level array still produces a response object, with its error field set to
            // Malformed response, rather than a null callback.
            assertEquals("Malformed response", terms?.error)
        }
}
