/*
 * Checks a password against a fixed rule and keeps no state.
 */
package com.lanmefen.vzsportsapp.utils

/**
 * The sign-up password policy: at least 8 characters with an upper case letter [A-Z], a digit
 * [0-9] and a special character (anything that is neither a letter, a digit nor whitespace).
 */
object VstPasswordValidatorUtil {

    private const val MIN_LENGTH = 8

    /**
     * 'Abcdefg1!' passes. 'Abcdefgh1 ' fails, because a space is not special. Non-ASCII capitals
     * such as 'É' count neither as upper case nor as special.
     */
    fun isPasswordValid(password: String): Boolean =
        password.length >= MIN_LENGTH &&
            password.any { it in 'A'..'Z' } &&
            password.any { it in '0'..'9' } &&
            password.any { !it.isLetterOrDigit() && !it.isWhitespace() }
}
