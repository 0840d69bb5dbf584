/*
 * Wraps libphonenumber parsing and validation for recipient phone numbers. A parse exception is
 * rethrown as NumberFormatException and an invalid number as NumberInvalidException.
 */
package com.dranotix.tickets.util

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber

/**
 * Phone numbers of transfer recipients, through libphonenumber.
 */
object PhoneNumberHelper {
    private const val DEFAULT_REGION = "US"

    /**
     * Parses [phone] in [regionIso] (US when null). Throws NumberFormatException when the text is
     * no phone number.
     */
    @JvmStatic
    fun parsePhoneNumber(phone: String, regionIso: String?): Phonenumber.PhoneNumber {
        try {
            // The region is upper-cased, so "gb" works. It only matters for numbers without a
            // leading "+" country code.
            return PhoneNumberUtil.getInstance().parse(phone, regionIso?.uppercase() ?: DEFAULT_REGION)
        } catch (e: NumberParseException) {
            throw NumberFormatException(e.message)
        }
    }

    /**
     * Returns [phone] in E.164 form; throws NumberInvalidException when it is no valid number.
     */
    @JvmStatic
    fun validateAndFormatPhoneNumber(phone: String): String {
        val util = PhoneNumberUtil.getInstance()
        // Parsed with no region, so the US default applies: a number without "+" and a country
        // code is read as a US number.
        val number = parsePhoneNumber(phone, null)
        if (!util.isValidNumber(number)) throw NumberInvalidException("Invalid phone number: $phone")
        return util.format(number, PhoneNumberUtil.PhoneNumberFormat.E164)
    }
}
