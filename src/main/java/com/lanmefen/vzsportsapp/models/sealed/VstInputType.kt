/*
 * Labels raw form-field text with the field it belongs to, so callers can branch on the subtype
 * and read the text through value.
 */
package com.lanmefen.vzsportsapp.models.sealed

sealed interface VstInputType {
    val value: String

    /**
     * These are not data classes, so equality is by identity and not by the text.
     */
    class FirstName(override val value: String) : VstInputType

    class LastName(override val value: String) : VstInputType

    class Email(override val value: String) : VstInputType

    class Password(override val value: String) : VstInputType

    class RePassword(override val value: String) : VstInputType

    class Birthdate(override val value: String) : VstInputType

    class Postcode(override val value: String) : VstInputType
}
