/*
 * Checks how AuthDataSaver turns a token lifetime in seconds into an absolute expiry in epoch
 * seconds. It uses a repository built on the Robolectric application context, and each assertion
 * compares the result with the fixed clock's UTC epoch second plus an offset.
 */
package com.dranotix.authenticationsdk.internal.login.domain

import androidx.test.core.app.ApplicationProvider
import com.dranotix.authenticationsdk.internal.login.data.AuthRepository
import java.time.LocalDateTime
import java.time.ZoneOffset
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Expiry rules of stored tokens: pulled 5 minutes early from 15 minutes on, else 1 minute, at least 60 s. */
@RunWith(RobolectricTestRunner::class)
class AuthDataSaverTest {
    private val saver = AuthDataSaver(
        AuthRepository.AuthRepositoryImpl(
            ApplicationProvider.getApplicationContext(),
            AuthRepository.ENCRYPTED_SHARED_PREFS_FILE,
            AuthRepository.SHARED_PREFS_FILE
        ),
        "key"
    )
    /**
     * A fixed clock makes every expected value exact. The offsets are added to its UTC epoch
     * second, so the assertions hold only if the saver also reads this time as UTC.
     */
    private val now = LocalDateTime.of(2026, 1, 1, 12, 0)
    private val nowSeconds = now.toEpochSecond(ZoneOffset.UTC)

    @Test
    fun durationsArePulledEarlierAndClamped() {
        // 3600 s loses 300 and gives 3300. 900 s is exactly 15 minutes, so it still loses 300 and
        // gives 600. 600 s is under that, so it loses only 60 and gives 540, with a null flag as
        // well.
        assertEquals(nowSeconds + 3300, saver.computeTokenExpirationTime(now, 3600, false))
        assertEquals(nowSeconds + 600, saver.computeTokenExpirationTime(now, 900, false))
        assertEquals(nowSeconds + 540, saver.computeTokenExpirationTime(now, 600, null))
        // 30 s would give -30 and -1 would give -61, so both are raised to the 60 s floor.
        assertEquals(nowSeconds + 60, saver.computeTokenExpirationTime(now, 30, false))
        assertEquals(nowSeconds + 60, saver.computeTokenExpirationTime(now, -1, false))
    }
}
