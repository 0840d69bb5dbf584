/*
 * type is nullable; both the validator and the sender repository treat any type other than PHONE
 * as email.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model

import java.io.Serializable

/** Someone tickets are assigned to, reached by email or by text message. */
data class Contact(
    val firstName: String,
    val lastName: String,
    val info: String,
    val type: Type?
) : Serializable {
    enum class Type { MAIL, PHONE }
}
