/*
 * Returns the first problem found in a recipient typed in by hand, or null when it passes. Names
 * are checked first, then the email or phone checks that match the contact type; phone validity is
 * decided by PhoneNumberHelper.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases

import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Contact
import com.dranotix.tickets.util.PhoneNumberHelper
import java.util.regex.Pattern

/** Checks a recipient typed in by hand; the sender's own email or phone is refused. */
class ContactValidator(
    private val senderEmail: String?,
    private val senderPhone: String?,
    private val emailPattern: Pattern
) {
    enum class ContactErrorType {
        EMPTY_FIRST_NAME, EMPTY_LAST_NAME,
        MISSING_EMAIL, INVALID_EMAIL, SAME_EMAIL,
        MISSING_RECIPIENT_PHONE, INVALID_PHONE, SAME_PHONE
    }

    fun validate(contact: Contact): ContactErrorType? {
        // Only info is trimmed; the names are checked with isBlank, so a name of spaces alone
        // counts as empty.
        val info = contact.info.trim()
        return when {
            contact.firstName.isBlank() -> ContactErrorType.EMPTY_FIRST_NAME
            contact.lastName.isBlank() -> ContactErrorType.EMPTY_LAST_NAME
            // Only PHONE takes this branch; MAIL and null fall through to the email checks.
            contact.type == Contact.Type.PHONE -> when {
                info.isEmpty() -> ContactErrorType.MISSING_RECIPIENT_PHONE
                !isValidPhone(info) -> ContactErrorType.INVALID_PHONE
                // Compares digits only, so "+1 555-0100" and "15550100" count as the same phone;
                // with no sender phone there is never a match.
                senderPhone != null && digits(senderPhone) == digits(info) -> ContactErrorType.SAME_PHONE
                else -> null
            }
            info.isEmpty() -> ContactErrorType.MISSING_EMAIL
            !emailPattern.matcher(info).matches() -> ContactErrorType.INVALID_EMAIL
            // Case-insensitive after trimming both values; a null sender email never matches.
            info.equals(senderEmail?.trim(), ignoreCase = true) -> ContactErrorType.SAME_EMAIL
            else -> null
        }
    }

    /**
     * An exception or a null result from the helper both count as invalid.
     */
    private fun isValidPhone(phone: String): Boolean =
        runCatching { PhoneNumberHelper.validateAndFormatPhoneNumber(phone) }.getOrNull() != null

    private fun digits(phone: String) = phone.filter { it.isDigit() }
}
