/*
 * Runs the validator over one valid password and five that each fail one rule: seven characters,
 * no upper case letter, no digit, no special character, and a space, which does not count as a
 * special character.
 */
package com.lanmefen.vzsportsapp.utils

import org.junit.Assert.assertEquals
import org.junit.Test

/** The sign-up password rules: 8 characters or more with an upper case letter, a digit and a special character. */
class VstPasswordValidatorUtilTest {

    @Test
    fun eachRuleRejectsAPasswordMissingIt() {
        val verdicts = listOf("Goal#2026", "Goal#20", "goal#2026", "Goal#Goal", "Goal20266", "Goal 2026").map(VstPasswordValidatorUtil::isPasswordValid)
        assertEquals(listOf(true, false, false, false, false, false), verdicts)
    }
}
